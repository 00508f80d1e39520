// Stand-in for the host mod (jujutsucraft): not the real class, only the members this mod uses.
package net.mcreator.jujutsucraft;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.world.entity.Entity;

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
    }

    /** The entity's host variables, or a detached set when it has none. */
    public static JujutsucraftModVariables.PlayerVariables vars(Entity entity) {
        return entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY).orElse(new JujutsucraftModVariables.PlayerVariables());
    }
}
