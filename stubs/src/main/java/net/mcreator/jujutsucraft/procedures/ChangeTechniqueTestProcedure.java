// Stand-in for the host mod (jujutsucraft): not the real class, only the members this mod uses.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

/** True when the entity may not pick this select: skills from select 5 up need something inside the body. */
public class ChangeTechniqueTestProcedure {
    public static boolean execute(LevelAccessor world, double x, double y, double z, Entity entity, double playerCT, double playerSelect) {
        if (entity == null) return true;
        return playerSelect >= 5 && playerSelect < 20 && ReturnInsideItemProcedure.execute(entity).m_41619_();
    }
}
