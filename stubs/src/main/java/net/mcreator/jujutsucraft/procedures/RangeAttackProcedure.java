// Stand-in for the host mod (jujutsucraft): not the real class, only the members this mod uses.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.JujutsucraftMod;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;

/**
 * A hit on every living entity within the attacker's Range of (x, y, z): an impact, then the
 * Damage; a Black Flash (a roll over the threshold) multiplies the damage and marks the attacker.
 */
public class RangeAttackProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;
        double range = Math.max(entity.getPersistentData().m_128459_("Range"), 1);
        float damage = (float) entity.getPersistentData().m_128459_("Damage");
        if (entity.m_217043_().m_188500_() >= 0.998) {
            damage = damage * 2.5F;
            entity.getPersistentData().m_128347_("BlackFlashCount", entity.getPersistentData().m_128459_("BlackFlashCount") + 1);
            if (world instanceof ServerLevel level)
                level.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123810_, x, y, z, 20, 1, 1, 1, 0.5);
        }
        DamageSource source = new DamageSource(JujutsucraftMod.CURSE_DAMAGE.holder(), entity);
        AABB box = new AABB(x - range, y - range, z - range, x + range, y + range, z + range);
        for (Entity entityiterator : world.m_6443_(LivingEntity.class, box, e -> e != entity && e.m_6084_())) {
            entityiterator.m_6469_(source, 1.0F);
            entityiterator.m_6469_(source, damage);
        }
    }
}
