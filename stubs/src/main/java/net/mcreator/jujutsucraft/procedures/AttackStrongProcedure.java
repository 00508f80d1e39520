// Stand-in for the host mod (jujutsucraft): not the real class, only the members this mod uses.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

/** One host skill: damage 12 within 3 blocks. */
public class AttackStrongProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;
        entity.getPersistentData().m_128347_("Damage", 12);
        entity.getPersistentData().m_128347_("Range", 3);
        RangeAttackProcedure.execute(world, x, y, z, entity);
    }
}
