// Stand-in for Brigadier: not the real library, only the members this mod uses.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

/** A command could not be parsed or run. getMessage() is the plain message text. */
public class CommandSyntaxException extends Exception {
    private static final long serialVersionUID = 1L;

    public CommandSyntaxException(CommandExceptionType type, Message message) {
        super(message.getString());
    }
}
