// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.world.phys;

public abstract class HitResult {
    public enum Type { MISS, BLOCK }

    protected HitResult(Vec3 location) {}

}
