// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.util;

/** One line of text, ready to draw. */
public interface FormattedCharSequence {
    String text();

    static FormattedCharSequence m_13714_(String text) { return () -> text; }
}
