// Stand-in for Brigadier: not the real library, only the members this mod uses.
package com.mojang.brigadier.exceptions;

/** Marker for the kinds of syntax error; each kind builds its own exceptions. */
public interface CommandExceptionType {
}
