// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.world.entity.player;

public class Abilities {
    /** instabuild (creative) */
    public boolean f_35937_;
}
