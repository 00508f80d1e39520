// Stand-in for the host mod (jujutsucraft): not the real class, only the members this mod uses.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.JujutsucraftMod;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

/** The technique key: pays the selected skill's cost, stores skill = technique x 100 + select and starts the technique effect. */
public class StartCursedTechniqueProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (!(entity instanceof LivingEntity living)) return;
        var v = JujutsucraftMod.vars(entity);
        double cost = v.PlayerSelectCurseTechniqueCost;
        if (entity instanceof Player p && !p.m_150110_().f_35937_) {
            if (v.PlayerCursePower < cost) {
                p.m_5661_(Component.m_237113_("Not enough cursed energy"), true);
                return;
            }
            v.PlayerCursePower -= cost;
            v.syncPlayerVariables(entity);
        }
        entity.getPersistentData().m_128347_("skill", Math.round(v.PlayerCurseTechnique) * 100 + Math.round(v.PlayerSelectCurseTechnique));
        living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get(), 1, 0, false, false));
    }
}
