// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.commands.arguments;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** A player name or a selector (@s, @p, @a, @e), resolved against the source when read. */
public class EntityArgument implements ArgumentType<EntityArgument.Selector> {
    private static final SimpleCommandExceptionType NO_ENTITY = new SimpleCommandExceptionType(Component.m_237113_("No entity was found"));
    private static final SimpleCommandExceptionType NO_PLAYER = new SimpleCommandExceptionType(Component.m_237113_("No player was found"));
    private static final SimpleCommandExceptionType TOO_MANY = new SimpleCommandExceptionType(Component.m_237113_("Only one entity is allowed, but the provided selector allows more than one"));
    private static final SimpleCommandExceptionType ONLY_PLAYERS = new SimpleCommandExceptionType(Component.m_237113_("Only players may be affected by this command, but the provided selector includes entities"));

    public record Selector(String text) {
        List<Entity> find(CommandSourceStack source) {
            List<Entity> out = new ArrayList<>();
            var players = source.m_81377_().m_6846_().m_11314_();
            // Only these four selectors and exact player names work. Minecraft's selectors also
            // take @r and bracketed filters, and its name lookup ignores case.
            switch (text) {
                case "@s" -> { if (source.m_81373_() != null) out.add(source.m_81373_()); }
                // Picks the source player or else the first player in the list, where Minecraft
                // picks the player nearest the source's position.
                case "@p" -> { if (!players.isEmpty()) out.add(source.m_81373_() instanceof ServerPlayer p ? p : players.get(0)); }
                case "@a" -> out.addAll(players);
                // Only the source's level is searched; without filters, Minecraft's @e searches
                // every loaded level.
                case "@e" -> out.addAll(source.m_81372_().getEntities());
                default -> {
                    for (ServerPlayer p : players) if (p.m_36316_().getName().equals(text)) out.add(p);
                }
            }
            return out;
        }
    }

    private final boolean single;
    private final boolean playersOnly;

    private EntityArgument(boolean single, boolean playersOnly) {
        this.single = single;
        this.playersOnly = playersOnly;
    }

    public static EntityArgument m_91460_() { return new EntityArgument(false, false); }
    public static EntityArgument m_91466_() { return new EntityArgument(true, true); }
    public static EntityArgument m_91470_() { return new EntityArgument(false, true); }

    @Override public Selector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') reader.skip();
        String rest = reader.readUnquotedString();
        String text = reader.getString().substring(start, reader.getCursor());
        if (text.isEmpty() || text.equals("@")) throw NO_ENTITY.create();
        if (text.startsWith("@")) {
            // For the single-player argument this gives the entity wording, where Minecraft
            // reports that only one player is allowed.
            if (single && (text.equals("@a") || text.equals("@e"))) throw TOO_MANY.create();
            if (playersOnly && text.equals("@e")) throw ONLY_PLAYERS.create();
            if (!List.of("@s", "@p", "@a", "@e").contains(text)) throw NO_ENTITY.create();
        }
        return new Selector(text);
    }

    public static Collection<? extends Entity> m_91461_(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        List<Entity> found = ctx.getArgument(name, Selector.class).find(ctx.getSource());
        if (found.isEmpty()) throw NO_ENTITY.create();
        return found;
    }

    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : ctx.getArgument(name, Selector.class).find(ctx.getSource()))
            if (e instanceof ServerPlayer p) players.add(p);
        if (players.isEmpty()) throw NO_PLAYER.create();
        return players;
    }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        return m_91477_(ctx, name).iterator().next();
    }
}
