// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;

/** Damage of a type, with the entity that caused it and the one that dealt it directly. */
public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity causing;
    private final Entity direct;

    public DamageSource(Holder<DamageType> type, Entity direct, Entity causing) {
        this.type = type;
        this.direct = direct;
        this.causing = causing;
    }

    public DamageSource(Holder<DamageType> type, Entity entity) { this(type, entity, entity); }

    public DamageSource(Holder<DamageType> type) { this(type, null, null); }

    public Holder<DamageType> m_269150_() { return type; }
    public String m_19385_() { return type.m_203334_().msgId(); }
    /** getEntity: the entity responsible. */
    public Entity m_7639_() { return causing; }
    /** getDirectEntity */
    public Entity m_7640_() { return direct; }

    @Override public String toString() { return "DamageSource (" + m_19385_() + ")"; }
}
