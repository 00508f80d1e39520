// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** The sounds this mod plays, each known by its field name. */
public final class SoundEvents {
    private SoundEvents() {}

    /**
     * Each sound's id here is minecraft:<field name>, unlike Minecraft, where every sound has its
     * own descriptive id.
     */
    public static final SoundEvent f_11713_ = new SoundEvent(new ResourceLocation("minecraft", "f_11713_"));
    public static final SoundEvent f_11736_ = new SoundEvent(new ResourceLocation("minecraft", "f_11736_"));
    public static final SoundEvent f_11757_ = new SoundEvent(new ResourceLocation("minecraft", "f_11757_"));
    public static final SoundEvent f_11769_ = new SoundEvent(new ResourceLocation("minecraft", "f_11769_"));
    public static final SoundEvent f_11871_ = new SoundEvent(new ResourceLocation("minecraft", "f_11871_"));
    public static final SoundEvent f_11887_ = new SoundEvent(new ResourceLocation("minecraft", "f_11887_"));
    public static final SoundEvent f_11913_ = new SoundEvent(new ResourceLocation("minecraft", "f_11913_"));
    public static final SoundEvent f_12275_ = new SoundEvent(new ResourceLocation("minecraft", "f_12275_"));
    public static final SoundEvent f_12496_ = new SoundEvent(new ResourceLocation("minecraft", "f_12496_"));
    public static final SoundEvent f_144243_ = new SoundEvent(new ResourceLocation("minecraft", "f_144243_"));
}
