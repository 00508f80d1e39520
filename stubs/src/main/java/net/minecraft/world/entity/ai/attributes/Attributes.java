// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.world.entity.ai.attributes;

import java.util.List;

public final class Attributes {
    private Attributes() {}

    public static final Attribute f_22276_ = new Attribute("generic.max_health", 20.0);
    public static final Attribute f_22278_ = new Attribute("generic.knockback_resistance", 0.0);
    /**
     * Minecraft's defaults here are 0.7 for movement speed and 2.0 for attack damage.
     */
    public static final Attribute f_22279_ = new Attribute("generic.movement_speed", 0.1);
    public static final Attribute f_22281_ = new Attribute("generic.attack_damage", 1.0);
    public static final Attribute f_22283_ = new Attribute("generic.attack_speed", 4.0);
    public static final Attribute f_22284_ = new Attribute("generic.armor", 0.0);

    public static List<Attribute> all() { return List.of(f_22276_, f_22278_, f_22279_, f_22281_, f_22283_, f_22284_); }
}
