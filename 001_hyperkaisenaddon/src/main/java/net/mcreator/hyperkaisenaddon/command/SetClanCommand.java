package net.mcreator.hyperkaisenaddon.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import net.mcreator.hyperkaisenaddon.clan.ClanData;
import net.mcreator.hyperkaisenaddon.clan.ClanManager;
import net.mcreator.hyperkaisenaddon.network.ModPackets;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Admin-only command to assign / clear a player's clan.
 *
 * Usage:
 *   /setclan <player> <clan_id>   — assign a clan (with tab-completion for clan IDs)
 *   /setclan clear <player>       — remove the clan
 *
 * The command stores or clears the "HyperKaisenPlayerClan" string in the player's
 * persistent NBT and pushes an immediate sync packet to that player.
 */
public class SetClanCommand {

    // ─── Dynamic tab-completion provider for clan IDs from ClanManager ───────
    private static final SuggestionProvider<CommandSourceStack> CLAN_SUGGESTIONS =
            (context, builder) -> SharedSuggestionProvider.m_82970_(ClanManager.getClanIds(), builder);

    // ─── Registration ────────────────────────────────────────────────────────

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Any single word is accepted as the clan. Suggestions only help typing; setClan rejects
        // unknown ids.
        dispatcher.register(
                Commands.m_82127_("setclan")
                        .requires(source -> source.m_6761_(2))

                        // /setclan <player> <clan_id>
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .then(Commands.m_82129_("clan", StringArgumentType.word())
                                        .suggests(CLAN_SUGGESTIONS)
                                        .executes(SetClanCommand::setClan)
                                )
                        )

                        // /setclan clear <player>
                        .then(Commands.m_82127_("clear")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(SetClanCommand::clearClan)
                                )
                        )
        );
    }

    // ─── setclan <player> <clan_id> ──────────────────────────────────────────

    private static int setClan(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.m_91474_(context, "player");
        String clanId = StringArgumentType.getString(context, "clan");

        // NBT receives clan.getId() as returned by ClanManager, not the raw typed argument.
        ClanData clan = ClanManager.getClan(clanId);
        if (clan == null) {
            // An unknown id writes nothing and returns 0; the error lists every id ClanManager
            // currently knows.
            context.getSource().m_81352_(
                    Component.m_237113_("Unknown clan: " + clanId + ". Available: "
                            + String.join(", ", ClanManager.getClanIds())));
            return 0;
        }

        // Store clan ID on the player's persistent NBT
        player.getPersistentData().m_128359_(ClanManager.NBT_PLAYER_CLAN, clan.getId());

        // Push an immediate sync packet to the client
        ModPackets.syncToClient(player);

        // The "§r" resets the clan colour so the trailing period is not tinted.
        context.getSource().m_288197_(() ->
                Component.m_237113_("Clan for " + player.m_7755_().getString()
                        + " set to " + clan.getColorCode() + clan.getDisplayName() + "§r."), true);

        // The target also gets its own message, so an operator targeting themselves sees two
        // lines.
        player.m_5661_(Component.m_237113_(
                "§6§l✦ §fYour clan has been set to " + clan.getColorCode()
                        + clan.getDisplayName() + "§f!"), false);

        return 1;
    }

    // ─── setclan clear <player> ──────────────────────────────────────────────

    private static int clearClan(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.m_91474_(context, "player");

        // Clearing succeeds and still syncs even when no clan key was present.
        player.getPersistentData().m_128473_(ClanManager.NBT_PLAYER_CLAN);

        // Push an immediate sync packet to the client
        ModPackets.syncToClient(player);

        context.getSource().m_288197_(() ->
                Component.m_237113_("Clan for " + player.m_7755_().getString()
                        + " cleared."), true);

        player.m_5661_(Component.m_237113_(
                "§7Your clan affiliation has been removed."), false);

        return 1;
    }
}
