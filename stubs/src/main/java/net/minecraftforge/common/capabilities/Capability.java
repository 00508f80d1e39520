// Stand-in for Forge 47: not the real class, only the members this mod uses.
package net.minecraftforge.common.capabilities;

/** A capability kind, known by name. */
public class Capability<T> {
    public Capability(String name) {}
}
