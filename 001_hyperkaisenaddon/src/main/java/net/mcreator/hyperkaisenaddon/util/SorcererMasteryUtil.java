package net.mcreator.hyperkaisenaddon.util;

import java.util.UUID;

import net.mcreator.hyperkaisenaddon.ModGameRules;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Handles the player's Sorcerer Mastery level (and its stat bonuses) plus its
 * XP. The mastery ranks are fixed names (Supreme Grade / Catastrophe /
 * Transcendent) rather than arbitrary numbers.
 *
 * XP sources:
 *   - Killing a mob: 4–80 XP depending on the victim's max health
 *   - Using a technique: +1 XP per cast
 */
public final class SorcererMasteryUtil {

	public static final String NBT_MASTERY_XP = "HyperKaisenMasteryXP";
	public static final String NBT_MASTERY_LEVEL = "HyperKaisenMasteryLevel";
	public static final int MAX_LEVEL = 3;

	// Fixed UUIDs so modifiers can be retrieved / removed by ID on sync.
	private static final UUID MASTERY_HP_UUID = UUID.fromString("a3b1c7e0-9d2f-4a5b-8e1c-6f3d7a9b4c2e");
	private static final UUID MASTERY_ATK_UUID = UUID.fromString("b4c2d8f1-ae30-4b6c-9f2d-7a4e8b5c3d1f");

	// XP required to advance *from* level N to N+1.
	private static final int[] XP_PER_LEVEL = {
			2_000,  // Supreme Grade      (Lv 1)
			5_000,  // Catastrophe        (Lv 2)
			10_000, // Transcendent Grade       (Lv 3)
	};

	// Bonuses granted for the current rank.
	private static final double[] HP_PER_RANK = {
			4,   // Supreme Grade      (Lv 1)
			10,  // Catastrophe        (Lv 2)
			20,  // Transcendent Grade (Lv 3) — capped
	};
	private static final double[] ATK_PER_RANK = {
			9,  // Supreme Grade      (Lv 1)
			18, // Catastrophe        (Lv 2)
			30, // Transcendent Grade (Lv 3) — capped
	};

	/**
	 * All five rank arrays are indexed by level - 1 and must each hold MAX_LEVEL entries in the
	 * same order.
	 */
	private static final String[] RANK_NAMES = {
			"Supreme Grade",
			"Catastrophe",
			"Transcendent",
	};

	/** Chat color codes for each rank level (index 0 = rank 1). */
	private static final String[] RANK_COLORS = {
			"§d",   // light purple — Supreme Grade
			"§c",   // red — Catastrophe
			"§4",   // dark red — Transcendent
	};

	private static final ResourceLocation[] RANK_ADVANCEMENTS = {
			new ResourceLocation("hyperkaisenaddon", "mastery_supreme"),
			new ResourceLocation("hyperkaisenaddon", "mastery_catastrophe"),
			new ResourceLocation("hyperkaisenaddon", "mastery_transcendent"),
	};

	private SorcererMasteryUtil() {
	}

	// ─── Read ─────────────────────────────────────────────────────────────────

	public static int getMasteryLevel(Entity entity) {
		// A null entity reads as level 0. Stored values above MAX_LEVEL are clamped to 3, so index
		// level - 1 stays inside the rank arrays.
		return entity != null ? Math.min(entity.getPersistentData().m_128451_(NBT_MASTERY_LEVEL), MAX_LEVEL) : 0;
	}

	public static int getMasteryXP(Entity entity) {
		return entity != null ? entity.getPersistentData().m_128451_(NBT_MASTERY_XP) : 0;
	}

	/** True once the player's level is at least 20 — required to gain any mastery XP. */
	public static boolean isSpecialGrade(ServerPlayer player) {
		// Needs PlayerLevel 20 or more; a player without the capability counts as false and gains
		// no mastery XP.
		return player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY)
				.map(cap -> cap.PlayerLevel >= 20)
				.orElse(false);
	}

	/** XP needed to reach the next level from {@code currentLevel}. */
	public static int getXPForNextLevel(int currentLevel) {
		// Negative levels and level 3 or higher get Integer.MAX_VALUE, so there is never a next
		// level past the cap.
		if (currentLevel < 0 || currentLevel >= XP_PER_LEVEL.length)
			return Integer.MAX_VALUE;
		return XP_PER_LEVEL[currentLevel];
	}

	/** Cumulative XP required to reach {@code level}. */
	public static int getTotalXPForLevel(int level) {
		// Levels past the table add nothing. Example: level 2 → 2000 + 5000 = 7000; level 3 and
		// above → 17000.
		int total = 0;
		for (int i = 0; i < level; i++) {
			if (i < XP_PER_LEVEL.length)
				total += XP_PER_LEVEL[i];
		}
		return total;
	}

	// ─── Write ────────────────────────────────────────────────────────────────

	/**
	 * Add XP to the player and handle leveling up. Applies the new rank's HP
	 * and ATK bonuses each time the rank advances. Mastery is capped at
	 * {@link #MAX_LEVEL} (Transcendent Grade).
	 */
	public static void addXP(ServerPlayer player, int amount) {
		// Zero or negative amounts are ignored, so XP never goes down here.
		if (amount <= 0)
			return;
		if (!isSpecialGrade(player))
			return; // must be Special Grade before gaining any mastery
		CompoundTag data = player.getPersistentData();
		int level = data.m_128451_(NBT_MASTERY_LEVEL);
		// At the cap, XP stops building up.
		if (level >= MAX_LEVEL)
			return; // already at cap (Transcendent Grade)

		int xp = data.m_128451_(NBT_MASTERY_XP) + amount;

		// One call can pass several ranks, with leftover XP carried over. Example: level 0 with
		// 1900 XP plus 5200 → 7100 → level 1 with 5100 → level 2 with 100.
		while (level < MAX_LEVEL && xp >= XP_PER_LEVEL[level]) {
			xp -= XP_PER_LEVEL[level];
			level++;
			// Level and XP are written before syncAttributes, because that method reads the level
			// back from NBT.
			data.m_128405_(NBT_MASTERY_XP, xp);
			data.m_128405_(NBT_MASTERY_LEVEL, level);
			syncAttributes(player);
			String rankName = RANK_NAMES[level - 1];
			String color = RANK_COLORS[level - 1];
			double atk = ATK_PER_RANK[level - 1];
			double hp = HP_PER_RANK[level - 1];
			player.m_5661_(Component.m_237113_(
					color + "§l⭐ " + rankName + "! §r" + color
							+ "(+" + String.format("%.0f", hp) + " HP, +" + String.format("%.0f", atk) + " ATK)"), false);
			player.m_9236_().m_5594_(null, player.m_20183_(),
					SoundEvents.f_12496_,
					SoundSource.PLAYERS, 1.0f, 1.0f);
			grantAdvancement(player, RANK_ADVANCEMENTS[level - 1]);
		}

		// Also saves XP when no rank was gained.
		data.m_128405_(NBT_MASTERY_XP, xp);
		data.m_128405_(NBT_MASTERY_LEVEL, level);
	}

	// ─── XP values ────────────────────────────────────────────────────────────

	/**
	 * Returns how much mastery XP a kill should reward, based on the victim's
	 * max health (used as a tier/rarity proxy).
	 */
	public static int getKillXP(float victimMaxHealth) {
		// Each upper bound is inclusive: exactly 10 HP gives 4, 40 gives 10, 300 gives 50, and
		// anything above 300 gives 80.
		if (victimMaxHealth <= 10.0f)
			return 4;  // weak mob
		if (victimMaxHealth <= 40.0f)
			return 10;  // normal mob
		if (victimMaxHealth <= 100.0f)
			return 25;  // elite mob
		if (victimMaxHealth <= 300.0f)
			return 50;  // boss → big reward
		return 80;                  // very strong boss
	}

	/** XP awarded per technique cast. */
	public static int getTechniqueUseXP() {
		return 1;
	}

	// ─── Stat application ─────────────────────────────────────────────────────

	/**
	 * Does nothing. All mastery bonuses (HP + ATK) are managed inside
	 * {@link #syncAttributes} via AttributeModifiers.
	 */
	public static void applyStrength(ServerPlayer player) {
		// intentionally empty
	}

	/**
	 * Re-applies (or updates) the HP and ATK bonuses that correspond to the
	 * player's current mastery level. Must be called:
	 * - on respawn/clone (since attribute modifiers do not survive death)
	 * - on login
	 * - whenever the mastery level changes
	 */
	public static void syncAttributes(ServerPlayer player) {
		int level = getMasteryLevel(player);
		// Level 0 gives an amount of 0, which removes any earlier HP and ATK modifiers.
		double hp = level > 0 ? HP_PER_RANK[level - 1] : 0;
		double atk = level > 0 ? ATK_PER_RANK[level - 1] : 0;
		applyModifier(player, Attributes.f_22276_, MASTERY_HP_UUID, "HyperKaisen Mastery HP", hp,
				AttributeModifier.Operation.ADDITION);
		applyModifier(player, Attributes.f_22281_, MASTERY_ATK_UUID, "HyperKaisen Mastery ATK", atk,
				AttributeModifier.Operation.ADDITION);
		// Strength passive — amplifier 0 = tier I, 1 = tier II, 2 = tier III
		if (level > 0) {
			// Strength lasts only 40 ticks (two seconds), so it runs out unless this method is
			// called again.
			player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 40, level - 1, false, true, true));
		}
	}

	private static void applyModifier(ServerPlayer player, Attribute attribute, UUID uuid,
			String name, double amount, AttributeModifier.Operation operation) {
		AttributeInstance attr = player.m_21051_(attribute);
		if (attr == null)
			return;
		AttributeModifier existing = attr.m_22111_(uuid);
		if (existing != null) {
			// An unchanged amount, within 0.001, keeps the existing modifier as it is.
			if (Math.abs(existing.m_22218_() - amount) < 0.001)
				return;
			attr.m_22120_(uuid);
		}
		// A zero amount leaves the old modifier removed and adds no new one.
		if (amount > 0)
			attr.m_22125_(new AttributeModifier(uuid, name, amount, operation));
	}

	// ─── Level names ──────────────────────────────────────────────────────────

	/**
	 * Returns the display rank name for a given mastery level,
	 * e.g. level 3 → "Transcendent".
	 */
	public static String getLevelTitle(int level) {
		// Level 0 or below shows "Special Grade"; levels above 3 show the level 3 title.
		if (level <= 0)
			return "Special Grade";
		if (level > MAX_LEVEL)
			level = MAX_LEVEL;
		return RANK_NAMES[level - 1];
	}

	// ─── Damage multiplier ────────────────────────────────────────────────────

	/**
	 * Always returns 1.0. The per-rank effect is granted through HP/ATK
	 * attribute modifiers instead (see {@link #syncAttributes}).
	 */
	public static double getDamageMultiplier(Entity entity) {
		return 1.0;
	}

	// ─── Advancement helper ───────────────────────────────────────────────────

	private static void grantAdvancement(ServerPlayer player, ResourceLocation id) {
		if (player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_ACHIEVEMENTS))
			return;
		// An id with no loaded advancement is skipped without error.
		Advancement adv = player.f_8924_.m_129889_().m_136041_(id);
		if (adv == null)
			return;
		AdvancementProgress progress = player.m_8960_().m_135996_(adv);
		if (!progress.m_8193_()) {
			for (String criterion : progress.m_8219_())
				player.m_8960_().m_135988_(adv, criterion);
		}
	}
}
