// Stand-in for Brigadier: not the real library, only the members this mod uses.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

/** A command could not be parsed or run. getMessage() is the plain message text. */
public class CommandSyntaxException extends Exception {
    private static final long serialVersionUID = 1L;
    private static final int CONTEXT_CHARS = 10;

    private final CommandExceptionType type;
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(CommandExceptionType type, Message message) {
        this(type, message, null, -1);
    }

    public CommandSyntaxException(CommandExceptionType type, Message message, String input, int cursor) {
        super(message.getString());
        this.type = type;
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    @Override
    public String getMessage() {
        return message.getString();
    }

    /** The input being read when this happened, or null if unknown. */
    public String getInput() {
        return input;
    }

    /** Position in the input, or -1 if unknown. */
    public int getCursor() {
        return cursor;
    }

    /** A short view of the input up to the error, e.g. "...ch sukuna 0<--[HERE]", or null. */
    public String getContext() {
        if (input == null || cursor < 0) {
            return null;
        }
        int end = Math.min(cursor, input.length());
        int start = Math.max(0, end - CONTEXT_CHARS);
        return (start > 0 ? "..." : "") + input.substring(start, end) + "<--[HERE]";
    }
}
