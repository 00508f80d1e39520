/*
 * Prepares a server player to switch cursed techniques and grants the technique-selection
 * advancement. prepareForSelection strips the active technique effect and clears state left over
 * from other techniques: Utahime buffs and domain data, the saved Ui Ui warp mark, and the Kenjaku
 * body keys. It then repairs a curse-power base that is too low. Technique selectors such as
 * selectUiUi call it before writing a new technique number.
 */
package net.mcreator.hyperkaisenaddon.util;

import net.mcreator.hyperkaisenaddon.ModGameRules;
import net.mcreator.hyperkaisenaddon.network.ModPackets;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public final class TechniqueSelectionUtil {

	private static final ResourceLocation SELECT_TECHNIQUE_ADVANCEMENT = new ResourceLocation("jujutsucraft", "advancement_select_technique");

	private TechniqueSelectionUtil() {
	}

	public static void prepareForSelection(ServerPlayer player) {
		player.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
		UtahimeTechniqueUtil.removeSoloForbiddenAreaBuff(player);
		UtahimeTechniqueUtil.clearUtahimeDomainState(player);
		UiUiTechniqueUtil.clearSavedWarp(player);
		CompoundTag data = player.getPersistentData();
		data.m_128473_(KenjakuTechniqueUtil.NBT_STORED_BODY);
		data.m_128473_(KenjakuTechniqueUtil.NBT_ACTIVE_BODY);
		// The broadcast runs after both Kenjaku keys have been removed, so clients receive the
		// cleared body state.
		ModPackets.broadcastKenjakuActiveBody(player);
		player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> {
			// A former curse power below 10 is reset to 200, and the maximum is rebuilt as 200
			// times the rounded value of (2 + level) / 1.1. At level 0, 2 / 1.1 is about 1.82,
			// which rounds to 2, so the maximum becomes 400. The current power is then capped to
			// that maximum.
			if (cap.PlayerCursePowerFormer < 10) {
				cap.PlayerCursePowerFormer = 200;
				cap.PlayerCursePowerMAX = cap.PlayerCursePowerFormer * Math.round((2 + cap.PlayerLevel) / 1.1);
				if (cap.PlayerCursePower > cap.PlayerCursePowerMAX)
					cap.PlayerCursePower = cap.PlayerCursePowerMAX;
				cap.syncPlayerVariables(player);
			}
		});
	}

	/**
	 * Follows the same steps as the mastery advancement grant. It respects the
	 * achievements-disabling game rule, skips a missing or finished advancement, and awards each
	 * remaining criterion.
	 */
	public static void grantTechniqueSelectionAdvancement(ServerPlayer player) {
		if (player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_ACHIEVEMENTS))
			return;
		Advancement advancement = player.f_8924_.m_129889_().m_136041_(SELECT_TECHNIQUE_ADVANCEMENT);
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
