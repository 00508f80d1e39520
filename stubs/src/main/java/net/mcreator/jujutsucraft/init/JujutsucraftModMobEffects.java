// Stand-in for the host mod (jujutsucraft): not the real class, only the members this mod uses.
package net.mcreator.jujutsucraft.init;

import net.mcreator.jujutsucraft.procedures.CursedTechniqueOnPotionActiveTickProcedure;
import net.mcreator.jujutsucraft.procedures.DeathPaintingBloodOnEffectActiveTickProcedure;
import net.mcreator.jujutsucraft.procedures.DomainExpansionCreateBarrierProcedure;
import net.mcreator.jujutsucraft.procedures.DomainExpansionEffectExpiresProcedure;
import net.mcreator.jujutsucraft.procedures.ReverseCursedTechniqueOnEffectActiveTickProcedure;
import net.mcreator.jujutsucraft.procedures.SimpleDomainEffectStartedappliedProcedure;
import net.mcreator.jujutsucraft.procedures.SimpleDomainOnEffectActiveTickProcedure;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The host's effects; those with procedures run them when they start, tick or end, as the host does. */
public class JujutsucraftModMobEffects {
    interface Hook { void run(LivingEntity e); }

    static class HostEffect extends MobEffect {
        private final Hook start, tick, end;

        HostEffect(MobEffectCategory category, Hook start, Hook tick, Hook end) {
            super(category, 0);
            this.start = start;
            this.tick = tick;
            this.end = end;
        }

        @Override public boolean m_6584_(int duration, int amplifier) { return tick != null; }
        @Override public void m_6742_(LivingEntity e, int amplifier) { if (tick != null) tick.run(e); }
        @Override public void m_6385_(LivingEntity e, AttributeMap a, int amplifier) { if (start != null) start.run(e); }
        @Override public void m_6386_(LivingEntity e, AttributeMap a, int amplifier) { if (end != null) end.run(e); }
    }

    public static final RegistryObject<MobEffect> CURSED_TECHNIQUE = reg("cursed_technique",
            new HostEffect(MobEffectCategory.BENEFICIAL, null, e -> CursedTechniqueOnPotionActiveTickProcedure.execute(e.m_9236_(), e.m_20185_(), e.m_20186_(), e.m_20189_(), e), null));
    public static final RegistryObject<MobEffect> REVERSE_CURSED_TECHNIQUE = reg("reverse_cursed_technique",
            new HostEffect(MobEffectCategory.BENEFICIAL, null, e -> ReverseCursedTechniqueOnEffectActiveTickProcedure.execute(e.m_9236_(), e.m_20185_(), e.m_20186_(), e.m_20189_(), e), null));
    public static final RegistryObject<MobEffect> SIMPLE_DOMAIN = reg("simple_domain",
            new HostEffect(MobEffectCategory.BENEFICIAL,
                    e -> SimpleDomainEffectStartedappliedProcedure.execute(e.m_9236_(), e.m_20185_(), e.m_20186_(), e.m_20189_(), e),
                    e -> SimpleDomainOnEffectActiveTickProcedure.execute(e.m_9236_(), e.m_20185_(), e.m_20186_(), e.m_20189_(), e), null));
    public static final RegistryObject<MobEffect> DOMAIN_EXPANSION = reg("domain_expansion",
            new HostEffect(MobEffectCategory.BENEFICIAL,
                    e -> DomainExpansionCreateBarrierProcedure.execute(e.m_9236_(), e.m_20185_(), e.m_20186_(), e.m_20189_(), e), null,
                    e -> DomainExpansionEffectExpiresProcedure.execute(e.m_9236_(), e.m_20185_(), e.m_20186_(), e.m_20189_(), e)));
    public static final RegistryObject<MobEffect> DEATH_PAINTING_BLOOD = reg("death_painting_blood",
            new HostEffect(MobEffectCategory.HARMFUL, null, e -> DeathPaintingBloodOnEffectActiveTickProcedure.execute(e.m_9236_(), e.m_20185_(), e.m_20186_(), e.m_20189_(), e), null));
    public static final RegistryObject<MobEffect> BRAIN_DAMAGE = reg("brain_damage", new MobEffect(MobEffectCategory.HARMFUL, 0));
    public static final RegistryObject<MobEffect> COOLDOWN_TIME = reg("cooldown_time", new MobEffect(MobEffectCategory.HARMFUL, 0));
    public static final RegistryObject<MobEffect> FALLING_BLOSSOM_EMOTION = reg("falling_blossom_emotion", new MobEffect(MobEffectCategory.BENEFICIAL, 0));
    public static final RegistryObject<MobEffect> FATIGUE = reg("fatigue", new MobEffect(MobEffectCategory.HARMFUL, 0));
    public static final RegistryObject<MobEffect> JACKPOT = reg("jackpot", new MobEffect(MobEffectCategory.BENEFICIAL, 0));
    public static final RegistryObject<MobEffect> STUN = reg("stun", new MobEffect(MobEffectCategory.HARMFUL, 0));
    public static final RegistryObject<MobEffect> SUKUNA_EFFECT = reg("sukuna_effect", new MobEffect(MobEffectCategory.BENEFICIAL, 0));

    /**
     * The effect is built and registered as soon as this class loads, unlike the host's MCreator
     * registers, which use a DeferredRegister and build each effect lazily during Forge's registry
     * event.
     */
    private static RegistryObject<MobEffect> reg(String name, MobEffect effect) {
        ResourceLocation id = new ResourceLocation("jujutsucraft", name);
        ForgeRegistries.MOB_EFFECTS.register(id, effect);
        return RegistryObject.create(id, ForgeRegistries.MOB_EFFECTS);
    }

    public static void init() {}
}
