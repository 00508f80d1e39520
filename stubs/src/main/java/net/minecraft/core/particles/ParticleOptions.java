// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.core.particles;

/** A particle kind; the stand-in only counts what is sent. */
public class ParticleOptions {
    private final String id;

    public ParticleOptions(String id) { this.id = id; }

    @Override public String toString() { return id; }
}
