// Stand-in for the host mod (jujutsucraft): not the real class, only the members this mod uses.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.JujutsucraftMod;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

/** Each tick of RCT heals, paying cursed energy: less for a cursed spirit; without enough the effect ends. */
public class ReverseCursedTechniqueOnEffectActiveTickProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (!(entity instanceof LivingEntity living)) return;
        double cost = entity.getPersistentData().m_128471_("CursedSpirit") ? 5.0 : 10.0;
        if (entity instanceof Player p && !p.m_150110_().f_35937_) {
            var v = JujutsucraftMod.vars(entity);
            if (v.PlayerCursePower < cost) {
                living.m_21195_(JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get());
                return;
            }
            v.PlayerCursePower -= cost;
            v.syncPlayerVariables(entity);
        }
        living.m_5634_(1.0F);
    }
}
