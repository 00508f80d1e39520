// Stand-in for the host mod (jujutsucraft): not the real class, only the members this mod uses.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.JujutsucraftMod;
import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

/** Every player tick: Death Paintings inside the body give Blood Manipulation (10) as the second technique. */
public class PlayerTickSecondTechniqueProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;
        var v = JujutsucraftMod.vars(entity);
        if (ReturnInsideItemProcedure.execute(entity).m_41720_() == JujutsucraftModItems.DEATH_PAINTING.get() && v.PlayerCurseTechnique2 == 0) {
            v.PlayerCurseTechnique2 = 10;
            v.syncPlayerVariables(entity);
        }
    }
}
