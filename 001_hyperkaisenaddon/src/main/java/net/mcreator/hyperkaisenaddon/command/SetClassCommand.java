/*
 * Assigns or clears a player's class by name, through a command tree that hands each branch to its
 * own handler. The typed name is lower-cased and looked up in a fixed name-to-id table. The id is
 * then stored through PlayerClassUtil, pushed to the client with ModPackets.syncToClient, and the
 * result is reported to both the command source and the target player. Storing must happen before
 * the sync so the packet carries the new class.
 */
package net.mcreator.hyperkaisenaddon.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.mcreator.hyperkaisenaddon.network.ModPackets;
import net.mcreator.hyperkaisenaddon.util.PlayerClassUtil;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Admin-only command to assign / clear a player's class.
 *
 * Usage:
 *   /setclass <player> <class_name>  — assign a class by name
 *   /setclass clear <player>          — remove the class
 *
 * Class names (case-insensitive): warrior, healer, blacksmith, mage, assassin, tank, summoner
 */
public class SetClassCommand {

    /**
     * Keys must stay lowercase, since setClass lower-cases input before lookup; Map.of also
     * rejects duplicate keys at class load.
     */
    private static final Map<String, Integer> CLASS_MAP = Map.of(
            "warrior", PlayerClassUtil.CLASS_WARRIOR,
            "healer", PlayerClassUtil.CLASS_HEALER,
            "blacksmith", PlayerClassUtil.CLASS_BLACKSMITH,
            "mage", PlayerClassUtil.CLASS_MAGE,
            "assassin", PlayerClassUtil.CLASS_ASSASSIN,
            "tank", PlayerClassUtil.CLASS_TANK,
            "summoner", PlayerClassUtil.CLASS_SUMMONER
    );

    /**
     * Kept as a separate list because Map.of has no defined iteration order; this gives a stable
     * order for tab-completion and the error message, but it must be edited together with
     * CLASS_MAP.
     */
    private static final List<String> CLASS_NAMES = List.of("warrior", "healer", "blacksmith", "mage", "assassin", "tank", "summoner");

    // ─── Dynamic tab-completion provider for class names ──────────────────────
    private static final SuggestionProvider<CommandSourceStack> CLASS_SUGGESTIONS =
            (context, builder) -> SharedSuggestionProvider.m_82970_(CLASS_NAMES, builder);

    // ─── Registration ────────────────────────────────────────────────────────

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Both branches need the source to pass the level-2 requires check; "clear" is a literal,
        // so clearing takes no class argument.
        dispatcher.register(
                Commands.m_82127_("setclass")
                        .requires(source -> source.m_6761_(2))

                        // /setclass <player> <class_name>
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .then(Commands.m_82129_("class", StringArgumentType.word())
                                        .suggests(CLASS_SUGGESTIONS)
                                        .executes(SetClassCommand::setClass)
                                )
                        )

                        // /setclass clear <player>
                        .then(Commands.m_82127_("clear")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(SetClassCommand::clearClass)
                                )
                        )
        );
    }

    // ─── setclass <player> <class_name> ──────────────────────────────────────

    private static int setClass(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.m_91474_(context, "player");
        // Locale.ROOT keeps the lowering independent of the server's default locale, so "MAGE" or
        // "Mage" both become "mage".
        String className = StringArgumentType.getString(context, "class").toLowerCase(Locale.ROOT);

        // A null result means the name is not a key; suggestions are only hints, so any single
        // word can reach this point.
        Integer classId = CLASS_MAP.get(className);
        if (classId == null) {
            context.getSource().m_81352_(
                    Component.m_237113_("Unknown class: " + className + ". Available: "
                            + String.join(", ", CLASS_NAMES)));
            // Returning 0 reports no success and leaves the player's stored class untouched.
            return 0;
        }

        // Store class ID on the player
        PlayerClassUtil.setPlayerClass(player, classId);

        // Push an immediate sync packet
        ModPackets.syncToClient(player);

        // The display name comes from PlayerClassUtil, not the typed key, so the messages show its
        // formatting of the class.
        String displayName = PlayerClassUtil.getClassName(classId);

        context.getSource().m_288197_(() ->
                Component.m_237113_("Class for " + player.m_7755_().getString()
                        + " set to §6" + displayName + "§r."), true);

        // The target player is told separately, since the source may be another operator or the
        // console.
        player.m_5661_(Component.m_237113_(
                "§6§l✦ §fYour class has been set to §6" + displayName + "§f!"), false);

        return 1;
    }

    // ─── setclass clear <player> ─────────────────────────────────────────────

    private static int clearClass(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // Clearing writes CLASS_NONE instead of removing data, so later reads see an explicit "no
        // class" value.
        ServerPlayer player = EntityArgument.m_91474_(context, "player");

        // Store 0 for no class
        PlayerClassUtil.setPlayerClass(player, PlayerClassUtil.CLASS_NONE);

        // Sent after the write so the client drops the old class right away.
        ModPackets.syncToClient(player);

        context.getSource().m_288197_(() ->
                Component.m_237113_("Class for " + player.m_7755_().getString()
                        + " cleared."), true);

        player.m_5661_(Component.m_237113_(
                "§7Your class has been removed."), false);

        return 1;
    }
}
