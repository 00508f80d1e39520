package net.mcreator.hyperkaisenaddon.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.mcreator.hyperkaisenaddon.clan.ClanManager;
import net.mcreator.hyperkaisenaddon.util.PlayerRaceUtil;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Operator command to lock/unlock a player's cursed energy.
 *
 * Usage:
 *   /setce <player> <value>       — locks CE at this value
 *   /setce max <player> <value>   — sets max CE (careful: this also resets raw base)
 *   /setce unlock <player>        — removes CE lock
 *   /setce get <player>           — shows current CE and lock state
 */
public class SetCECommand {

    // NBT key for the CE locking state
    public static final String NBT_CE_LOCKED = "HyperKaisenCELocked";
    /**
     * The lock lives in two keys. Unlock writes the flag as false and removes the value key, so
     * read the value only when the flag is true, as executeGet does.
     */
    public static final String NBT_CE_LOCKED_VALUE = "HyperKaisenCELockedValue";

    /**
     * Brigadier enforces the bounds before any executor runs: a locked value must be at least 0
     * and a max must be at least 1.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

        dispatcher.register(
                Commands.m_82127_("setce")
                        .requires(source -> source.m_6761_(2))

                        // /setce <player> <value>
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0))
                                        .executes(SetCECommand::executeSet)
                                )
                        )

                        // /setce max <player> <value>
                        .then(Commands.m_82127_("max")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(1))
                                                .executes(SetCECommand::executeSetMax)
                                        )
                                )
                        )

                        // /setce unlock <player>
                        .then(Commands.m_82127_("unlock")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(SetCECommand::executeUnlock)
                                )
                        )

                        // /setce get <player>
                        .then(Commands.m_82127_("get")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(SetCECommand::executeGet)
                                )
                        )
        );
    }

    /**
     * Locks the player's CE at the given value.
     * Also sets PlayerCursePowerMAX if needed to support this value.
     */
    private static int executeSet(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.m_91474_(context, "player");
        double value = DoubleArgumentType.getDouble(context, "value");
        String name = player.m_7755_().getString();

        // Store the lock in persistent NBT
        CompoundTag persistent = player.getPersistentData();
        // The lock is written to NBT before the capability is touched. It is stored even when the
        // capability is absent and ifPresent skips the update.
        persistent.m_128379_(NBT_CE_LOCKED, true);
        persistent.m_128347_(NBT_CE_LOCKED_VALUE, value);

        // Immediately apply to capability
        player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
            // Also raise the MAX if the locked value exceeds it
            if (value > vars.PlayerCursePowerMAX) {
                // MAX is raised before current is set, so current never exceeds MAX. For example,
                // MAX 100 locked at 250 becomes MAX 250 and current 250.
                vars.PlayerCursePowerMAX = value;
            }
            // Current is set unconditionally, so a lock below MAX lowers current CE; MAX itself is
            // never lowered here.
            vars.PlayerCursePower = value;
            // One sync after both fields change, so the client gets both new numbers together.
            vars.syncPlayerVariables(player);
        });

        // This reports success and returns 1 even if the capability was absent and only the NBT
        // lock was stored.
        context.getSource().m_288197_(() -> Component.m_237113_(
                "CE for " + name + " locked at " + value + "."), true);
        return 1;
    }

    /**
     * Sets the MAX CE and clamps current CE to it.
     */
    private static int executeSetMax(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.m_91474_(context, "player");
        double value = DoubleArgumentType.getDouble(context, "value");
        String name = player.m_7755_().getString();

        CompoundTag persistent = player.getPersistentData();

        // Reset the JJC raw base and clear the CE bonuses
        persistent.m_128347_("HyperKaisenJJCBase", value);
        persistent.m_128347_(PlayerRaceUtil.NBT_RACE_CE_BONUS, 0.0);
        persistent.m_128347_(ClanManager.NBT_CLAN_CE_BONUS, 0.0);
        persistent.m_128347_("HyperKaisenTraitCEBonus", 0.0);

        player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
            // MAX is replaced outright, even when the new value is lower than before.
            vars.PlayerCursePowerMAX = value;
            // The clamp only goes down. Current 800 with a new max of 500 becomes 500; current 300
            // stays 300. An existing CE lock value is not touched.
            if (vars.PlayerCursePower > value) vars.PlayerCursePower = value;
            vars.syncPlayerVariables(player);
        });

        context.getSource().m_288197_(() -> Component.m_237113_(
                "Max CE for " + name + " set to " + value + "."), true);
        return 1;
    }

    /**
     * Removes the CE lock.
     */
    private static int executeUnlock(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.m_91474_(context, "player");
        String name = player.m_7755_().getString();

        CompoundTag persistent = player.getPersistentData();
        // Unlocking leaves the capability values as they are, so current CE stays at the old
        // locked number until something else changes it.
        persistent.m_128379_(NBT_CE_LOCKED, false);
        persistent.m_128473_(NBT_CE_LOCKED_VALUE);

        // Force a sync so client updates immediately
        player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
            // No field changed; this sync only pushes the existing values to the client again.
            vars.syncPlayerVariables(player);
        });

        context.getSource().m_288197_(() -> Component.m_237113_(
                "CE lock removed for " + name + "."), true);
        return 1;
    }

    /**
     * Shows the player's current CE, max CE, and lock state.
     */
    private static int executeGet(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.m_91474_(context, "player");
        String name = player.m_7755_().getString();

        CompoundTag persistent = player.getPersistentData();
        // The flag is read once, outside the lambda, and chooses between the two message forms.
        boolean locked = persistent.m_128471_(NBT_CE_LOCKED);

        // If the capability is absent, no message is sent, yet the command still returns 1.
        player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
            // Each value shows one decimal, so 1234.56 appears as "1234.6".
            context.getSource().m_288197_(() -> locked
                    ? Component.m_237113_("CE for " + name + ": current=" + String.format("%.1f", vars.PlayerCursePower)
                        + ", max=" + String.format("%.1f", vars.PlayerCursePowerMAX)
                        + ", locked=" + String.format("%.1f", persistent.m_128459_(NBT_CE_LOCKED_VALUE)))
                    : Component.m_237113_("CE for " + name + ": current=" + String.format("%.1f", vars.PlayerCursePower)
                        + ", max=" + String.format("%.1f", vars.PlayerCursePowerMAX)),
                    false);
        });
        return 1;
    }
}
