/*
 * Counts how many times a server player has used a technique and raises a stored mastery level at
 * fixed use milestones. Both values live in the player's persistent data. The five milestone
 * arrays are parallel and indexed by level minus one, so level 1 pairs 500 uses with a 1.05
 * multiplier, its name, its colour and its advancement. Each recorded use also feeds sorcerer XP
 * and brain-damage tracking. Other code reads the damage multiplier back through
 * getDamageMultiplier.
 */
package net.mcreator.hyperkaisenaddon.util;

import net.mcreator.hyperkaisenaddon.ModGameRules;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

public final class TechniqueMasteryUtil {

	public static final String NBT_USES = "HyperKaisen_TechUses";
	public static final String NBT_MASTERY_LEVEL = "HyperKaisenTechMasteryLevel";

	private static final int[] MILESTONES = {500, 2000};
	private static final double[] DAMAGE_MULT = {1.05, 1.10};

	private static final ResourceLocation ADV_1 = new ResourceLocation("hyperkaisenaddon", "technique_mastery_1");
	private static final ResourceLocation ADV_2 = new ResourceLocation("hyperkaisenaddon", "technique_mastery_2");
	private static final ResourceLocation[] ADVANCEMENTS = {ADV_1, ADV_2};

	private static final String[] MILESTONE_NAMES = {"Seasoned Sorcerer", "Second Nature"};
	private static final String[] MILESTONE_COLORS = {"§b", "§6"};

	private TechniqueMasteryUtil() {
	}

	/**
	 * Use recording only runs for server players, so the counter and the milestone rewards never
	 * advance on other entities.
	 */
	public static void recordUse(Entity entity) {
		if (!(entity instanceof ServerPlayer player))
			return;
		CompoundTag data = player.getPersistentData();
		int uses = data.m_128451_(NBT_USES) + 1;
		data.m_128405_(NBT_USES, uses);
		SorcererMasteryUtil.addXP(player, SorcererMasteryUtil.getTechniqueUseXP());
		BrainDamageUtil.trackTechUse(player);

		int currentLevel = data.m_128451_(NBT_MASTERY_LEVEL);
		// The loop starts at the stored level, so a milestone that was already reached is not
		// announced or granted again. If stored uses are already past several unclaimed
		// thresholds, one call grants each of them in order.
		for (int i = currentLevel; i < MILESTONES.length; i++) {
			if (uses >= MILESTONES[i]) {
				data.m_128405_(NBT_MASTERY_LEVEL, i + 1);
				currentLevel = i + 1;
				String color = MILESTONE_COLORS[i];
				// The percentage comes from the multiplier. For the second milestone, (1.10 - 1.0)
				// * 100 is just above 10 and the int cast gives "+10%".
				player.m_5661_(Component.m_237113_(color + "§l★ " + MILESTONE_NAMES[i] + "! §r" + color + " (+" + (int) ((DAMAGE_MULT[i] - 1.0) * 100) + "% technique dmg)"), false);
				player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 1.0F, 1.3F);
				grantAdvancement(player, ADVANCEMENTS[i]);
			}
		}
	}

	/**
	 * Returns 1.0 for a null entity, level 0, or any stored level outside 1 to 2. Otherwise level
	 * n maps to DAMAGE_MULT[n - 1], e.g. level 2 gives 1.10.
	 */
	public static double getDamageMultiplier(Entity entity) {
		if (entity == null)
			return 1.0;
		int level = entity.getPersistentData().m_128451_(NBT_MASTERY_LEVEL);
		if (level <= 0 || level > DAMAGE_MULT.length)
			return 1.0;
		return DAMAGE_MULT[level - 1];
	}

	public static int getUseCount(Entity entity) {
		if (entity == null)
			return 0;
		return entity.getPersistentData().m_128451_(NBT_USES);
	}

	public static int getMasteryLevel(Entity entity) {
		if (entity == null)
			return 0;
		return entity.getPersistentData().m_128451_(NBT_MASTERY_LEVEL);
	}

	/**
	 * Does nothing if the achievements-disabling game rule is on, the server field is null, the
	 * advancement id is unknown, or the advancement is already done. Otherwise it awards every
	 * remaining criterion so the advancement completes at once.
	 */
	private static void grantAdvancement(ServerPlayer player, ResourceLocation id) {
		if (player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_ACHIEVEMENTS))
			return;
		if (player.f_8924_ == null)
			return;
		Advancement advancement = player.f_8924_.m_129889_().m_136041_(id);
		if (advancement == null)
			return;
		AdvancementProgress progress = player.m_8960_().m_135996_(advancement);
		if (progress.m_8193_())
			return;
		for (String criterion : progress.m_8219_()) {
			player.m_8960_().m_135988_(advancement, criterion);
		}
	}
}
