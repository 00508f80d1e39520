/*
 * Implements the Ui Ui technique, number 503: selecting it, naming and costing its skills, and
 * running the chosen skill. execute rounds the skill index and sends it to a handler. Knockback
 * and the third skill reuse existing attack procedures. Set Warp, Warp and Space Fold are custom.
 * Set Warp stores a warp mark (position plus dimension string) in persistent data, and Warp reads
 * it back, but only in the same dimension. Each custom handler ends with finishCustomSkill, which
 * resets the "skill" value and removes the cursed-technique effect.
 */
package net.mcreator.hyperkaisenaddon.util;

import net.mcreator.hyperkaisenaddon.ModGameRules;
import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.AttackContinueProcedure;
import net.mcreator.jujutsucraft.procedures.AttackJumpProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.items.ItemHandlerHelper;

public final class UiUiTechniqueUtil {

	public static final int TECHNIQUE_NUMBER = 503;
	private static final int KNOCKBACK_COOLDOWN_TICKS = 50;
	private static final int SET_WARP_COOLDOWN_TICKS = 80;
	private static final int WARP_COOLDOWN_TICKS = 140;
	private static final double WARP_RANGE = 24.0;
	private static final String NBT_WARP_SET = "HyperKaisenUiUiWarpSet";
	private static final String NBT_WARP_X = "HyperKaisenUiUiWarpX";
	private static final String NBT_WARP_Y = "HyperKaisenUiUiWarpY";
	private static final String NBT_WARP_Z = "HyperKaisenUiUiWarpZ";
	private static final String NBT_WARP_DIMENSION = "HyperKaisenUiUiWarpDimension";

	private UiUiTechniqueUtil() {
	}

	/**
	 * The skill number is rounded before the switch, so 2.6 runs case 3 (Set Warp). Any index
	 * outside 0 to 5 just removes the technique effect.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, double localSkill) {
		if (entity == null)
			return;
		switch ((int) Math.round(localSkill)) {
			case 0 -> {
				// No custom action for the first skill.
			}
			case 1 -> executeKnockback(world, x, y, z, entity);
			case 2 -> AttackContinueProcedure.execute(world, x, y, z, entity);
			case 3 -> executeSetWarp(entity);
			case 4 -> executeWarp(entity);
			case 5 -> executeSpaceFold(entity);
			default -> clearTechniqueEffect(entity);
		}
	}

	/**
	 * prepareForSelection runs first so the previous technique's state is cleared before the new
	 * number is written. The selected skill is reset to 0, and the starter item is given only when
	 * the player lacks creative instant-build.
	 */
	public static void selectUiUi(ServerPlayer player) {
		TechniqueSelectionUtil.prepareForSelection(player);
		player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> {
			cap.PlayerCurseTechnique = TECHNIQUE_NUMBER;
			cap.PlayerSelectCurseTechnique = 0;
			cap.syncPlayerVariables(player);
		});
		if (!player.m_150110_().f_35937_) {
			ItemStack starter = new ItemStack(JujutsucraftModItems.CURSED_TECHNIQUE_STARTER.get());
			starter.m_41764_(1);
			ItemHandlerHelper.giveItemToPlayer(player, starter);
		}
		TechniqueSelectionUtil.grantTechniqueSelectionAdvancement(player);
		player.m_5661_(Component.m_237113_("§b§l✦ §fUi Ui §bselected!"), true);
	}

	/**
	 * Skills 0 and 2 take translated names from keys. The custom skills use literal text, and
	 * unknown indices give an empty string.
	 */
	public static String getSkillName(double selectNumber) {
		return switch ((int) Math.round(selectNumber)) {
			case 0 -> Component.m_237115_("jujutsu.technique.attack1").getString();
			case 1 -> "Knockback";
			case 2 -> Component.m_237115_("jujutsu.technique.attack3").getString();
			case 3 -> "Set Warp";
			case 4 -> "Warp";
			case 5 -> "Space Fold";
			default -> "";
		};
	}

	/**
	 * Skills 0 and 2 fall to the default branch and cost 0 here, as does any unknown index.
	 */
	public static double getSkillCost(double selectNumber) {
		return switch ((int) Math.round(selectNumber)) {
			case 1 -> 55.0;
			case 3 -> 90.0;
			case 4 -> 160.0;
			case 5 -> 200.0;
			default -> 0.0;
		};
	}

	/**
	 * When the new-attacks game rule is off, the skill ends at once with no cooldown and no
	 * movement.
	 */
	private static void executeSpaceFold(Entity entity) {
		if (!entity.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_NEW_ATTACKS)) {
			finishCustomSkill(entity);
			return;
		}
		TechniqueCooldownUtil.setCooldownTicks(entity, 200);
		Vec3 eye = entity.m_20299_(1.0F);
		Vec3 look = entity.m_20154_();
		Vec3 end = eye.m_82549_(look.m_82490_(12.0));
		Level level = entity.m_9236_();

		// A 12-block ray from the eyes along the look direction picks the destination. On a block
		// hit, the destination is the centre of the neighbouring block on the struck face. For
		// example, hitting the top of block (10,64,5) gives (10.5,65.5,5.5). On a miss, the ray
		// end's x and z are kept with the entity's current feet height.
		BlockHitResult hit = level.m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
		Vec3 dest;
		if (hit.m_6662_() != HitResult.Type.MISS) {
			dest = Vec3.m_82539_(hit.m_82425_().m_121945_(hit.m_82434_()));
		} else {
			dest = new Vec3(end.f_82479_, entity.m_20186_(), end.f_82481_);
		}

		teleportEntity(entity, dest);

		if (level instanceof ServerLevel sl) {
			sl.m_8767_(ParticleTypes.f_123789_, dest.f_82479_, dest.f_82480_ + 1.0, dest.f_82481_, 20, 0.3, 0.5, 0.3, 0.1);
		}
		// The sound position is read after the teleport, so it plays at the destination.
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11757_, SoundSource.PLAYERS, 0.7F, 1.5F);
		if (entity instanceof ServerPlayer player) {
			player.m_5661_(Component.m_237113_("§b§l➡ §fSpace Fold!"), true);
		}
		finishCustomSkill(entity);
	}

	private static void executeKnockback(LevelAccessor world, double x, double y, double z, Entity entity) {
		TechniqueCooldownUtil.setCooldownTicks(entity, KNOCKBACK_COOLDOWN_TICKS);
		AttackJumpProcedure.execute(world, x, y, z, entity);
	}

	/**
	 * The mark is overwritten on every use. The dimension is stored as its id string so Warp can
	 * compare it as text.
	 */
	private static void executeSetWarp(Entity entity) {
		Vec3 warpPosition = findWarpPosition(entity);
		entity.getPersistentData().m_128379_(NBT_WARP_SET, true);
		entity.getPersistentData().m_128347_(NBT_WARP_X, warpPosition.f_82479_);
		entity.getPersistentData().m_128347_(NBT_WARP_Y, warpPosition.f_82480_);
		entity.getPersistentData().m_128347_(NBT_WARP_Z, warpPosition.f_82481_);
		entity.getPersistentData().m_128359_(NBT_WARP_DIMENSION, entity.m_9236_().m_46472_().m_135782_().toString());
		TechniqueCooldownUtil.setCooldownTicks(entity, SET_WARP_COOLDOWN_TICKS);
		playSetWarpEffects(entity, warpPosition);
		if (entity instanceof ServerPlayer player) {
			player.m_5661_(Component.m_237113_("§b§l✦ §fWarp mark anchored."), true);
		}
		finishCustomSkill(entity);
	}

	/**
	 * A missing mark or a different dimension ends the skill with a message only, without a
	 * cooldown. The mark is kept after a successful warp, so it can be reused.
	 */
	private static void executeWarp(Entity entity) {
		if (!entity.getPersistentData().m_128471_(NBT_WARP_SET)) {
			if (entity instanceof ServerPlayer player) {
				player.m_5661_(Component.m_237113_("§c§l✘ §7No warp mark set."), true);
			}
			finishCustomSkill(entity);
			return;
		}

		String currentDimension = entity.m_9236_().m_46472_().m_135782_().toString();
		String storedDimension = entity.getPersistentData().m_128461_(NBT_WARP_DIMENSION);
		if (!currentDimension.equals(storedDimension)) {
			if (entity instanceof ServerPlayer player) {
				player.m_5661_(Component.m_237113_("§c§l✘ §7Warp mark is in another dimension."), true);
			}
			finishCustomSkill(entity);
			return;
		}

		// The origin is captured before teleporting so departure particles appear where the entity
		// stood.
		Vec3 origin = entity.m_20182_();
		Vec3 destination = new Vec3(entity.getPersistentData().m_128459_(NBT_WARP_X), entity.getPersistentData().m_128459_(NBT_WARP_Y), entity.getPersistentData().m_128459_(NBT_WARP_Z));
		TechniqueCooldownUtil.setCooldownTicks(entity, WARP_COOLDOWN_TICKS);
		teleportEntity(entity, destination);
		playWarpEffects(entity, origin, destination);
		if (entity instanceof ServerPlayer player) {
			player.m_5661_(Component.m_237113_("§b§l✦ §fWarp executed."), true);
		}
		finishCustomSkill(entity);
	}

	/**
	 * Within 24 blocks, a hit anchors the mark on the block beside the struck face, centred in x
	 * and z at that block's bottom y. A miss anchors it at the entity's own feet.
	 */
	private static Vec3 findWarpPosition(Entity entity) {
		Vec3 eyePosition = entity.m_20299_(1.0F);
		Vec3 endPosition = eyePosition.m_82549_(entity.m_20154_().m_82490_(WARP_RANGE));
		Level level = entity.m_9236_();
		BlockHitResult hitResult = level.m_45547_(new ClipContext(eyePosition, endPosition, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
		if (hitResult.m_6662_() != HitResult.Type.MISS) {
			BlockPos blockPos = hitResult.m_82425_().m_121945_(hitResult.m_82434_());
			return new Vec3(blockPos.m_123341_() + 0.5, blockPos.m_123342_(), blockPos.m_123343_() + 0.5);
		}
		return new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
	}

	/**
	 * Fall distance and velocity are zeroed first so the move carries no fall damage or momentum.
	 * Server players move through their network connection, keeping yaw and pitch, so the client
	 * follows the jump.
	 */
	private static void teleportEntity(Entity entity, Vec3 destination) {
		entity.f_19789_ = 0.0F;
		entity.m_20334_(0.0, 0.0, 0.0);
		if (entity instanceof ServerPlayer serverPlayer) {
			serverPlayer.f_8906_.m_9774_(destination.f_82479_, destination.f_82480_, destination.f_82481_, entity.m_146908_(), entity.m_146909_());
			return;
		}
		entity.m_6021_(destination.f_82479_, destination.f_82480_, destination.f_82481_);
	}

	private static void playSetWarpEffects(Entity entity, Vec3 warpPosition) {
		Level level = entity.m_9236_();
		if (level instanceof ServerLevel serverLevel) {
			serverLevel.m_8767_(ParticleTypes.f_123810_, warpPosition.f_82479_, warpPosition.f_82480_ + 0.4, warpPosition.f_82481_, 20, 0.35, 0.45, 0.35, 0.02);
			serverLevel.m_8767_(ParticleTypes.f_123760_, warpPosition.f_82479_, warpPosition.f_82480_ + 0.2, warpPosition.f_82481_, 24, 0.25, 0.25, 0.25, 0.45);
		}
		entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 0.8F, 1.45F);
	}

	private static void playWarpEffects(Entity entity, Vec3 origin, Vec3 destination) {
		Level level = entity.m_9236_();
		if (level instanceof ServerLevel serverLevel) {
			serverLevel.m_8767_(ParticleTypes.f_123760_, origin.f_82479_, origin.f_82480_ + 1.0, origin.f_82481_, 34, 0.3, 0.5, 0.3, 0.7);
			serverLevel.m_8767_(ParticleTypes.f_123810_, destination.f_82479_, destination.f_82480_ + 1.0, destination.f_82481_, 26, 0.3, 0.5, 0.3, 0.02);
			serverLevel.m_8767_(ParticleTypes.f_123789_, destination.f_82479_, destination.f_82480_ + 0.8, destination.f_82481_, 14, 0.2, 0.35, 0.2, 0.02);
		}
		entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11757_, SoundSource.PLAYERS, 0.9F, 1.15F);
	}

	private static void finishCustomSkill(Entity entity) {
		entity.getPersistentData().m_128347_("skill", 0.0);
		clearTechniqueEffect(entity);
	}

	/**
	 * Removes all five warp keys, so a later Warp reports that no mark is set.
	 */
	public static void clearSavedWarp(Entity entity) {
		entity.getPersistentData().m_128473_(NBT_WARP_SET);
		entity.getPersistentData().m_128473_(NBT_WARP_X);
		entity.getPersistentData().m_128473_(NBT_WARP_Y);
		entity.getPersistentData().m_128473_(NBT_WARP_Z);
		entity.getPersistentData().m_128473_(NBT_WARP_DIMENSION);
	}

	private static void clearTechniqueEffect(Entity entity) {
		if (entity instanceof LivingEntity living) {
			living.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
		}
	}
}
