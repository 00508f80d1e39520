// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.core.particles;

/** The particle kinds this mod sends, each known by its field name. */
public final class ParticleTypes {
    private ParticleTypes() {}

    public static final ParticleOptions f_123744_ = new ParticleOptions("f_123744_");
    public static final ParticleOptions f_123745_ = new ParticleOptions("f_123745_");
    public static final ParticleOptions f_123750_ = new ParticleOptions("f_123750_");
    public static final ParticleOptions f_123760_ = new ParticleOptions("f_123760_");
    public static final ParticleOptions f_123762_ = new ParticleOptions("f_123762_");
    public static final ParticleOptions f_123767_ = new ParticleOptions("f_123767_");
    public static final ParticleOptions f_123771_ = new ParticleOptions("f_123771_");
    public static final ParticleOptions f_123789_ = new ParticleOptions("f_123789_");
    public static final ParticleOptions f_123809_ = new ParticleOptions("f_123809_");
    public static final ParticleOptions f_123810_ = new ParticleOptions("f_123810_");
    public static final ParticleOptions f_123813_ = new ParticleOptions("f_123813_");
}
