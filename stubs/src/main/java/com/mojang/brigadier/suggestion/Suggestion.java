// Stand-in for Brigadier: not the real library, only the members this mod uses.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.Message;

/** One completion: text meant to replace the input from {@code start} to the end. */
public class Suggestion {
    private final int start;
    private final String text;
    private final Message tooltip;

    public Suggestion(int start, String text, Message tooltip) {
        this.start = start;
        this.text = text;
        this.tooltip = tooltip;
    }

    public Suggestion(int start, String text) {
        this(start, text, null);
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return "Suggestion{" + start + ", '" + text + "'}";
    }
}
