// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

/** A key binding: presses are counted and consumed by the mod's tick code. */
public class KeyMapping {
    public static final List<KeyMapping> ALL = new ArrayList<>();

    private final int key;
    private int clickCount;

    public KeyMapping(String name, int key, String category) {
        this.key = key;
    }

    /** click: a press of that key code is counted on every mapping bound to it. */
    public static void m_90835_(int key) {
        for (KeyMapping m : ALL) if (m.key == key) m.clickCount++;
    }

    /** consumeClick */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
