// Stand-in for the host mod (jujutsucraft): not the real class, only the members this mod uses.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.JujutsucraftMod;
import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

/** The painting's blood hurts every second, unless the body already holds Death Paintings. */
public class DeathPaintingBloodOnEffectActiveTickProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (!(entity instanceof LivingEntity living) || entity.f_19797_ % 20 != 0) return;
        if (ReturnInsideItemProcedure.execute(entity).m_41720_() == JujutsucraftModItems.DEATH_PAINTING.get()) return;
        living.m_6469_(new DamageSource(JujutsucraftMod.CURSE_DAMAGE.holder()), 1.0F);
    }
}
