/*
 * Implements technique number 501: choosing it for a player and running its numbered skills.
 * selectInsect writes the technique number into the player's capability, resets the selected skill
 * to 0 and syncs. It then gives a starter item when the ability flag is unset. execute rounds the
 * selected skill and routes 1 and 2 to shared base attack procedures, 3 and 4 to energy-wave
 * procedures, and 5 to a single-target debuff. The energy waves are wrapped with a cooldown and a
 * temporary "skill" value. getSkillName and getSkillCost describe the same numbers, and several
 * paths end by removing the cursed-technique effect from the caster.
 */
package net.mcreator.hyperkaisenaddon.util;

import java.util.Comparator;

import net.mcreator.hyperkaisenaddon.ModGameRules;
import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.AttackContinueProcedure;
import net.mcreator.jujutsucraft.procedures.AttackStrongProcedure;
import net.mcreator.jujutsucraft.procedures.SkillEnergyWave1Procedure;
import net.mcreator.jujutsucraft.procedures.SkillEnergyWave2Procedure;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.items.ItemHandlerHelper;

public final class InsectTechniqueUtil {

	public static final int TECHNIQUE_NUMBER = 501;

	/**
	 * Both values are ticks, e.g. 220 ticks is 11 s at 20 ticks per second.
	 */
	private static final int IMPACT_WAVE_COOLDOWN_TICKS = 220;
	private static final int ENERGY_BARRAGE_COOLDOWN_TICKS = 320;

	private InsectTechniqueUtil() {
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, double localSkill) {
		if (entity == null)
			return;

		// Rounds rather than truncates, so 2.6 selects skill 3 and 2.4 selects skill 2.
		int skill = (int) Math.round(localSkill);

		switch (skill) {
			case 0 -> {
				// slot 0 has no technique action here
			}
			case 1 -> AttackStrongProcedure.execute(world, x, y, z, entity);
			case 2 -> AttackContinueProcedure.execute(world, x, y, z, entity);

			case 3 -> executeEnergyWave1(world, x, y, z, entity);
			case 4 -> executeEnergyWave2(world, x, y, z, entity);
			case 5 -> executeVenomBurst(world, x, y, z, entity);

			// Any number outside 0–5 only removes the cursed-technique effect. Skills 0–2 leave
			// that effect alone.
			default -> clearTechniqueEffect(entity);
		}
	}

	public static void selectInsect(ServerPlayer player) {
		// Runs before the capability is overwritten, so the shared preparation sees the player's
		// previous technique.
		TechniqueSelectionUtil.prepareForSelection(player);

		player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
			.ifPresent(cap -> {
				cap.PlayerCurseTechnique = TECHNIQUE_NUMBER;
				cap.PlayerSelectCurseTechnique = 0;
				cap.syncPlayerVariables(player);
			});

		// The starter item is given only when the ability flag f_35937_ is false.
		if (!player.m_150110_().f_35937_) {
			ItemStack starter = new ItemStack(JujutsucraftModItems.CURSED_TECHNIQUE_STARTER.get());
			starter.m_41764_(1);
			ItemHandlerHelper.giveItemToPlayer(player, starter);
		}

		TechniqueSelectionUtil.grantTechniqueSelectionAdvancement(player);

		player.m_5661_(
			Component.m_237113_("§5§l⚡ §dSpecial Grade Insect §5selected!"),
			true
		);
	}

	public static String getSkillName(double selectNumber) {
		int skill = (int) Math.round(selectNumber);

		return switch (skill) {
			// Slots 0–2 reuse translated base attack names; only 3–5 have fixed English names.
			case 0 -> Component.m_237115_("jujutsu.technique.attack1").getString();
			case 1 -> Component.m_237115_("jujutsu.technique.attack2").getString();
			case 2 -> Component.m_237115_("jujutsu.technique.attack3").getString();

			case 3 -> "Impact Wave";
			case 4 -> "Energy Barrage";
			case 5 -> "Venom Burst";

			default -> "";
		};
	}

	/**
	 * Only skills 3–5 cost anything; any other number, including the base attacks, returns 0.
	 */
	public static double getSkillCost(double selectNumber) {
		int skill = (int) Math.round(selectNumber);

		return switch (skill) {

			case 3 -> 250.0;
			case 4 -> 350.0;
			case 5 -> 300.0;

			default -> 0.0;
		};
	}

	private static void executeVenomBurst(LevelAccessor world, double x, double y, double z, Entity entity) {
		// A non-living caster returns without a cooldown and without clearing the effect.
		if (!(entity instanceof LivingEntity caster))
			return;

		// With the HYPER_NEW_ATTACKS game rule off, the skill does nothing but clear the effect,
		// and no cooldown is set.
		if (!entity.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_NEW_ATTACKS)) {
			clearTechniqueEffect(entity);
			return;
		}

		// The cooldown is set before the target search, so it applies even when no target is
		// found.
		TechniqueCooldownUtil.setCooldownTicks(entity, 260);

		// The search box is a 24-block cube centred on the passed x, y, z, not on the caster's own
		// position.
		double r = 12.0;

		// Afflict the nearest living, non-allied entity within range
		entity.m_9236_()
			.m_45976_(
				LivingEntity.class,
				new AABB(x - r, y - r, z - r, x + r, y + r, z + r)
			)
			.stream()
			.filter(e -> e != caster && e.m_6084_() && !e.m_7307_(caster))
			.min(Comparator.comparingDouble(e -> e.m_20275_(x, y, z)))
			.ifPresent(target -> {
				// The chosen target gets one effect at amplifier 1 for 120 ticks (6 s) and another
				// at amplifier 0 for 60 ticks (3 s). Only the single closest target is hit;
				// entities that report themselves allied with the caster are skipped.
				target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 120, 1, false, true));
				target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 60, 0, false, true));
			});

		clearTechniqueEffect(entity);
	}

	private static void executeEnergyWave1(LevelAccessor world, double x, double y, double z, Entity entity) {
		TechniqueCooldownUtil.setCooldownTicks(entity, IMPACT_WAVE_COOLDOWN_TICKS);

		// Saves the current "skill" value so it can be put back once the procedure has run.
		double originalSkill = entity.getPersistentData().m_128459_("skill");
		// The procedure runs with "skill" at 1; executeEnergyWave2 uses 2 the same way.
		entity.getPersistentData().m_128347_("skill", 1);

		SkillEnergyWave1Procedure.execute(world, x, y, z, entity);

		restoreOrFinishSkill(entity, originalSkill);
	}

	private static void executeEnergyWave2(LevelAccessor world, double x, double y, double z, Entity entity) {
		TechniqueCooldownUtil.setCooldownTicks(entity, ENERGY_BARRAGE_COOLDOWN_TICKS);

		double originalSkill = entity.getPersistentData().m_128459_("skill");
		entity.getPersistentData().m_128347_("skill", 2);

		SkillEnergyWave2Procedure.execute(world, x, y, z, entity);

		restoreOrFinishSkill(entity, originalSkill);
	}

	private static void restoreOrFinishSkill(Entity entity, double originalSkill) {
		double resultSkill = entity.getPersistentData().m_128459_("skill");

		// If the procedure left "skill" at 0, the effect is removed and the saved value is not
		// restored. Otherwise the saved value returns, e.g. an original 4.0 is written back over a
		// leftover 1.0.
		if (resultSkill == 0.0) {
			clearTechniqueEffect(entity);
		} else {
			entity.getPersistentData().m_128347_("skill", originalSkill);
		}
	}

	private static void clearTechniqueEffect(Entity entity) {
		if (entity instanceof LivingEntity living) {
			living.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
		}
	}
}
