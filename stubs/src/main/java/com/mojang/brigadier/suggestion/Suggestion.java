// Stand-in for Brigadier: not the real library, only the members this mod uses.
package com.mojang.brigadier.suggestion;

/** One completion for the word being typed. */
public class Suggestion {
    private final String text;

    public Suggestion(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
