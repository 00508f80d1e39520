// Stand-in for Brigadier: not the real library, only the members this mod uses.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** What a command sees when it runs: the source and the parsed arguments. */
public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments;
    private final Command<S> command;

    public CommandContext(S source, Map<String, Object> arguments, Command<S> command) {
        this.source = source;
        this.arguments = Collections.unmodifiableMap(new LinkedHashMap<>(arguments));
        this.command = command;
    }

    public S getSource() {
        return source;
    }

    public Command<S> getCommand() {
        return command;
    }

    public <V> V getArgument(String name, Class<V> clazz) {
        if (!arguments.containsKey(name)) {
            throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        }
        Object value = arguments.get(name);
        // A primitive class such as int.class skips this check in this stub; Brigadier maps it to
        // its wrapper type and still rejects a mismatch.
        if (value != null && !clazz.isPrimitive() && !clazz.isInstance(value)) {
            throw new IllegalArgumentException("Argument '" + name + "' is defined as "
                    + value.getClass().getSimpleName() + ", not " + clazz.getSimpleName());
        }
        @SuppressWarnings("unchecked")
        V result = (V) value;
        return result;
    }
}
