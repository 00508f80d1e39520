// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.util;

import java.util.Random;

/** Minecraft's random source, backed by java.util.Random. */
public interface RandomSource {
    float m_188501_();
    int m_188503_(int bound);
    double m_188500_();

    static RandomSource m_216327_() { return m_216335_(new Random().nextLong()); }

    static RandomSource m_216335_(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            public float m_188501_() { return r.nextFloat(); }
            public int m_188503_(int bound) { return r.nextInt(bound); }
            public double m_188500_() { return r.nextDouble(); }
        };
    }
}
