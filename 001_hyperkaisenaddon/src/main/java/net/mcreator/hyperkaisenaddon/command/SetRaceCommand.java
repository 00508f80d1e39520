/*
 * Registers an operator-only /setrace command with four literal branches, each taking one target
 * player. Three branches write a fixed race id through PlayerRaceUtil, and the clear branch
 * removes the stored race entry. Both handlers follow the same order: change the server-side
 * player data, push it to that player's client with ModPackets.syncToClient, then report back to
 * the command source.
 */
package net.mcreator.hyperkaisenaddon.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.mcreator.hyperkaisenaddon.network.ModPackets;
import net.mcreator.hyperkaisenaddon.util.PlayerRaceUtil;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Command to set a player's race.
 * Usage: /setrace <curser_sorcerer|cursed_spirit|sorcerer_incarnate|clear> <player>
 * Requires operator permission (level 2).
 */
public class SetRaceCommand {

    /**
     * Each branch nests the player argument under its literal, so the form is /setrace <branch>
     * <player>; a branch typed without a player has no executes and is rejected by the dispatcher.
     * The requires predicate hides the whole tree from sources below permission level 2, so every
     * branch shares that check.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.m_82127_("setrace")
                .requires(source -> source.m_6761_(2)) // Requires op level 2
                .then(Commands.m_82127_("curser_sorcerer")
                    .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .executes(context -> setRace(context, PlayerRaceUtil.RACE_CURSER_SORCERER))
                    )
                )
                .then(Commands.m_82127_("cursed_spirit")
                    .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .executes(context -> setRace(context, PlayerRaceUtil.RACE_CURSED_SPIRIT))
                    )
                )
                .then(Commands.m_82127_("sorcerer_incarnate")
                    .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .executes(context -> setRace(context, PlayerRaceUtil.RACE_SORCERER_INCARNATE))
                    )
                )
                .then(Commands.m_82127_("clear")
                    .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .executes(SetRaceCommand::clearRace)
                    )
                )
        );
    }

    /**
     * Set a player's race to the given race ID
     */
    private static int setRace(CommandContext<CommandSourceStack> context, int raceId) throws CommandSyntaxException {
        // Resolving the argument throws CommandSyntaxException when the selector matches no
        // player, which aborts the command before any race data is written or synced.
        ServerPlayer targetPlayer = EntityArgument.m_91474_(context, "player");

        // Set the player's race
        PlayerRaceUtil.setPlayerRace(targetPlayer, raceId);

        // Sync to client
        ModPackets.syncToClient(targetPlayer);

        // Send success message
        context.getSource().m_288197_(() ->
            Component.m_237113_("Race for " + targetPlayer.m_7755_().getString() + " set to " +
                PlayerRaceUtil.getRaceName(raceId) + "."), true);

        // Returning 1 reports a single successful change as the command result; failures never
        // reach this line because they surface as exceptions above.
        return 1;
    }

    /**
     * Clear a player's race
     */
    private static int clearRace(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // Same resolution as in setRace: an unmatched selector throws here, so the NBT key below
        // is only removed for a real player.
        ServerPlayer targetPlayer = EntityArgument.m_91474_(context, "player");

        // Clear the player's race
        targetPlayer.getPersistentData().m_128473_(PlayerRaceUtil.NBT_PLAYER_RACE);
        // Called only after the key is removed, so the race update reads the player without a
        // stored race; the sync below then sends that cleared state rather than the old one.
        PlayerRaceUtil.tickPlayerRace(targetPlayer, true);

        // Sync to client
        ModPackets.syncToClient(targetPlayer);

        // Send success message
        context.getSource().m_288197_(() ->
            Component.m_237113_("Race for " + targetPlayer.m_7755_().getString() + " cleared."), true);

        // The command reports success even when the player had no race stored, because removing an
        // absent key still counts as one completed clear.
        return 1;
    }
}
