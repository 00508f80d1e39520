// Stand-in for the host mod (jujutsucraft): not the real class, only the members this mod uses.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

/** Raises the domain's barrier around the caster and records the caster's technique in skill_domain. */
public class DomainExpansionCreateBarrierProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;
        CompoundTag data = entity.getPersistentData();
        data.m_128379_("DomainActive", true);
        data.m_128347_("x_pos_doma", x);
        data.m_128347_("y_pos_doma", y);
        data.m_128347_("z_pos_doma", z);
        data.m_128347_("DomainRadius", JujutsucraftModVariables.MapVariables.get(world).DomainExpansionRadius);
        entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(v -> data.m_128347_("skill_domain", v.PlayerCurseTechnique));
    }
}
