/*
 * Keeps technique cooldowns for an entity in two ways: as a stored tick count in its persistent
 * data, or as a hidden cooldown status effect added to living entities.
 */
package net.mcreator.hyperkaisenaddon.util;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public final class TechniqueCooldownUtil {

	private TechniqueCooldownUtil() {
	}

	/**
	 * Never shortens an existing cooldown, because it writes the larger of the stored value and
	 * the new one. For example, with 100 stored, a call with 50 leaves 100 and a call with 150
	 * writes 150. A null entity or a count of zero or less is ignored.
	 */
	public static void setCooldownTicks(Entity entity, int cooldownTicks) {
		if (entity == null || cooldownTicks <= 0)
			return;
		entity.getPersistentData().m_128347_("COOLDOWN_TICKS", Math.max(entity.getPersistentData().m_128459_("COOLDOWN_TICKS"), cooldownTicks));
	}

	/**
	 * Non-living entities and counts of zero or less are ignored. The effect is added only when
	 * the level is not client-side, with amplifier 0 and both effect flags off.
	 */
	public static void applyCooldown(Entity entity, int cooldownTicks) {
		if (!(entity instanceof LivingEntity living) || cooldownTicks <= 0)
			return;
		if (!living.m_9236_().m_5776_()) {
			living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.COOLDOWN_TIME.get(), cooldownTicks, 0, false, false));
		}
	}
}
