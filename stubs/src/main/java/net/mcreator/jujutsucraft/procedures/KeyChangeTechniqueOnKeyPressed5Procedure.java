// Stand-in for the host mod (jujutsucraft): not the real class, only the members this mod uses.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

/** The technique-change key for one band of the host's techniques. */
public class KeyChangeTechniqueOnKeyPressed5Procedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, double playerCT, double playerSelect) {
        if (entity == null) return;
        KeyChangeTechniqueOnKeyPressedProcedure.cycle(world, x, y, z, entity, playerCT, playerSelect);
    }
}
