// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.world.effect;

/** The vanilla effects this mod names. */
public final class MobEffects {
    private MobEffects() {}

    public static final MobEffect f_19596_ = reg("speed", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19597_ = reg("slowness", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19600_ = reg("strength", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19605_ = reg("regeneration", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19606_ = reg("resistance", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19607_ = reg("fire_resistance", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19609_ = reg("invisibility", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19610_ = reg("blindness", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19613_ = reg("weakness", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19614_ = reg("poison", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19615_ = reg("wither", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19619_ = reg("glowing", MobEffectCategory.NEUTRAL);

    private static MobEffect reg(String name, MobEffectCategory category) {
        // Every effect here gets color 0 and the base class's empty hooks, so none acts while it
        // runs, unlike Minecraft, where for example poison deals damage.
        MobEffect effect = new MobEffect(category, 0);
        net.minecraftforge.registries.ForgeRegistries.MOB_EFFECTS.register(new net.minecraft.resources.ResourceLocation("minecraft", name), effect);
        return effect;
    }
}
