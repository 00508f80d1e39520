// Stand-in for Brigadier: not the real library, only the members this mod uses.
package com.mojang.brigadier;

/** Text for error messages and tooltips. */
public interface Message {
    String getString();
}
