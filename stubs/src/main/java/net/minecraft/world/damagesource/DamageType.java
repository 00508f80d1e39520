// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;

/** A kind of damage, known by its key. */
public record DamageType(String msgId, ResourceKey<DamageType> key) {
    public Holder<DamageType> holder() { return new Holder<>(this, key); }
}
