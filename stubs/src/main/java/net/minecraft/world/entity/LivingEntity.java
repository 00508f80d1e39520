// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/** Health, attributes, effects and hands. */
public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    private ItemStack mainHand = ItemStack.f_41583_, offHand = ItemStack.f_41583_;
    public float f_20883_, f_20884_, f_20885_, f_20886_;

    public LivingEntity(EntityType<? extends Entity> type, Level level) {
        super(type, level);
        for (Attribute a : Attributes.all()) attributes.put(a, new AttributeInstance(a));
        attributes.get(Attributes.f_22276_).m_22100_(type.getDefaultMaxHealth());
        health = m_21233_();
    }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }
    public double m_21133_(Attribute attribute) { return attributes.get(attribute).m_22135_(); }

    public float m_21223_() { return health; }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public void m_21153_(float value) { health = Math.max(0, Math.min(value, m_21233_())); }
    public void m_5634_(float amount) { if (health > 0) m_21153_(health + amount); }
    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }

    /**
     * hurt: Forge's LivingHurtEvent may change or cancel the amount; health drops and a
     * LivingDeathEvent is posted when it reaches 0.
     */
    @Override public boolean m_6469_(DamageSource source, float amount) {
        // The amount is cut by no armor, Resistance, absorption or invulnerability ticks, and no
        // LivingAttackEvent or LivingDamageEvent is posted, unlike Minecraft with Forge;
        // LivingHurtEvent handlers are the only change.
        if (m_9236_() == null || m_9236_().m_5776_() || health <= 0) return false;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return false;
        amount = hurt.getAmount();
        if (amount <= 0) return false;
        m_21153_(health - amount);
        if (health <= 0 && !MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) m_6667_(source);
        return true;
    }

    /** die: a dead mob leaves the level; a dead player stays until it respawns. */
    public void m_6667_(DamageSource source) {
        if (!(this instanceof net.minecraft.world.entity.player.Player)) m_146870_();
    }

    /**
     * Knockback resistance, the old motion and Forge's LivingKnockBackEvent are ignored, and the
     * upward push is always 0.4; Minecraft scales by 1 minus the resistance and keeps half the old
     * motion.
     */
    public void m_147240_(double strength, double x, double z) {
        double l = Math.sqrt(x * x + z * z);
        if (l > 0) m_20334_(-x / l * strength, 0.4, -z / l * strength);
    }

    public boolean m_7292_(MobEffectInstance instance) {
        MobEffectInstance old = effects.get(instance.m_19544_());
        if (old == null) {
            effects.put(instance.m_19544_(), instance);
            // The start hook gets null for the attribute map, where Minecraft passes the entity's
            // own attributes.
            instance.m_19544_().m_6385_(this, null, instance.m_19564_());
            return true;
        }
        return old.m_19558_(instance);
    }
    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }
    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }
    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = effects.remove(effect);
        if (removed != null) effect.m_6386_(this, null, removed.m_19564_());
        return removed != null;
    }

    public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_(); }
    public ItemStack m_21205_() { return mainHand; }
    public ItemStack m_21206_() { return offHand; }
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack; else offHand = stack;
    }

    /**
     * startUsingItem: Forge's use-start event may cancel it; the stand-in has no use duration, so an
     * item that is not cancelled is finished at once (server side only).
     */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_9236_().m_5776_()) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(this, stack, 32))) return;
        m_21008_(hand, stack.m_41720_().m_5922_(stack, m_9236_(), this));
    }

    /** Ticks every effect: applyEffectTick when due, then the count down; expired ones are removed. */
    @Override public void m_8119_() {
        super.m_8119_();
        for (MobEffectInstance inst : List.copyOf(effects.values())) {
            if (!m_6084_()) break;
            if (effects.get(inst.m_19544_()) != inst) continue;
            if (!inst.m_19552_(this)) m_21195_(inst.m_19544_());
        }
    }
}
