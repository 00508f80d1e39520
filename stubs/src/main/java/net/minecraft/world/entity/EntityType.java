// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.world.level.Level;

/** An entity kind: id, size, base health and a factory. */
public class EntityType<T extends Entity> {
    public static final EntityType<net.minecraft.world.entity.player.Player> f_20532_ = new EntityType<>("minecraft:player", 0.6F, 1.8F, 20, null);

    final String id;
    final String name;
    final float width, height;
    final double maxHealth;
    private final BiFunction<EntityType<T>, Level, T> factory;

    public EntityType(String id, float width, float height, double maxHealth, BiFunction<EntityType<T>, Level, T> factory) {
        this.id = id;
        String path = id.substring(id.indexOf(':') + 1);
        this.name = Character.toUpperCase(path.charAt(0)) + path.substring(1).replace('_', ' ');
        this.width = width;
        this.height = height;
        this.maxHealth = maxHealth;
        this.factory = factory;
        net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.register(new net.minecraft.resources.ResourceLocation(id), this);
    }

    public double getDefaultMaxHealth() { return maxHealth; }

    /** create: a new entity of this type in the level (not yet added). */
    public T m_20615_(Level level) { return factory == null ? null : factory.apply(this, level); }

    @Override public String toString() { return id; }
}
