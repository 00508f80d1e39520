// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

/** Every character is 6 pixels wide and lines are 9 high; formatting codes take no room. */
public class Font {

    private static String plain(String s) { return s.replaceAll("\u00a7.", ""); }

    public int m_92895_(String text) { return plain(text).length() * 6; }
    public int m_92724_(FormattedCharSequence text) { return m_92895_(text.text()); }

    /** split: word-wraps the text to the width. */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int width) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                if (line.length() > 0 && m_92895_(line + " " + word) > width) {
                    lines.add(FormattedCharSequence.m_13714_(line.toString()));
                    line.setLength(0);
                }
                if (line.length() > 0) line.append(' ');
                line.append(word);
            }
            lines.add(FormattedCharSequence.m_13714_(line.toString()));
        }
        return lines;
    }
}
