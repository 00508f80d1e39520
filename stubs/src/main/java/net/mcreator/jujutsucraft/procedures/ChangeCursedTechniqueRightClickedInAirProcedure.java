// Stand-in for the host mod (jujutsucraft): not the real class, only the members this mod uses.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.JujutsucraftMod;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

/** The host's technique changer: a new random technique (1-46, never the current one), select 0. */
public class ChangeCursedTechniqueRightClickedInAirProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;
        var v = JujutsucraftMod.vars(entity);
        double next;
        do {
            next = 1 + entity.m_217043_().m_188503_(46);
        } while (next == v.PlayerCurseTechnique);
        v.PlayerCurseTechnique = next;
        v.PlayerSelectCurseTechnique = 0;
        v.syncPlayerVariables(entity);
    }
}
