// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static int m_14045_(int value, int min, int max) { return Math.min(Math.max(value, min), max); }
    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); }
    public static int m_14107_(double value) { return (int) Math.floor(value); }
}
