// Stand-in for the host mod (jujutsucraft): not the real class, only the members this mod uses.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;

/** Each tick the simple domain keeps its radius and shields those inside it from the sure-hit. */
public class SimpleDomainOnEffectActiveTickProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;
        double radius = 4.0;
        entity.getPersistentData().m_128347_("SimpleDomainRadius", radius);
        for (LivingEntity inside : world.m_6443_(LivingEntity.class, new AABB(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius), e -> true))
            inside.getPersistentData().m_128379_("SimpleDomainShield", true);
    }
}
