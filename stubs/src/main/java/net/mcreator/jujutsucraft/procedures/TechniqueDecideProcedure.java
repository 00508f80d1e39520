// Stand-in for the host mod (jujutsucraft): not the real class, only the members this mod uses.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.JujutsucraftMod;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** Stores the chosen skill in the player's variables and shows its name. */
public class TechniqueDecideProcedure {
    public static void execute(Entity entity, boolean passive, boolean physical, double cost, double playerCT, double playerSelect, String name) {
        if (entity == null) return;
        var v = JujutsucraftMod.vars(entity);
        v.PlayerSelectCurseTechnique = playerSelect;
        v.PlayerSelectCurseTechniqueName = name;
        v.PlayerSelectCurseTechniqueCost = cost;
        v.PlayerSelectCurseTechniqueCostOrgin = cost;
        v.PassiveTechnique = passive;
        v.PhysicalAttack = physical;
        v.syncPlayerVariables(entity);
        if (entity instanceof Player p) p.m_5661_(Component.m_237113_(name), true);
    }
}
