/*
 * Implements a Kenjaku technique: dispatching its numbered skill slots, describing each slot for
 * display, and storing and activating a snatched body whose technique it can then borrow. execute
 * and getSkillInfo both clamp the selected slot and route it, with slots 10 and up forwarded to
 * the active body's technique. Borrowed slots from four addon techniques go straight to their
 * utility classes. Other borrowed techniques run through the base mod's procedures with player
 * variables or the "skill" value swapped in temporarily and restored in finally blocks. Body data
 * lives in two persistent-data compounds: the stored body written by Body Snatch, and the active
 * body copied from it by Body 1.
 */
package net.mcreator.hyperkaisenaddon.util;

import java.util.Locale;

import net.mcreator.hyperkaisenaddon.ModGameRules;
import net.mcreator.hyperkaisenaddon.network.ModPackets;
import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.AttackContinueProcedure;
import net.mcreator.jujutsucraft.procedures.AttackJumpProcedure;
import net.mcreator.jujutsucraft.procedures.AttackOverheadProcedure;
import net.mcreator.jujutsucraft.procedures.AttackStrongProcedure;
import net.mcreator.jujutsucraft.procedures.CursedTechniqueOnPotionActiveTickProcedure;
import net.mcreator.jujutsucraft.procedures.KeyChangeTechniqueOnKeyPressed2Procedure;
import net.mcreator.jujutsucraft.procedures.KeyChangeTechniqueOnKeyPressed3Procedure;
import net.mcreator.jujutsucraft.procedures.KeyChangeTechniqueOnKeyPressed4Procedure;
import net.mcreator.jujutsucraft.procedures.KeyChangeTechniqueOnKeyPressed5Procedure;
import net.mcreator.jujutsucraft.procedures.KeyChangeTechniqueOnKeyPressedProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.registries.ForgeRegistries;

public final class KenjakuTechniqueUtil {
	/**
	 * Own technique number; borrowed dispatch rejects it so an active body can never route back
	 * into Kenjaku itself.
	 */
	public static final int TECHNIQUE_NUMBER = 504;

	public static final int ATTACK_SELECT = 0;
	public static final int STRONG_ATTACK_SELECT = 1;
	public static final int CONTINUE_ATTACK_SELECT = 2;
	public static final int OVERHEAD_ATTACK_SELECT = 3;
	public static final int KNOCKBACK_ATTACK_SELECT = 4;
	public static final int BODY_STEAL_SELECT = 5;
	public static final int BODY_ONE_SELECT = 6;
	public static final int CURSED_INSIGHT_SELECT = 7;
	/**
	 * Local slots 10..40 map to borrowed slots 0..30 of the active body's technique.
	 */
	public static final int BORROWED_SELECT_BASE = 10;
	public static final int MAX_BORROWED_SELECT = 30;
	public static final int MAX_LOCAL_SELECT = BORROWED_SELECT_BASE + MAX_BORROWED_SELECT;

	private static final int OVERHEAD_ATTACK_COOLDOWN_TICKS = 30;
	private static final int KNOCKBACK_ATTACK_COOLDOWN_TICKS = 40;
	private static final int BODY_STEAL_COOLDOWN_TICKS = 500;
	private static final int BODY_APPLY_COOLDOWN_TICKS = 80;
	/**
	 * Maximum reach in blocks for the Body Snatch line-of-sight search.
	 */
	private static final double BODY_STEAL_RANGE = 8.0D;
	/**
	 * A target qualifies only when current health is at most this fraction of max health.
	 */
	private static final double BODY_STEAL_MAX_TARGET_HEALTH_RATIO = 0.20D;

	/**
	 * Persistent-data key for the body captured by Body Snatch; it stays after activation so Body
	 * 1 can be reused.
	 */
	public static final String NBT_STORED_BODY = "HyperKaisenKenjakuStoredBody";
	/**
	 * Persistent-data key for the body currently in use, whose "Technique" value drives borrowed
	 * slots.
	 */
	public static final String NBT_ACTIVE_BODY = "HyperKaisenKenjakuActiveBody";

	private static final String KEY_KIND = "Kind";
	private static final String KIND_PLAYER = "player";
	private static final String KIND_MOB = "mob";
	private static final String KEY_SOURCE_NAME = "SourceName";
	private static final String KEY_PLAYER_UUID = "PlayerUuid";
	private static final String KEY_PLAYER_NAME = "PlayerName";
	private static final String KEY_MOB_TYPE = "MobType";
	private static final String KEY_TECHNIQUE = "Technique";
	/**
	 * Returned for any slot that has no usable skill; its dashed name is non-empty, unlike the
	 * empty name used internally to signal failure.
	 */
	private static final BorrowedSkillInfo INVALID_SKILL = new BorrowedSkillInfo("-----", 0.0D,
			false, false);

	private KenjakuTechniqueUtil() {
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity,
			double localSkill) {
		if (entity == null)
			return;
		// The rounded selection is clamped into 0..40, so a value of 45 acts as slot 40 (borrowed
		// slot 30). Slots 8 and 9 are outside every case and also outside the borrowed range, so
		// they only remove the technique effect.
		int skill = Mth.m_14045_((int) Math.round(localSkill), ATTACK_SELECT, MAX_LOCAL_SELECT);
		switch (skill) {
		// Slot 0, the plain attack, needs no extra action here.
		case ATTACK_SELECT -> {
		}
		case STRONG_ATTACK_SELECT -> AttackStrongProcedure.execute(world, x, y, z, entity);
		case CONTINUE_ATTACK_SELECT -> AttackContinueProcedure.execute(world, x, y, z, entity);
		case OVERHEAD_ATTACK_SELECT -> executeOverheadAttack(world, x, y, z, entity);
		case KNOCKBACK_ATTACK_SELECT -> executeKnockbackAttack(world, x, y, z, entity);
		case BODY_STEAL_SELECT -> executeBodySteal(entity);
		case BODY_ONE_SELECT -> executeBodyApply(entity);
		case CURSED_INSIGHT_SELECT -> executeCursedInsight(entity);
		default -> {
			if (isBorrowedLocalSelect(skill)) {
				executeBorrowedSkill(world, x, y, z, entity, skill);
			} else {
				clearTechniqueEffect(entity);
			}
		}
		}
	}

	public static void selectKenjaku(ServerPlayer player) {
		// Prepares the player for a technique switch before the technique number and slot are
		// overwritten and synced.
		TechniqueSelectionUtil.prepareForSelection(player);
		player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
			vars.PlayerCurseTechnique = TECHNIQUE_NUMBER;
			vars.PlayerSelectCurseTechnique = 0.0D;
			vars.syncPlayerVariables(player);
		});
		// Only players without the instant-build ability receive a starter item.
		if (!player.m_150110_().f_35937_) {
			ItemStack starter = new ItemStack(JujutsucraftModItems.CURSED_TECHNIQUE_STARTER.get());
			starter.m_41764_(1);
			ItemHandlerHelper.giveItemToPlayer(player, starter);
		}
		TechniqueSelectionUtil.grantTechniqueSelectionAdvancement(player);
		player.m_5661_(Component.m_237113_("\u00A78\u00A7l\u2726 \u00A7fKenjaku \u00A78selected!"), true);
		// Sends the private state and broadcasts the active body after the switch, so clients see
		// any body kept from before.
		ModPackets.syncKenjakuPrivateState(player);
		ModPackets.broadcastKenjakuActiveBody(player);
	}

	public static BorrowedSkillInfo getSkillInfo(LevelAccessor world, double x, double y, double z, Entity entity,
			double selectNumber) {
		// Uses the same clamping as execute so the displayed slot always matches the one that
		// would run.
		int skill = Mth.m_14045_((int) Math.round(selectNumber), ATTACK_SELECT, MAX_LOCAL_SELECT);
		return switch (skill) {
		case ATTACK_SELECT -> new BorrowedSkillInfo(
				Component.m_237115_("jujutsu.technique.attack1").getString(), 0.0D, true, false);
		case STRONG_ATTACK_SELECT -> new BorrowedSkillInfo(
				Component.m_237115_("jujutsu.technique.attack2").getString(), 0.0D, true, false);
		case CONTINUE_ATTACK_SELECT -> new BorrowedSkillInfo(
				Component.m_237115_("jujutsu.technique.attack3").getString(), 0.0D, true, false);
		case OVERHEAD_ATTACK_SELECT -> new BorrowedSkillInfo(
				Component.m_237115_("jujutsu.technique.attack7").getString(), 50.0D, true, false);
		case KNOCKBACK_ATTACK_SELECT -> new BorrowedSkillInfo(
				Component.m_237115_("jujutsu.technique.attack4").getString(), 75.0D, true, false);
		case BODY_STEAL_SELECT -> new BorrowedSkillInfo("Body Snatch", 450.0D, false, false);
		// Body 1 is offered only while a stored body exists; otherwise the slot shows as invalid.
		case BODY_ONE_SELECT -> hasStoredBody(entity)
				? new BorrowedSkillInfo("Body 1", 80.0D, false, false)
				: INVALID_SKILL;
		// Idle Thought appears only while the HYPER_NEW_ATTACKS game rule is on, matching the
		// check in executeCursedInsight.
		case CURSED_INSIGHT_SELECT -> entity.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_NEW_ATTACKS)
				? new BorrowedSkillInfo("Idle Thought", 200.0D, false, false)
				: INVALID_SKILL;
		default -> {
			if (!isBorrowedLocalSelect(skill))
				yield INVALID_SKILL;
			int borrowedTechnique = getActiveBorrowedTechnique(entity);
			int borrowedSelect = toBorrowedSelect(skill);
			// No active body gives technique 0; both that and Kenjaku's own number end the lookup.
			// Example: slot 13 with an active technique of 6 asks technique 6 for its slot 3.
			if (borrowedTechnique <= 0 || borrowedTechnique == TECHNIQUE_NUMBER)
				yield INVALID_SKILL;
			BorrowedSkillInfo info = resolveBorrowedSkillInfo(world, x, y, z, entity, borrowedTechnique, borrowedSelect);
			// Converts the internal empty-name failure into the shared INVALID_SKILL.
			yield info.name().isEmpty() ? INVALID_SKILL : info;
		}
		};
	}

	public static boolean shouldBypassChangeTechniqueTest(int localSelect) {
		return false;
	}

	public static boolean isBorrowedLocalSelect(int localSelect) {
		// Inclusive range: 10 and 40 both count as borrowed.
		return localSelect >= BORROWED_SELECT_BASE && localSelect <= MAX_LOCAL_SELECT;
	}

	public static int toBorrowedSelect(int localSelect) {
		// No bounds check; callers pass values already inside the borrowed range, so the result
		// lies in 0..30.
		return localSelect - BORROWED_SELECT_BASE;
	}

	public static boolean isAddonTechnique(int techniqueNumber) {
		// Every number from Utahime's technique number to UiUi's counts as an addon technique. A
		// number in that span matching none of the four cases below gets an empty name, so
		// resolveBorrowedSkillInfo rejects it.
		return techniqueNumber >= UtahimeTechniqueUtil.TECHNIQUE_NUMBER
				&& techniqueNumber <= UiUiTechniqueUtil.TECHNIQUE_NUMBER;
	}

	public static String getAddonBorrowedSkillName(int techniqueNumber, int borrowedSelect) {
		return switch (techniqueNumber) {
		case UtahimeTechniqueUtil.TECHNIQUE_NUMBER -> UtahimeTechniqueUtil.getSkillName(borrowedSelect);
		case InsectTechniqueUtil.TECHNIQUE_NUMBER -> InsectTechniqueUtil.getSkillName(borrowedSelect);
		case MouseTechniqueUtil.TECHNIQUE_NUMBER -> MouseTechniqueUtil.getSkillName(borrowedSelect);
		case UiUiTechniqueUtil.TECHNIQUE_NUMBER -> UiUiTechniqueUtil.getSkillName(borrowedSelect);
		default -> "";
		};
	}

	public static double getAddonBorrowedSkillCost(int techniqueNumber, int borrowedSelect) {
		return switch (techniqueNumber) {
		case UtahimeTechniqueUtil.TECHNIQUE_NUMBER -> UtahimeTechniqueUtil.getSkillCost(borrowedSelect);
		case InsectTechniqueUtil.TECHNIQUE_NUMBER -> InsectTechniqueUtil.getSkillCost(borrowedSelect);
		case MouseTechniqueUtil.TECHNIQUE_NUMBER -> MouseTechniqueUtil.getSkillCost(borrowedSelect);
		case UiUiTechniqueUtil.TECHNIQUE_NUMBER -> UiUiTechniqueUtil.getSkillCost(borrowedSelect);
		default -> 0.0D;
		};
	}

	public static BorrowedSkillInfo resolveBorrowedSkillInfo(LevelAccessor world, double x, double y, double z,
			Entity entity, int borrowedTechnique, int borrowedSelect) {
		// Failure is signalled by an empty name, which callers turn into INVALID_SKILL.
		if (entity == null)
			return new BorrowedSkillInfo("", 0.0D, false, false);
		// Addon techniques answer from their own static name and cost tables. Every other
		// technique is probed through the base mod's selection procedure.
		if (isAddonTechnique(borrowedTechnique)) {
			String name = getAddonBorrowedSkillName(borrowedTechnique, borrowedSelect);
			if (name.isEmpty())
				return new BorrowedSkillInfo("", 0.0D, false, false);
			return new BorrowedSkillInfo(name, getAddonBorrowedSkillCost(borrowedTechnique, borrowedSelect),
					isAddonBorrowedPhysical(borrowedTechnique, borrowedSelect), false);
		}
		BorrowedSkillInfo info = probeExternalBorrowedSkillInfo(world, x, y, z, entity, borrowedTechnique, borrowedSelect);
		return info.name().isEmpty() ? INVALID_SKILL : info;
	}

	public static int getActiveBorrowedTechnique(Entity entity) {
		CompoundTag activeBody = getActiveBody(entity);
		if (activeBody.m_128456_())
			return 0;
		// The technique is stored as a double and floored; a missing key reads as 0, which callers
		// treat as no technique.
		return Mth.m_14107_(activeBody.m_128459_(KEY_TECHNIQUE));
	}

	public static boolean hasStoredBody(Entity entity) {
		// Type id 10 is the NBT compound type, so a value of another type under this key counts as
		// no stored body.
		return entity != null && entity.getPersistentData().m_128425_(NBT_STORED_BODY, 10);
	}

	public static CompoundTag getStoredBody(Entity entity) {
		if (!hasStoredBody(entity))
			return new CompoundTag();
		// Returns a copy, so callers can edit the tag without touching the entity's persistent
		// data.
		return entity.getPersistentData().m_128469_(NBT_STORED_BODY).m_6426_();
	}

	public static CompoundTag getActiveBody(Entity entity) {
		if (entity == null || !entity.getPersistentData().m_128425_(NBT_ACTIVE_BODY, 10))
			return new CompoundTag();
		return entity.getPersistentData().m_128469_(NBT_ACTIVE_BODY).m_6426_();
	}

	public static boolean isPlayerBody(CompoundTag bodyTag) {
		return KIND_PLAYER.equals(bodyTag.m_128461_(KEY_KIND));
	}

	public static boolean isMobBody(CompoundTag bodyTag) {
		return KIND_MOB.equals(bodyTag.m_128461_(KEY_KIND));
	}

	/**
	 * Marks the lowest-numbered slots of each addon technique as physical: 0..4 for Utahime and
	 * 0..2 for the other three.
	 */
	private static boolean isAddonBorrowedPhysical(int techniqueNumber, int borrowedSelect) {
		return switch (techniqueNumber) {
		case UtahimeTechniqueUtil.TECHNIQUE_NUMBER -> borrowedSelect >= 0 && borrowedSelect <= 4;
		case InsectTechniqueUtil.TECHNIQUE_NUMBER -> borrowedSelect >= 0 && borrowedSelect <= 2;
		case MouseTechniqueUtil.TECHNIQUE_NUMBER -> borrowedSelect >= 0 && borrowedSelect <= 2;
		case UiUiTechniqueUtil.TECHNIQUE_NUMBER -> borrowedSelect >= 0 && borrowedSelect <= 2;
		default -> false;
		};
	}

	private static BorrowedSkillInfo probeExternalBorrowedSkillInfo(LevelAccessor world, double x, double y, double z,
			Entity entity, int borrowedTechnique, int borrowedSelect) {
		// Runs the base mod's key-change procedure against the caster's own variables, reads what
		// it chose, then puts all seven touched fields back. The finally block restores them even
		// if the procedure throws, so the caster's real technique and selection are never left
		// changed.
		return entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY).map(vars -> {
			double originalTechnique = vars.PlayerCurseTechnique;
			double originalSelect = vars.PlayerSelectCurseTechnique;
			String originalName = vars.PlayerSelectCurseTechniqueName == null ? "" : vars.PlayerSelectCurseTechniqueName;
			double originalCost = vars.PlayerSelectCurseTechniqueCost;
			double originalCostOrigin = vars.PlayerSelectCurseTechniqueCostOrgin;
			boolean originalPhysical = vars.PhysicalAttack;
			boolean originalPassive = vars.PassiveTechnique;

			int probeSelect = borrowedSelect;
			int resolvedSelect = -1;
			String resolvedName = "";
			double resolvedCost = 0.0D;
			boolean resolvedPhysical = false;
			boolean resolvedPassive = false;
			try {
				executeExternalTechniqueSelectionProbe(world, x, y, z, entity, borrowedTechnique, probeSelect);
				resolvedSelect = (int) Math.round(vars.PlayerSelectCurseTechnique);
				resolvedName = vars.PlayerSelectCurseTechniqueName == null ? "" : vars.PlayerSelectCurseTechniqueName;
				resolvedCost = vars.PlayerSelectCurseTechniqueCost;
				resolvedPhysical = vars.PhysicalAttack;
				resolvedPassive = vars.PassiveTechnique;
			} finally {
				vars.PlayerCurseTechnique = originalTechnique;
				vars.PlayerSelectCurseTechnique = originalSelect;
				vars.PlayerSelectCurseTechniqueName = originalName;
				vars.PlayerSelectCurseTechniqueCost = originalCost;
				vars.PlayerSelectCurseTechniqueCostOrgin = originalCostOrigin;
				vars.PhysicalAttack = originalPhysical;
				vars.PassiveTechnique = originalPassive;
			}

			// The procedure may move the selection to a different slot. If it does, the requested
			// slot has no skill of its own. Example: asking for slot 3 and reading back 4 rejects
			// slot 3 instead of showing slot 4's name.
			if (resolvedSelect != borrowedSelect || resolvedName.isEmpty()) {
				return new BorrowedSkillInfo("", 0.0D, false, false);
			}
			return new BorrowedSkillInfo(resolvedName, resolvedCost, resolvedPhysical, resolvedPassive);
		}).orElseGet(() -> new BorrowedSkillInfo("", 0.0D, false, false));
	}

	private static void executeExternalTechniqueSelectionProbe(LevelAccessor world, double x, double y, double z,
			Entity entity, int borrowedTechnique, int probeSelect) {
		// The variables must be set before the procedure runs; for techniques up to 10 the
		// procedure receives no technique or slot arguments, only these fields.
		entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(vars -> {
			vars.PlayerCurseTechnique = borrowedTechnique;
			vars.PlayerSelectCurseTechnique = probeSelect;
		});
		// Each base procedure covers one band of technique numbers: up to 10, 11..20, 21..30,
		// 31..40, and everything above 40.
		if (borrowedTechnique <= 10) {
			KeyChangeTechniqueOnKeyPressedProcedure.execute(world, x, y, z, entity);
		} else if (borrowedTechnique <= 20) {
			KeyChangeTechniqueOnKeyPressed2Procedure.execute(world, x, y, z, entity, borrowedTechnique, probeSelect);
		} else if (borrowedTechnique <= 30) {
			KeyChangeTechniqueOnKeyPressed3Procedure.execute(world, x, y, z, entity, borrowedTechnique, probeSelect);
		} else if (borrowedTechnique <= 40) {
			KeyChangeTechniqueOnKeyPressed4Procedure.execute(world, x, y, z, entity, borrowedTechnique, probeSelect);
		} else {
			KeyChangeTechniqueOnKeyPressed5Procedure.execute(world, x, y, z, entity, borrowedTechnique, probeSelect);
		}
	}

	private static void executeBodySteal(Entity entity) {
		// Only server players can snatch; every early exit below still resets "skill" and removes
		// the technique effect through finishCustomSkill.
		if (!(entity instanceof ServerPlayer player))
			return;

		LivingEntity target = findTarget(player, BODY_STEAL_RANGE);
		if (target == null) {
			player.m_5661_(Component.m_237113_("\u00A7c\u00A7l\u2718 \u00A77No body in sight."), true);
			finishCustomSkill(player);
			return;
		}
		if (target instanceof ServerPlayer targetPlayer) {
			if (targetPlayer == player) {
				player.m_5661_(Component.m_237113_("\u00A7c\u00A7l\u2718 \u00A77You cannot steal your own body."), true);
				finishCustomSkill(player);
				return;
			}
			if (targetPlayer.m_5833_() || targetPlayer.m_150110_().f_35937_
					|| !player.m_7099_(targetPlayer)) {
				player.m_5661_(Component.m_237113_("\u00A7c\u00A7l\u2718 \u00A77That player cannot be body-snatched."),
						true);
				finishCustomSkill(player);
				return;
			}
		}

		// Example: a target with 20 max health has a limit of 4.0, so 4.0 health passes and 4.5 is
		// refused.
		double bodySnatchHealthLimit = target.m_21233_() * BODY_STEAL_MAX_TARGET_HEALTH_RATIO;
		if (target.m_21223_() > bodySnatchHealthLimit) {
			player.m_5661_(
					Component.m_237113_("\u00A7c\u00A7l\u2718 \u00A77Body Snatch only works below 20% HP."),
					true);
			finishCustomSkill(player);
			return;
		}

		if (!target.m_6084_()) {
			player.m_5661_(Component.m_237113_("\u00A7c\u00A7l\u2718 \u00A77Target already dead."), true);
			finishCustomSkill(player);
			return;
		}

		CompoundTag snapshot = target instanceof ServerPlayer targetPlayer ? createPlayerSnapshot(targetPlayer)
				: createMobSnapshot(target);
		// An empty snapshot means createMobSnapshot refused the entity type.
		if (snapshot.m_128456_()) {
			player.m_5661_(Component.m_237113_("\u00A7c\u00A7l\u2718 \u00A77This body cannot be stolen."), true);
			finishCustomSkill(player);
			return;
		}

		// The body is stored and the cooldown set before the kill, so the capture does not depend
		// on how the damage call turns out.
		player.getPersistentData().m_128365_(NBT_STORED_BODY, snapshot.m_6426_());
		TechniqueCooldownUtil.setCooldownTicks(player, BODY_STEAL_COOLDOWN_TICKS);
		player.m_5661_(
				Component.m_237113_("\u00A78\u00A7l\u2726 \u00A7fStored body: \u00A77" + snapshot.m_128461_(KEY_SOURCE_NAME)),
				true);
		// Float.MAX_VALUE damage credited to the caster as a player attack is used to kill the
		// target outright.
		target.m_6469_(player.m_269291_().m_269075_(player), Float.MAX_VALUE);
		finishCustomSkill(player);
		ModPackets.syncKenjakuPrivateState(player);
	}

	private static void executeOverheadAttack(LevelAccessor world, double x, double y, double z, Entity entity) {
		// The cooldown is set before the base attack procedure runs.
		TechniqueCooldownUtil.setCooldownTicks(entity, OVERHEAD_ATTACK_COOLDOWN_TICKS);
		AttackOverheadProcedure.execute(world, x, y, z, entity);
	}

	private static void executeKnockbackAttack(LevelAccessor world, double x, double y, double z, Entity entity) {
		TechniqueCooldownUtil.setCooldownTicks(entity, KNOCKBACK_ATTACK_COOLDOWN_TICKS);
		AttackJumpProcedure.execute(world, x, y, z, entity);
	}

	private static void executeBodyApply(Entity entity) {
		if (!(entity instanceof ServerPlayer player))
			return;
		CompoundTag storedBody = getStoredBody(player);
		if (storedBody.m_128456_()) {
			player.m_5661_(Component.m_237113_("\u00A7c\u00A7l\u2718 \u00A77No stored body."), true);
			finishCustomSkill(player);
			return;
		}
		// The stored body is copied, not moved, into the active slot, so Body 1 can be applied
		// again later.
		player.getPersistentData().m_128365_(NBT_ACTIVE_BODY, storedBody.m_6426_());
		applyBodyState(player, storedBody);
		TechniqueCooldownUtil.setCooldownTicks(player, BODY_APPLY_COOLDOWN_TICKS);
		player.m_5661_(
				Component.m_237113_("\u00A78\u00A7l\u2726 \u00A7fBody 1 activated: \u00A77" + storedBody.m_128461_(KEY_SOURCE_NAME)),
				true);
		finishCustomSkill(player);
		ModPackets.syncKenjakuPrivateState(player);
		ModPackets.broadcastKenjakuActiveBody(player);
		// Private state, the active-body broadcast and general client sync are all sent because
		// the active body changes which borrowed slots exist.
		ModPackets.syncToClient(player);
	}

	private static void executeBorrowedSkill(LevelAccessor world, double x, double y, double z, Entity entity,
			int localSelect) {
		CompoundTag activeBody = getActiveBody(entity);
		if (activeBody.m_128456_()) {
			clearTechniqueEffect(entity);
			return;
		}
		// Read the same way as getActiveBorrowedTechnique, so dispatch and display agree on the
		// technique.
		int borrowedTechnique = Mth.m_14107_(activeBody.m_128459_(KEY_TECHNIQUE));
		int borrowedSelect = toBorrowedSelect(localSelect);
		if (borrowedTechnique <= 0 || borrowedTechnique == TECHNIQUE_NUMBER) {
			clearTechniqueEffect(entity);
			return;
		}
		// Addon techniques take the borrowed slot directly and need no state swapping.
		if (borrowedTechnique == UtahimeTechniqueUtil.TECHNIQUE_NUMBER) {
			UtahimeTechniqueUtil.execute(world, x, y, z, entity, borrowedSelect);
			return;
		}
		if (borrowedTechnique == InsectTechniqueUtil.TECHNIQUE_NUMBER) {
			InsectTechniqueUtil.execute(world, x, y, z, entity, borrowedSelect);
			return;
		}
		if (borrowedTechnique == MouseTechniqueUtil.TECHNIQUE_NUMBER) {
			MouseTechniqueUtil.execute(world, x, y, z, entity, borrowedSelect);
			return;
		}
		if (borrowedTechnique == UiUiTechniqueUtil.TECHNIQUE_NUMBER) {
			UiUiTechniqueUtil.execute(world, x, y, z, entity, borrowedSelect);
			return;
		}
		CompoundTag data = entity.getPersistentData();
		double originalSkill = data.m_128459_("skill");
		try {
			// Temporarily encodes the borrowed technique the way the base tick procedure expects.
			// Example: technique 6 with borrowed slot 3 becomes 603.
			data.m_128347_("skill", borrowedTechnique * 100.0D + borrowedSelect);
			CursedTechniqueOnPotionActiveTickProcedure.execute(world, x, y, z, entity);
		} finally {
			// Runs even if the procedure throws, so "skill" is never left holding another
			// technique's encoding.
			restoreBorrowedSkillState(entity, borrowedTechnique, originalSkill);
		}
	}

	private static void restoreBorrowedSkillState(Entity entity, int borrowedTechnique, double originalSkill) {
		CompoundTag data = entity.getPersistentData();
		double resultSkill = data.m_128459_("skill");
		// A non-positive value after the tick means the borrowed skill ended, so the effect is
		// removed and the value left as is.
		if (resultSkill <= 0.0D) {
			clearTechniqueEffect(entity);
			return;
		}
		// Example: 605 left by technique 6 gives 5, which is re-encoded as 50415 (local slot 15).
		// A value outside 0..30 restores the original.
		int translated = (int) Math.round(resultSkill - borrowedTechnique * 100.0D);
		if (translated >= 0 && translated <= MAX_BORROWED_SELECT) {
			// Map back into Kenjaku's own borrowed skill range (504 * 100 + 10).
			data.m_128347_("skill", 50410.0D + translated);
			return;
		}
		data.m_128347_("skill", originalSkill);
	}

	private static CompoundTag createPlayerSnapshot(ServerPlayer target) {
		CompoundTag snapshot = new CompoundTag();
		// Player snapshots keep identity (UUID and profile name) plus the technique the player
		// currently has.
		snapshot.m_128359_(KEY_KIND, KIND_PLAYER);
		snapshot.m_128359_(KEY_SOURCE_NAME, target.m_7755_().getString());
		snapshot.m_128362_(KEY_PLAYER_UUID, target.m_20148_());
		snapshot.m_128359_(KEY_PLAYER_NAME, target.m_36316_().getName());
		snapshot.m_128347_(KEY_TECHNIQUE, getCurrentTechnique(target));
		return snapshot;
	}

	private static CompoundTag createMobSnapshot(LivingEntity target) {
		ResourceLocation typeId = ForgeRegistries.ENTITY_TYPES.getKey(target.m_6095_());
		// Because && binds tighter than ||, this refuses an entity with no registry id, or one
		// registered under the vanilla pig id that is not a Pig instance.
		if (typeId == null || typeId.m_135827_().equals("minecraft") && typeId.m_135815_().equals("pig") && !(target instanceof Pig)) {
			return new CompoundTag();
		}
		CompoundTag snapshot = new CompoundTag();
		snapshot.m_128359_(KEY_KIND, KIND_MOB);
		snapshot.m_128359_(KEY_SOURCE_NAME, target.m_5446_().getString());
		snapshot.m_128359_(KEY_MOB_TYPE, typeId.toString());
		snapshot.m_128347_(KEY_TECHNIQUE, getCurrentTechnique(target));
		return snapshot;
	}

	private static void applyBodyState(ServerPlayer player, CompoundTag bodyTag) {
		// No state is copied from the stored body onto the player.
	}

	private static LivingEntity findTarget(ServerPlayer caster, double range) {
		// A ray is cast from the eyes along the look vector for range blocks.
		Vec3 eye = caster.m_20299_(1.0F);
		Vec3 look = caster.m_20154_();
		Vec3 end = eye.m_82549_(look.m_82490_(range));
		// The candidate box is the caster's box stretched along the ray and grown by 2 blocks, so
		// it covers everything the ray can reach.
		AABB searchBox = caster.m_20191_().m_82369_(look.m_82490_(range)).m_82400_(2.0D);
		LivingEntity closest = null;
		double closestDistance = range * range;
		for (LivingEntity living : caster.m_9236_().m_6443_(LivingEntity.class, searchBox,
				target -> target.m_6084_() && target != caster)) {
			// Each target's box is grown by 0.35 to make aiming easier. Only entities the ray
			// actually passes through count.
			Vec3 hit = living.m_20191_().m_82400_(0.35D).m_82371_(eye, end).orElse(null);
			if (hit == null)
				continue;
			// Squared distances are compared against range squared (64 for 8 blocks), so the
			// nearest hit along the ray wins.
			double distance = eye.m_82557_(hit);
			if (distance < closestDistance) {
				closestDistance = distance;
				closest = living;
			}
		}
		return closest;
	}

	private static double getCurrentTechnique(Entity entity) {
		double technique = entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY)
				.map(capability -> capability.PlayerCurseTechnique)
				.orElse(0.0D);
		// Zero or a missing capability falls back to guessing from the entity's name and type id.
		return technique > 0.0D ? technique : resolveTechniqueFallback(entity);
	}

	private static double resolveTechniqueFallback(Entity entity) {
		String displayName = entity.m_5446_().getString().toLowerCase(Locale.ROOT);
		ResourceLocation typeId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
		String entityId = typeId != null ? typeId.toString().toLowerCase(Locale.ROOT) : "";
		// Display name and registry id are lowercased and joined by a space, so a keyword matches
		// in either. The first matching check wins, which makes the order below significant.
		String combined = displayName + " " + entityId;
		if (combined.contains("sukuna"))
			return 1.0D;
		if (combined.contains("gojo"))
			return 2.0D;
		if (combined.contains("inumaki"))
			return 3.0D;
		if (combined.contains("jogo"))
			return 4.0D;
		if (combined.contains("okkotsu"))
			return 5.0D;
		if (combined.contains("fushiguro") || combined.contains("megumi"))
			return 6.0D;
		if (combined.contains("kashimo"))
			return 7.0D;
		if (combined.contains("dagon"))
			return 8.0D;
		if (combined.contains("tsukumo"))
			return 9.0D;
		if (combined.contains("choso"))
			return 10.0D;
		if (combined.contains("mei mei") || combined.contains("mei_mei"))
			return 11.0D;
		if (combined.contains("ishigori"))
			return 12.0D;
		if (combined.contains("nanami"))
			return 13.0D;
		if (combined.contains("hanami"))
			return 14.0D;
		if (combined.contains("mahito"))
			return 15.0D;
		if (combined.contains("mahoraga"))
			return 16.0D;
		if (combined.contains("takaba"))
			return 17.0D;
		if (combined.contains("geto") || combined.contains("suguru"))
			return 18.0D;
		if (combined.contains("naoya"))
			return 19.0D;
		if (combined.contains("itadori"))
			return 21.0D;
		if (combined.contains("todo"))
			return 20.0D;
		if (combined.contains("jinichi"))
			return 22.0D;
		if (combined.contains("kurourushi"))
			return 23.0D;
		if (combined.contains("uraume"))
			return 24.0D;
		if (combined.contains("smallpox"))
			return 25.0D;
		if (combined.contains("higuruma"))
			return 27.0D;
		if (combined.contains("hakari"))
			return 29.0D;
		if (combined.contains("miguel"))
			return 30.0D;
		if (combined.contains("kusakabe"))
			return 31.0D;
		if (combined.contains("chojuro"))
			return 32.0D;
		if (combined.contains("yaga"))
			return 33.0D;
		if (combined.contains("kugisaki") || combined.contains("nobara"))
			return 34.0D;
		if (combined.contains("junpei") || combined.contains("yoshino"))
			return 35.0D;
		if (combined.contains("nishimiya"))
			return 36.0D;
		if (combined.contains("dhruv") || combined.contains("lakdawalla"))
			return 37.0D;
		if (combined.contains("takako"))
			return 38.0D;
		if (combined.contains("yorozu"))
			return 39.0D;
		if (combined.contains("reggie"))
			return 44.0D;
		if (combined.contains("hazenoki"))
			return 45.0D;
		if (combined.contains("rozetsu"))
			return 43.0D;
		if (combined.contains("ranta"))
			return 46.0D;
		// These two checks run last and also accept separate words, so an entity matching any
		// earlier keyword takes that technique instead.
		if (entityId.contains("zenin_ogi") || (combined.contains("ogi") && combined.contains("zenin")))
			return 26.0D;
		if (entityId.contains("ino_takuma") || (combined.contains("ino") && combined.contains("takuma")))
			return 40.0D;
		// 0 means no technique, and borrowed slots then stay invalid for this body.
		return 0.0D;
	}

	private static void finishCustomSkill(Entity entity) {
		// Resetting "skill" first ends the custom skill before the effect is removed.
		entity.getPersistentData().m_128347_("skill", 0.0D);
		clearTechniqueEffect(entity);
	}

	private static void executeCursedInsight(Entity entity) {
		if (!(entity instanceof LivingEntity living))
			return;
		if (!entity.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_NEW_ATTACKS)) {
			clearTechniqueEffect(entity);
			return;
		}
		// A 350-tick cooldown is paired with two effects lasting 400 ticks, the first at amplifier
		// 1 (level II) and the second at amplifier 0.
		TechniqueCooldownUtil.setCooldownTicks(entity, 350);
		living.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 400, 1, false, true));
		living.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 400, 0, false, true));
		if (entity instanceof ServerPlayer player) {
			player.m_5661_(
					Component.m_237113_("\u00A78\u00A7l\u2726 \u00A7fIdle Thought \u00A77- body enhanced."),
					true);
		}
		clearTechniqueEffect(entity);
	}

	private static void clearTechniqueEffect(Entity entity) {
		// Non-living entities carry no effects, so they are ignored.
		if (entity instanceof LivingEntity living) {
			living.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
		}
	}

	/**
	 * Immutable description of one slot: display name, cost, and the physical and passive flags.
	 * Inside this class an empty name marks an unresolved slot.
	 */
	public static final class BorrowedSkillInfo {
		private final String name;
		private final double cost;
		private final boolean physical;
		private final boolean passive;

		public BorrowedSkillInfo(String name, double cost, boolean physical, boolean passive) {
			this.name = name;
			this.cost = cost;
			this.physical = physical;
			this.passive = passive;
		}

		public String name() {
			return name;
		}

		public double cost() {
			return cost;
		}

		public boolean physical() {
			return physical;
		}

		public boolean passive() {
			return passive;
		}
	}
}
