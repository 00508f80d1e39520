// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** A plain mob: a living entity of any registered type. */
public class Mob extends LivingEntity {
    public Mob(EntityType<? extends Entity> type, Level level) { super(type, level); }
}
