// Stand-in for Brigadier: not the real library, only the members this mod uses.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Outcome of CommandDispatcher.parse: a ready context, or the error to report. */
public class ParseResults<S> {
    private final CommandContext<S> context;
    private final CommandSyntaxException exception;

    public ParseResults(CommandContext<S> context, CommandSyntaxException exception) {
        this.context = context;
        this.exception = exception;
    }

    /** The context to run, or null when parsing failed. */
    public CommandContext<S> getContext() {
        return context;
    }

    /** The parse error, or null when parsing succeeded. */
    public CommandSyntaxException getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return context != null;
    }
}
