/*
 * Defines a harmful status effect with no per-tick action of its own.
 */
package net.mcreator.hyperkaisenaddon.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class MidEyeEffect extends MobEffect {
    public MidEyeEffect() {
        super(MobEffectCategory.HARMFUL, 0x1A0A0A);
    }

    /**
     * Returning false for every duration and amplifier means the effect's tick action never runs.
     */
    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }
}
