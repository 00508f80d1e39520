// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;

/** An effect kind; the hooks below are what an effect instance calls while it runs. */
public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    public MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    /** isDurationEffectTick: whether applyEffectTick runs this tick. */
    public boolean m_6584_(int duration, int amplifier) { return false; }

    /** applyEffectTick */
    public void m_6742_(LivingEntity entity, int amplifier) {}

    /** addAttributeModifiers: when the effect starts. */
    public void m_6385_(LivingEntity entity, AttributeMap attributes, int amplifier) {}

    /** removeAttributeModifiers: when the effect ends or is removed. */
    public void m_6386_(LivingEntity entity, AttributeMap attributes, int amplifier) {}

    @Override public String toString() {
        var key = net.minecraftforge.registries.ForgeRegistries.MOB_EFFECTS.getKey(this);
        return key == null ? super.toString() : key.toString();
    }
}
