// Stand-in for the host mod (jujutsucraft): not the real class, only the members this mod uses.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

/** Summons a rat beside the entity, owned by it. */
public class SummonRatProcedure {
    public static void execute(LevelAccessor world, Entity entity) {
        if (entity == null || !(world instanceof Level level) || level.m_5776_()) return;
        Mob rat = JujutsucraftModEntities.RAT.m_20615_(level);
        rat.m_6034_(entity.m_20185_() + 1, entity.m_20186_(), entity.m_20189_());
        rat.getPersistentData().m_128359_("OWNER_UUID", entity.m_20149_());
        level.m_7967_(rat);
    }
}
