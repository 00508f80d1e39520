// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/** Factory of the level's damage sources. */
public class DamageSources {
    public static DamageType type(String namespace, String name) {
        return new DamageType(name, ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(namespace, name)));
    }

    private static final DamageType MAGIC = type("minecraft", "magic");
    private static final DamageType PLAYER = type("minecraft", "player");

    public DamageSource m_269425_() { return new DamageSource(MAGIC.holder()); }
    public DamageSource m_269075_(Player player) { return new DamageSource(PLAYER.holder(), player); }
}
