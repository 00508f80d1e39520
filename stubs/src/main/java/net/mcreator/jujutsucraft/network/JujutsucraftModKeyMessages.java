// Stand-in for the host mod (jujutsucraft): not the real class, only the members this mod uses.
package net.mcreator.jujutsucraft.network;

import net.mcreator.jujutsucraft.JujutsucraftMod;
import net.mcreator.jujutsucraft.procedures.KeyChangeTechniqueOnKeyPressedProcedure;
import net.mcreator.jujutsucraft.procedures.KeyReverseCursedTechniqueOnKeyPressedProcedure;
import net.mcreator.jujutsucraft.procedures.KeyReverseCursedTechniqueOnKeyReleasedProcedure;
import net.mcreator.jujutsucraft.procedures.KeySimpleDomainOnKeyPressedProcedure;
import net.mcreator.jujutsucraft.procedures.KeySwitchCursedTechniqueOnKeyPressedProcedure;
import net.mcreator.jujutsucraft.procedures.StartCursedTechniqueProcedure;
import net.minecraft.world.entity.player.Player;

/** The host's key messages as the server receives them: each key runs its procedure for the player. */
public final class JujutsucraftModKeyMessages {
    public enum Key { CHANGE_TECHNIQUE, START_TECHNIQUE, SWITCH_TECHNIQUE, SIMPLE_DOMAIN, REVERSE_CURSED_TECHNIQUE }

    private JujutsucraftModKeyMessages() {}

    /**
     * Nothing here checks first that the player's chunk is loaded, unlike MCreator's generated key
     * messages, which return at once when it is not.
     */
    public static void pressAction(Player player, Key key, boolean pressed) {
        var world = player.m_9236_();
        double x = player.m_20185_(), y = player.m_20186_(), z = player.m_20189_();
        switch (key) {
            case CHANGE_TECHNIQUE -> {
                if (!pressed) return;
                var v = JujutsucraftMod.vars(player);
                v.PlayerSelectCurseTechnique += player.m_6144_() ? -1 : 1;
                KeyChangeTechniqueOnKeyPressedProcedure.execute(world, x, y, z, player);
            }
            case START_TECHNIQUE -> { if (pressed) StartCursedTechniqueProcedure.execute(world, x, y, z, player); }
            case SWITCH_TECHNIQUE -> { if (pressed) KeySwitchCursedTechniqueOnKeyPressedProcedure.execute(world, x, y, z, player); }
            case SIMPLE_DOMAIN -> { if (pressed) KeySimpleDomainOnKeyPressedProcedure.execute(world, x, y, z, player); }
            case REVERSE_CURSED_TECHNIQUE -> {
                if (pressed) KeyReverseCursedTechniqueOnKeyPressedProcedure.execute(player);
                else KeyReverseCursedTechniqueOnKeyReleasedProcedure.execute(player);
            }
        }
    }
}
