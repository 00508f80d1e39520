// Stand-in for the host mod (jujutsucraft): not the real class, only the members this mod uses.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

/** Runs the host skill stored in skill (technique x 100 + select) while the technique effect lasts. */
public class CursedTechniqueOnPotionActiveTickProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;
        long skill = Math.round(entity.getPersistentData().m_128459_("skill"));
        switch ((int) (skill % 100)) {
            case 0 -> AttackStrongProcedure.execute(world, x, y, z, entity);
            case 1 -> AttackContinueProcedure.execute(world, x, y, z, entity);
            case 2 -> AttackJumpProcedure.execute(world, x, y, z, entity);
            case 3 -> AttackOverheadProcedure.execute(world, x, y, z, entity);
            case 4 -> SkillEnergyWave1Procedure.execute(world, x, y, z, entity);
            case 5 -> SkillEnergyWave2Procedure.execute(world, x, y, z, entity);
            case 20 -> OtherDomainExpansionProcedure.execute(world, x, y, z, entity);
            default -> { }
        }
    }
}
