package net.mcreator.hyperkaisenaddon.util;

import net.mcreator.hyperkaisenaddon.ModGameRules;
import net.mcreator.hyperkaisenaddon.network.ModPackets;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

/**
 * Helper for the HyperKaisen Status System — dual XP tracks.
 *
 * ── Technique XP ────────────────────────────────────────────────────────────
 * Earn 10 XP on every JJK technique cast.
 * Technique damage bonus grows with level, reaching +100 % at max level.
 * Formula: bonus% = (currentLevel / maxLevel) ^ 1.5 × 100
 *
 * ── Physical XP ─────────────────────────────────────────────────────────────
 * Earn 5 XP on every M1 hit.
 * Physical resistance grows with level, reaching 50 % at max level.
 * Formula: reduction = (currentLevel / maxLevel) ^ 1.5 × 0.5
 *
 * Both tracks share the same XP-per-level curve and the HYPER_LEVEL_CAP level cap.
 * Can be turned off via ModGameRules.HYPER_STATUS.
 */
public final class StatusXPUtil {

	public static final String NBT_TECH_XP = "HyperKaisenTechXP";
	public static final String NBT_PHYS_XP = "HyperKaisenPhysXP";

	/** XP awarded per technique cast. */
	public static final long XP_PER_TECH_USE = 10L;

	/** XP awarded per M1 hit. */
	public static final long XP_PER_M1_HIT = 5L;

	private StatusXPUtil() {}

	// ─── Level curve ───────────────────────────────────────────────────────

	public static long xpForLevel(int n) {
		// XP needed to go from level n - 1 to level n. Example: level 3 needs 300.
		return 100L * n;
	}

	// ─── Level from accumulated XP ─────────────────────────────────────────

	public static long totalXpAtLevel(int n) {
		if (n > 1_000_000) n = 1_000_000;
		// Sum of xpForLevel(1..n) = 50·n·(n + 1). Example: n = 3 → 600. Clamping n to 1,000,000
		// keeps the product well within long range.
		return 100L * n * (n + 1) / 2L;
	}

	public static int computeLevel(long xp, int maxLevel) {
		// Zero or negative XP, or a cap of 0 or less, gives level 0.
		if (maxLevel <= 0 || xp <= 0) return 0;
		// Solves 50·n·(n + 1) = xp for n; truncating rounds down to the last level fully paid for.
		// Example: 600 → (−1 + √49) / 2 = 3; 599 → 2.997 → 2.
		double exactLevel = (-1.0 + Math.sqrt(1.0 + xp / 12.5)) / 2.0;
		int level = (int) exactLevel;
		if (level > maxLevel) level = maxLevel;
		if (level < 0) level = 0;
		return level;
	}

	public static long xpIntoLevel(long totalXp, int currentLevel, int maxLevel) {
		// At level 0, progress is capped at the 100 XP that level 1 needs.
		if (currentLevel <= 0) return Math.min(totalXp, xpForLevel(1));
		// At the cap, progress always reads 0.
		if (currentLevel >= maxLevel) return 0L;
		return totalXp - totalXpAtLevel(currentLevel);
	}

	// ─── Technique stat helpers ────────────────────────────────────────────

	/**
	 * Technique damage bonus percentage for a given level.
	 * At max level the bonus is exactly +100 %.
	 * Formula: (level / maxLevel) ^ 1.5 × 100
	 */
	public static double getTechDamageBonusPct(int level, int maxLevel) {
		if (level <= 0 || maxLevel <= 0) return 0.0;
		// Example: level 50 of 100 → 0.5^1.5 ≈ 0.354 → +35.4 %.
		return Math.pow((double) level / maxLevel, 1.5) * 100.0;
	}

	/**
	 * Physical damage-reduction factor (0.0 – 1.0) for a given level.
	 * At max level the factor is 0.5 (i.e. 50 % reduction).
	 * Formula: (level / maxLevel) ^ 1.5 × 0.5
	 */
	public static double getPhysResReductionFactor(int level, int maxLevel) {
		if (level <= 0 || maxLevel <= 0) return 0.0;
		// Example: level 50 of 100 → 0.354 × 0.5 ≈ 0.177, a 17.7 % reduction.
		return Math.pow((double) level / maxLevel, 1.5) * 0.5;
	}

	// ─── Damage-multiplier helpers ─────────────────────────────────────────

	/**
	 * Returns the technique-damage multiplier for this entity based on their
	 * current technique level.  Returns 1.0 when the status system is disabled.
	 *
	 * At max level the multiplier is 2.0 (+100 %).
	 */
	public static double getTechDamageMultiplier(Entity entity) {
		if (entity == null) return 1.0;
		if (!entity.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_STATUS)) return 1.0;

		// The cap is read from the game rule on every call. Changing it works out a new level from
		// the same stored XP.
		int maxLevel = entity.m_9236_().m_46469_().m_46215_(ModGameRules.HYPER_LEVEL_CAP);
		long xp = entity.getPersistentData().m_128454_(NBT_TECH_XP);
		int level = computeLevel(xp, maxLevel);
		return 1.0 + getTechDamageBonusPct(level, maxLevel) / 100.0;
	}

	/**
	 * Reduces an incoming damage value based on the entity's physical-resistance
	 * level.  Returns the original value when the status system is disabled.
	 *
	 * At max level the reduction is 50 % (factor 0.5).
	 */
	public static float applyPhysResistance(Entity entity, float damage) {
		if (entity == null) return damage;
		if (!entity.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_STATUS)) return damage;

		int maxLevel = entity.m_9236_().m_46469_().m_46215_(ModGameRules.HYPER_LEVEL_CAP);
		long xp = entity.getPersistentData().m_128454_(NBT_PHYS_XP);
		int level = computeLevel(xp, maxLevel);
		double factor = getPhysResReductionFactor(level, maxLevel);
		// Example: 10 damage with factor 0.177 → about 8.23.
		return (float) (damage * (1.0 - factor));
	}

	// ─── XP-gain methods (called server-side) ──────────────────────────────

	/**
	 * Awards Technique XP for a JJK technique cast.
	 * Only awards if both HYPER_STATUS and HYPER_NORMAL_XP are enabled (and below max level).
	 */
	public static void addTechXP(ServerPlayer player, long amount) {
		if (!player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_STATUS)) return;
		if (!player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_NORMAL_XP)) return;

		int maxLevel = player.m_9236_().m_46469_().m_46215_(ModGameRules.HYPER_LEVEL_CAP);
		CompoundTag data = player.getPersistentData();
		long oldXp = data.m_128454_(NBT_TECH_XP);
		int oldLevel = computeLevel(oldXp, maxLevel);
		// No XP is added once the track is at the cap.
		if (oldLevel >= maxLevel) return;

		// XP is clamped to the total for the cap. Example: cap 100 → 50 × 100 × 101 = 505,000.
		long newXp = Math.min(oldXp + amount, totalXpAtLevel(maxLevel));
		data.m_128356_(NBT_TECH_XP, newXp);
		// A status packet is sent on every gain, before any level-up message.
		ModPackets.syncStatusToClient(player);

		int newLevel = computeLevel(newXp, maxLevel);
		if (newLevel > oldLevel) {
			String bonus = String.format("%.1f", getTechDamageBonusPct(newLevel, maxLevel));
			player.m_5661_(Component.m_237113_(
					"§b§l⚡ §r§bTechnique Level Up§e → Level " + newLevel +
							" §7(+" + bonus + "% technique dmg)"), false);
			player.m_9236_().m_5594_(null, player.m_20183_(),
					SoundEvents.f_12275_,
					SoundSource.PLAYERS, 0.8f, 1.2f);
		}
	}

	/**
	 * Awards Physical XP for an M1 hit.
	 * Only awards if both HYPER_STATUS and HYPER_NORMAL_XP are enabled (and below max level).
	 */
	public static void addPhysXP(ServerPlayer player, long amount) {
		if (!player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_STATUS)) return;
		if (!player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_NORMAL_XP)) return;

		int maxLevel = player.m_9236_().m_46469_().m_46215_(ModGameRules.HYPER_LEVEL_CAP);
		CompoundTag data = player.getPersistentData();
		long oldXp = data.m_128454_(NBT_PHYS_XP);
		int oldLevel = computeLevel(oldXp, maxLevel);
		if (oldLevel >= maxLevel) return;

		long newXp = Math.min(oldXp + amount, totalXpAtLevel(maxLevel));
		data.m_128356_(NBT_PHYS_XP, newXp);
		ModPackets.syncStatusToClient(player);

		int newLevel = computeLevel(newXp, maxLevel);
		if (newLevel > oldLevel) {
			String reduction = String.format("%.1f", getPhysResReductionFactor(newLevel, maxLevel) * 100.0);
			player.m_5661_(Component.m_237113_(
					"§6§l⚔ §r§6Physical Level Up§e → Level " + newLevel +
							" §7(+" + reduction + "% phys. resistance)"), false);
			player.m_9236_().m_5594_(null, player.m_20183_(),
					SoundEvents.f_12275_,
					SoundSource.PLAYERS, 0.8f, 1.0f);
		}
	}

	// ─── Setters (admin / command use) ─────────────────────────────────────

	public static void setTechXP(ServerPlayer player, long xp) {
		int maxLevel = player.m_9236_().m_46469_().m_46215_(ModGameRules.HYPER_LEVEL_CAP);
		// XP is clamped to the range 0 through the cap total. Unlike the add methods, this ignores
		// HYPER_STATUS and HYPER_NORMAL_XP and sends no status packet.
		player.getPersistentData().m_128356_(NBT_TECH_XP, Math.max(0L, Math.min(xp, totalXpAtLevel(maxLevel))));
	}

	public static void setPhysXP(ServerPlayer player, long xp) {
		int maxLevel = player.m_9236_().m_46469_().m_46215_(ModGameRules.HYPER_LEVEL_CAP);
		player.getPersistentData().m_128356_(NBT_PHYS_XP, Math.max(0L, Math.min(xp, totalXpAtLevel(maxLevel))));
	}

	// ─── Getters ───────────────────────────────────────────────────────────

	public static long getTechXP(Entity entity) {
		// Returns the raw stored XP; a missing key reads as 0.
		return entity.getPersistentData().m_128454_(NBT_TECH_XP);
	}

	public static long getPhysXP(Entity entity) {
		return entity.getPersistentData().m_128454_(NBT_PHYS_XP);
	}
}
