// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** Factory of the level's damage sources. */
public class DamageSources {
    public static DamageType type(String namespace, String name) {
        return new DamageType(name, ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(namespace, name)));
    }

    private static final DamageType GENERIC = type("minecraft", "generic");
    private static final DamageType MAGIC = type("minecraft", "magic");
    private static final DamageType PLAYER = type("minecraft", "player");
    private static final DamageType MOB = type("minecraft", "mob");
    private static final DamageType OUT_OF_WORLD = type("minecraft", "out_of_world");

    public DamageSource m_269264_() { return new DamageSource(GENERIC.holder()); }
    public DamageSource m_269425_() { return new DamageSource(MAGIC.holder()); }
    public DamageSource m_269671_() { return new DamageSource(OUT_OF_WORLD.holder()); }
    public DamageSource m_269075_(Player player) { return new DamageSource(PLAYER.holder(), player); }
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource(MOB.holder(), mob); }
    public DamageSource source(DamageType type, Entity entity) { return new DamageSource(type.holder(), entity); }
}
