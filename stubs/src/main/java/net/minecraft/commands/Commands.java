// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.commands;

import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;

/** The server's command dispatcher, with the two vanilla commands this mod's players use: gamerule and tellraw. */
public class Commands {
    private static final DynamicCommandExceptionType UNKNOWN_RULE = new DynamicCommandExceptionType(n -> Component.m_237113_("Unknown game rule: " + n));
    private static final DynamicCommandExceptionType BAD_VALUE = new DynamicCommandExceptionType(v -> Component.m_237113_("Invalid value: " + v));

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        // Takes any word as the rule and any word as the value. Minecraft registers one literal
        // per rule, each with an argument of that rule's type, so a bad name or value fails as a
        // parse error there.
        dispatcher.register(m_82127_("gamerule").requires(s -> s.m_6761_(2))
                .then(m_82129_("rule", StringArgumentType.word())
                        .suggests((ctx, b) -> SharedSuggestionProvider.m_82970_(GameRules.registered().keySet().stream().map(GameRules.Key::m_46328_).toList(), b))
                        .executes(ctx -> gamerule(ctx, null))
                        .then(m_82129_("value", StringArgumentType.word())
                                .executes(ctx -> gamerule(ctx, StringArgumentType.getString(ctx, "value"))))));
        dispatcher.register(m_82127_("tellraw").requires(s -> s.m_6761_(2))
                .then(m_82129_("targets", EntityArgument.m_91470_())
                        .then(m_82129_("message", StringArgumentType.greedyString())
                                .executes(ctx -> {
                                    Component text = fromJson(JsonParser.parseString(StringArgumentType.getString(ctx, "message")));
                                    var players = EntityArgument.m_91477_(ctx, "targets");
                                    for (ServerPlayer p : players) p.m_213846_(text);
                                    return players.size();
                                }))));
    }

    private static int gamerule(CommandContext<CommandSourceStack> ctx, String value) throws CommandSyntaxException {
        String name = StringArgumentType.getString(ctx, "rule");
        GameRules.Key<?> key = null;
        for (Map.Entry<GameRules.Key<?>, ?> e : GameRules.registered().entrySet())
            if (e.getKey().m_46328_().equals(name)) key = e.getKey();
        if (key == null) throw UNKNOWN_RULE.create(name);
        GameRules.Value<?> rule = ctx.getSource().m_81372_().m_46469_().m_46170_((GameRules.Key) key);
        if (value == null) {
            ctx.getSource().m_288197_(() -> Component.m_237113_("Gamerule " + name + " is currently set to: " + rule), false);
            return 1;
        }
        if (!rule.setFromString(value)) throw BAD_VALUE.create(value);
        ctx.getSource().m_288197_(() -> Component.m_237113_("Gamerule " + name + " is now set to: " + rule), true);
        // Both branches return 1, where Minecraft returns the rule's own command result.
        return 1;
    }

    /** A JSON text component: an object with text. */
    private static Component fromJson(JsonElement json) {
        MutableComponent out = Component.m_237119_();
        var obj = json.getAsJsonObject();
        if (obj.has("text")) out.m_130946_(obj.get("text").getAsString());
        return out;
    }

    public CommandDispatcher<CommandSourceStack> m_82094_() { return dispatcher; }

    /** performPrefixedCommand: runs a command line; a syntax error is sent to the source as a failure. */
    public int m_230957_(CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            // Only syntax errors are caught, and they are sent as one failure carrying Brigadier's
            // full message. Minecraft also catches any other exception and reports it to the
            // source as a failed command.
            return dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        }
    }

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) { return LiteralArgumentBuilder.literal(name); }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }
}
