// Stand-in for Brigadier: not the real library, only the members this mod uses.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the command tree, parses input against it and runs the matched command.
 * Parsing is a depth-first search: children are tried in the order they were added, children
 * the source may not use are skipped, and the first path that uses up the whole input and
 * ends at a node with a command wins. Words are separated by a single space.
 */
public class CommandDispatcher<S> {
    public static final char ARGUMENT_SEPARATOR = ' ';

    private static final SimpleCommandExceptionType UNKNOWN_COMMAND =
            new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command"));
    private static final SimpleCommandExceptionType TRAILING_DATA = new SimpleCommandExceptionType(
            new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));

    private final RootCommandNode<S> root;

    public CommandDispatcher(RootCommandNode<S> root) {
        this.root = root;
    }

    public CommandDispatcher() {
        this(new RootCommandNode<>());
    }

    /** Adds (or merges) a top-level command and returns its node in the tree. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        root.addChild(command.build());
        return (LiteralCommandNode<S>) root.getChild(command.getLiteral());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (!parse.isSuccessful()) {
            throw parse.getException();
        }
        CommandContext<S> context = parse.getContext();
        return context.getCommand().run(context);
    }

    public ParseResults<S> parse(String input, S source) {
        Search search = new Search(input, source);
        CommandNode<S> end = search.walk(root);
        if (end != null) {
            return new ParseResults<>(new CommandContext<>(source, search.arguments, end.getCommand()), null);
        }
        return new ParseResults<>(null, search.deepestError != null ? search.deepestError : UNKNOWN_COMMAND.create());
    }

    /**
     * Completions for the last (possibly empty) word of {@code input}: what the nodes reachable
     * from the words before it suggest (each node keeps the names that start with the typed part).
     */
    public List<String> getCompletionSuggestions(String input, S source) {
        List<String> found = new ArrayList<>();
        new Search(input, source).collectSuggestions(root, input.lastIndexOf(ARGUMENT_SEPARATOR) + 1, found);
        return found;
    }

    /** State of one depth-first walk over the tree. */
    private final class Search {
        final String input;
        final S source;
        final StringReader reader;
        final Map<String, Object> arguments = new LinkedHashMap<>();
        CommandSyntaxException deepestError;
        int deepestStart = -1;

        Search(String input, S source) {
            this.input = input;
            this.source = source;
            this.reader = new StringReader(input);
        }

        /** Returns the node where a complete parse ends, or null; the reader sits after {@code node}'s text. */
        CommandNode<S> walk(CommandNode<S> node) {
            if (!reader.canRead()) {
                return node.getCommand() != null ? node : null;
            }
            if (node != root) {
                reader.skip(); // the separator, checked by the caller
                if (!reader.canRead()) {
                    return null;
                }
            }
            int start = reader.getCursor();
            for (CommandNode<S> child : relevant(node, start)) {
                if (!child.canUse(source)) {
                    continue;
                }
                reader.setCursor(start);
                Map<String, Object> saved = new LinkedHashMap<>(arguments);
                if (parseChild(child, start)) {
                    CommandNode<S> end = walk(child);
                    if (end != null) {
                        return end;
                    }
                }
                arguments.clear();
                arguments.putAll(saved);
            }
            return null;
        }

        /** A literal that names the next word wins over the arguments beside it; else every child is tried. */
        List<CommandNode<S>> relevant(CommandNode<S> node, int start) {
            int end = input.indexOf(ARGUMENT_SEPARATOR, start);
            String word = input.substring(start, end < 0 ? input.length() : end);
            List<CommandNode<S>> literals = new ArrayList<>();
            for (CommandNode<S> child : node.getChildren())
                if (child instanceof LiteralCommandNode<S> lit && lit.getLiteral().equals(word)) literals.add(child);
            return literals.isEmpty() ? new ArrayList<>(node.getChildren()) : literals;
        }

        /** True when the child read at least one character and stopped at a separator or the end. */
        boolean parseChild(CommandNode<S> child, int start) {
            try {
                if (!child.parse(reader, arguments) || reader.getCursor() == start) {
                    return false;
                }
            } catch (CommandSyntaxException e) {
                recordError(e, start);
                return false;
            }
            if (reader.canRead() && reader.peek() != ARGUMENT_SEPARATOR) {
                recordError(TRAILING_DATA.create(), start);
                return false;
            }
            return true;
        }

        void recordError(CommandSyntaxException e, int start) {
            if (start > deepestStart) {
                deepestStart = start;
                deepestError = e;
            }
        }

        void collectSuggestions(CommandNode<S> node, int partialStart, List<String> found) {
            int start = reader.getCursor();
            if (start == partialStart) {
                CommandContext<S> context = new CommandContext<>(source, arguments, null);
                for (CommandNode<S> child : node.getChildren()) {
                    if (!child.canUse(source)) {
                        continue;
                    }
                    try {
                        for (Suggestion s : child.listSuggestions(context, new SuggestionsBuilder(input, partialStart)).join().getList()) {
                            found.add(s.getText());
                        }
                    } catch (CommandSyntaxException e) {
                        // a provider that fails simply offers nothing
                    }
                }
                return;
            }
            for (CommandNode<S> child : relevant(node, start)) {
                if (!child.canUse(source)) {
                    continue;
                }
                reader.setCursor(start);
                Map<String, Object> saved = new LinkedHashMap<>(arguments);
                if (parseChild(child, start) && reader.getCursor() < partialStart) {
                    reader.skip();
                    collectSuggestions(child, partialStart, found);
                }
                arguments.clear();
                arguments.putAll(saved);
            }
        }
    }
}
