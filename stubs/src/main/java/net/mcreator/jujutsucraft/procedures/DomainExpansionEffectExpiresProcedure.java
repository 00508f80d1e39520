// Stand-in for the host mod (jujutsucraft): not the real class, only the members this mod uses.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

/** The domain ends: the barrier falls and the caster is left fatigued. */
public class DomainExpansionEffectExpiresProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;
        entity.getPersistentData().m_128473_("DomainActive");
        if (entity instanceof LivingEntity living)
            living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.FATIGUE.get(), 600, 0, false, false));
    }
}
