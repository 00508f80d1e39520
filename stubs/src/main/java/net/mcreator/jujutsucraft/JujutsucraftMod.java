// Stand-in for the host mod (jujutsucraft): not the real class, only the members this mod uses.
package net.mcreator.jujutsucraft;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.PlayerTickSecondTechniqueProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;

/** The host mod's start, run by the loader before the addon: its capability and registries. */
public final class JujutsucraftMod {
    /** The damage type of the host's techniques. */
    public static final net.minecraft.world.damagesource.DamageType CURSE_DAMAGE = net.minecraft.world.damagesource.DamageSources.type("jujutsucraft", "cursed_technique");

    private static boolean started;

    private JujutsucraftMod() {}

    public static synchronized void init() {
        if (started) return;
        started = true;
        JujutsucraftModVariables.init();
        net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects.init();
        net.mcreator.jujutsucraft.init.JujutsucraftModItems.init();
        net.mcreator.jujutsucraft.init.JujutsucraftModEntities.init();
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, TickEvent.PlayerTickEvent.class, event -> {
            if (event.phase == TickEvent.Phase.END && !event.player.m_9236_().m_5776_())
                PlayerTickSecondTechniqueProcedure.execute(event.player.m_9236_(), event.player.m_20185_(), event.player.m_20186_(), event.player.m_20189_(), event.player);
        });
    }

    /** The entity's host variables, or a detached set when it has none. */
    public static JujutsucraftModVariables.PlayerVariables vars(Entity entity) {
        return entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY).orElse(new JujutsucraftModVariables.PlayerVariables());
    }
}
