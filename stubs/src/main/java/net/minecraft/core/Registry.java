// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.core;

/** A registry, only named here as the type of its key. */
public interface Registry<T> {
}
