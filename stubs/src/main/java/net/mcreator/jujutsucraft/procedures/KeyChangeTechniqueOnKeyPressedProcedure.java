// Stand-in for the host mod (jujutsucraft): not the real class, only the members this mod uses.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.JujutsucraftMod;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

/**
 * The technique-change key: reads the technique and the (already stepped) select and hands them on
 * by technique band; techniques 1-10 are handled here.
 */
public class KeyChangeTechniqueOnKeyPressedProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;
        var v = JujutsucraftMod.vars(entity);
        double ct = v.PlayerCurseTechnique;
        double select = v.PlayerSelectCurseTechnique;
        if (ct <= 10) cycle(world, x, y, z, entity, ct, select);
        else if (ct <= 20) KeyChangeTechniqueOnKeyPressed2Procedure.execute(world, x, y, z, entity, ct, select);
        else if (ct <= 30) KeyChangeTechniqueOnKeyPressed3Procedure.execute(world, x, y, z, entity, ct, select);
        else if (ct <= 40) KeyChangeTechniqueOnKeyPressed4Procedure.execute(world, x, y, z, entity, ct, select);
        else KeyChangeTechniqueOnKeyPressed5Procedure.execute(world, x, y, z, entity, ct, select);
    }

    /** The host's own techniques: selects 0-6, each named attack1..attack7; refused ones are stepped over. */
    static void cycle(LevelAccessor world, double x, double y, double z, Entity entity, double ct, double select) {
        int max = 6;
        for (int i = 0; i <= max; i++) {
            if (select < 0) select = max;
            else if (select > max) select = 0;
            if (!ChangeTechniqueTestProcedure.execute(world, x, y, z, entity, ct, select)) {
                String name = Component.m_237115_("jujutsu.technique.attack" + ((int) select + 1)).getString();
                TechniqueDecideProcedure.execute(entity, false, select < 3, select * 25, ct, select, name);
                return;
            }
            select += entity.m_6144_() ? -1 : 1;
        }
        TechniqueDecideProcedure.execute(entity, false, false, 0, ct, select, "-----");
    }
}
