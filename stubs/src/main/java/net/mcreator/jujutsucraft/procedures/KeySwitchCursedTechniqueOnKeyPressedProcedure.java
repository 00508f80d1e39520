// Stand-in for the host mod (jujutsucraft): not the real class, only the members this mod uses.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.JujutsucraftMod;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

/** The switch key: the first and second techniques trade places, when there is a second one. */
public class KeySwitchCursedTechniqueOnKeyPressedProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;
        var v = JujutsucraftMod.vars(entity);
        if (v.PlayerCurseTechnique2 == 0) return;
        double first = v.PlayerCurseTechnique;
        v.PlayerCurseTechnique = v.PlayerCurseTechnique2;
        v.PlayerCurseTechnique2 = first;
        v.PlayerSelectCurseTechnique = 0;
        v.syncPlayerVariables(entity);
    }
}
