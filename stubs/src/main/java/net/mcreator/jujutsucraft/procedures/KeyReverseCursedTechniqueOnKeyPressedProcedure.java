// Stand-in for the host mod (jujutsucraft): not the real class, only the members this mod uses.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/** The RCT key held: manual RCT (PRESS_M) with the reverse-cursed-technique effect. */
public class KeyReverseCursedTechniqueOnKeyPressedProcedure {
    public static void execute(Entity entity) {
        if (!(entity instanceof LivingEntity living)) return;
        entity.getPersistentData().m_128379_("PRESS_M", true);
        if (!living.m_21023_(JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get()))
            living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get(), 72000, 0, false, false));
    }
}
