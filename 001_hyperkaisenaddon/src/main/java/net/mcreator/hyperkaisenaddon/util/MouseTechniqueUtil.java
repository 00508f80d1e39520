/*
 * Implements a cursed technique numbered 502 on top of the base mod's procedures. execute rounds
 * the selected skill number and dispatches to a base attack or one of four rat techniques, while
 * getSkillName and getSkillCost map the same rounded numbers to labels and energy costs.
 * selectMouse assigns the technique to a player. Each rat technique starts its cooldown, runs the
 * base procedure and then either restores the entity's skill value or removes the cursed technique
 * effect, depending on whether the procedure cleared that value.
 */
package net.mcreator.hyperkaisenaddon.util;

import net.mcreator.hyperkaisenaddon.ModGameRules;
import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.AttackContinueProcedure;
import net.mcreator.jujutsucraft.procedures.AttackStrongProcedure;
import net.mcreator.jujutsucraft.procedures.RatExplodeProcedure;
import net.mcreator.jujutsucraft.procedures.SummonRatProcedure;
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

public final class MouseTechniqueUtil {
	public static final int TECHNIQUE_NUMBER = 502;
	private static final int RAT_SWARM_COOLDOWN_TICKS = 240;
	private static final int RAT_EXPLOSION_COOLDOWN_TICKS = 420;
	private static final int RAT_CATACLYSM_COOLDOWN_TICKS = 700;

	private MouseTechniqueUtil() {
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, double localSkill) {
		if (entity == null) {
			return;
		}
		// Rounded, so 2.6 runs case 3 and 4.4 runs case 4.
		int skill = (int) Math.round(localSkill);
		switch (skill) {
			case 0 -> {
			}
			case 1 -> AttackStrongProcedure.execute(world, x, y, z, entity);
			case 2 -> AttackContinueProcedure.execute(world, x, y, z, entity);
			case 3 -> executeRatSwarm(world, entity);
			case 4 -> executeRatExplosion(world, x, y, z, entity);
			case 5 -> executeRatCataclysm(world, x, y, z, entity);
			case 6 -> executePlagueCloud(world, x, y, z, entity);
			// Any number outside 0 to 6 ends the technique by removing its effect.
			default -> clearTechniqueEffect(entity);
		}
	}

	/**
	 * Resets the player's previous selection, stores technique 502 with selection 0 and syncs the
	 * capability to the client.
	 */
	public static void selectMouse(ServerPlayer player) {
		TechniqueSelectionUtil.prepareForSelection(player);
		player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> {
			cap.PlayerCurseTechnique = TECHNIQUE_NUMBER;
			cap.PlayerSelectCurseTechnique = 0.0;
			cap.syncPlayerVariables(player);
		});
		// The starter item is given only when this player-abilities flag is false;
		// giveItemToPlayer places it in the player's inventory or drops it.
		if (!player.m_150110_().f_35937_) {
			ItemStack starter = new ItemStack(JujutsucraftModItems.CURSED_TECHNIQUE_STARTER.get());
			starter.m_41764_(1);
			ItemHandlerHelper.giveItemToPlayer(player, starter);
		}
		TechniqueSelectionUtil.grantTechniqueSelectionAdvancement(player);
		player.m_5661_(Component.m_237113_("\u00A72\u00A7l\u2726 \u00A7aSpecial Grade Mouse \u00A72selected!"), true);
	}

	public static String getSkillName(double selectNumber) {
		int skill = (int) Math.round(selectNumber);
		// Labels use the same rounding as execute; numbers outside 0 to 6 give an empty string.
		return switch (skill) {
			case 0 -> Component.m_237115_("jujutsu.technique.attack1").getString();
			case 1 -> Component.m_237115_("jujutsu.technique.attack2").getString();
			case 2 -> Component.m_237115_("jujutsu.technique.attack3").getString();
			case 3 -> "Rat Swarm";
			case 4 -> "Rat Explosion";
			case 5 -> "Rat Cataclysm";
			case 6 -> "Plague Cloud";
			default -> "";
		};
	}

	public static double getSkillCost(double selectNumber) {
		int skill = (int) Math.round(selectNumber);
		// The three base attacks cost 0; for example, 3.2 rounds to 3 and costs 180.
		return switch (skill) {
			case 0, 1, 2 -> 0;
			case 3 -> 180;
			case 4 -> 425;
			case 5 -> 700;
			case 6 -> 450;
			default -> 0;
		};
	}

	/**
	 * Affects living entities in a cube of 8 blocks each way around x, y, z, so corner targets can
	 * be farther than 8 blocks away.
	 */
	private static void executePlagueCloud(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (!(entity instanceof LivingEntity caster)) return;
		// With the new-attacks game rule off, the technique ends without a cooldown or any effect.
		if (!entity.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_NEW_ATTACKS)) {
			clearTechniqueEffect(entity);
			return;
		}
		TechniqueCooldownUtil.setCooldownTicks(entity, 520);
		double r = 8.0;
		entity.m_9236_().m_45976_(LivingEntity.class, new AABB(x - r, y - r, z - r, x + r, y + r, z + r)).stream()
			.filter(e -> e != caster && e.m_6084_() && !e.m_7307_(caster))
			.forEach(e -> {
				// Two effects, 120 and 80 ticks long at amplifier 0, are applied to each target.
				e.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 120, 0, false, true));
				e.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 80, 0, false, true));
			});
		if (entity instanceof ServerPlayer player) {
			player.m_5661_(Component.m_237113_("\u00A75\u00A7l\u2620 \u00A7dPlague Cloud \u00A75deployed!"), true);
		}
		clearTechniqueEffect(entity);
	}

	private static void executeRatSwarm(LevelAccessor world, Entity entity) {
		TechniqueCooldownUtil.setCooldownTicks(entity, RAT_SWARM_COOLDOWN_TICKS);
		// Saved before the procedure runs, because the procedure can rewrite the skill value.
		double originalSkill = entity.getPersistentData().m_128459_("skill");
		SummonRatProcedure.execute(world, entity);
		restoreOrFinishSkill(entity, originalSkill);
	}

	private static void executeRatExplosion(LevelAccessor world, double x, double y, double z, Entity entity) {
		TechniqueCooldownUtil.setCooldownTicks(entity, RAT_EXPLOSION_COOLDOWN_TICKS);
		double originalSkill = entity.getPersistentData().m_128459_("skill");
		RatExplodeProcedure.execute(world, x, y, z, entity);
		restoreOrFinishSkill(entity, originalSkill);
	}

	private static void executeRatCataclysm(LevelAccessor world, double x, double y, double z, Entity entity) {
		// A zero cnt1 marks the first step, so cnt2 is set to 3 only once before the shared
		// explode procedure reads it.
		if (entity.getPersistentData().m_128459_("cnt1") == 0.0) {
			entity.getPersistentData().m_128347_("cnt2", 3.0);
		}
		TechniqueCooldownUtil.setCooldownTicks(entity, RAT_CATACLYSM_COOLDOWN_TICKS);
		double originalSkill = entity.getPersistentData().m_128459_("skill");
		RatExplodeProcedure.execute(world, x, y, z, entity);
		restoreOrFinishSkill(entity, originalSkill);
	}

	/**
	 * A zero skill after the procedure means it finished, so the technique effect is removed; any
	 * other value is replaced by the saved one so the next tick dispatches the same technique
	 * again.
	 */
	private static void restoreOrFinishSkill(Entity entity, double originalSkill) {
		double resultSkill = entity.getPersistentData().m_128459_("skill");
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
