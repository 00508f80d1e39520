package net.mcreator.hyperkaisenaddon.util;

import net.mcreator.hyperkaisenaddon.ModGameRules;
import net.mcreator.hyperkaisenaddon.trait.SorcererTrait;
import net.mcreator.hyperkaisenaddon.trait.SorcererTraitUtil;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

/**
 * Unlocks the "Resonant Healing" technique after the user has cast Reverse
 * Cursed Technique 150 times.
 *
 * While RCT is active, the looked-at injured living entity is given RCT as a
 * healing effect; a Cursed Spirit player is damaged instead. Either way the
 * caster's RCT effect is removed and the CE cost is added to the pending cost.
 */
public final class ResonantHealingUtil {

	/**
	 * Looked up by this id in every check below; if no advancement with this id is loaded, the
	 * technique stays locked and can never be granted.
	 */
	public static final ResourceLocation ADVANCEMENT_ID = new ResourceLocation("hyperkaisenaddon", "resonant_healing");

	public static final String NBT_RCT_USES = "HyperKaisenResonantHealingUses";
	public static final String NBT_LAST_RCT_USE_TICK = "HyperKaisenResonantHealingLastUseTick";
	public static final String NBT_RCT_COUNTED = "HyperKaisenRCTCounted";
	public static final String NBT_HEAL_COOLDOWN_END = "HyperKaisenResonantHealCooldownEnd";
	public static final String NBT_PENDING_CE_COST = "HyperKaisenResonantHealPendingCE";

	public static final int REQUIRED_RCT_USES = 150;
	public static final double CE_COST = 20.0;
	public static final int COOLDOWN_TICKS = 3 * 20; // 3 seconds
	public static final double RANGE = 12.0;
	public static final int RCT_EFFECT_DURATION = 200; // 10 seconds of RCT as healing passive
	public static final double CURSE_SPIRIT_DAMAGE = 8.0; // damage dealt to a cursed spirit player

	private ResonantHealingUtil() {
	}

	/** True once the "Resonant Healing" technique has been unlocked. */
	public static boolean hasResonantHealingUnlocked(ServerPlayer player) {
		// A missing advancement counts as not unlocked.
		Advancement advancement = player.f_8924_.m_129889_().m_136041_(ADVANCEMENT_ID);
		if (advancement == null)
			return false;
		return player.m_8960_().m_135996_(advancement).m_8193_();
	}

	/** True if the player has both of the base game's "Reverse Cursed Technique" I and II advancements. */
	public static boolean hasRCT2Advancement(ServerPlayer player) {
		ServerAdvancementManager advManager = player.f_8924_.m_129889_();
		Advancement rct1 = advManager.m_136041_(new ResourceLocation("jujutsucraft", "reverse_cursed_technique_1"));
		Advancement rct2 = advManager.m_136041_(new ResourceLocation("jujutsucraft", "reverse_cursed_technique_2"));
		// Both advancements must exist and be done; if either is missing, RCT uses are never
		// counted.
		if (rct1 == null || rct2 == null) return false;
		return player.m_8960_().m_135996_(rct1).m_8193_() && player.m_8960_().m_135996_(rct2).m_8193_();
	}

	/**
	 * Counts a use of Reverse Cursed Technique while the player has its
	 * effect. A counted marker and a one-second debounce keep one unbroken
	 * RCT use from being counted more than once.
	 */
	public static void recordRCTUse(ServerPlayer player) {
		if (!hasRCT2Advancement(player)) return;
		if (hasResonantHealingUnlocked(player)) return;
		if (!player.m_21023_(JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get())) return;

		CompoundTag data = player.getPersistentData();
		// Stays set until clearRCTCountMarker resets it, so one continuous RCT effect adds at most
		// one use.
		if (data.m_128471_(NBT_RCT_COUNTED)) return;

		long now = player.m_9236_().m_46467_();
		long last = data.m_128454_(NBT_LAST_RCT_USE_TICK);
		// A missing key reads as 0, so the first use counts. After that, counted uses must be at
		// least 20 ticks (one second) apart.
		if (now - last < 20)
			return;

		// The marker and tick are written before the counter, so any later call during the same
		// RCT effect returns early.
		data.m_128379_(NBT_RCT_COUNTED, true);
		data.m_128356_(NBT_LAST_RCT_USE_TICK, now);

		int uses = data.m_128451_(NBT_RCT_USES) + 1;
		data.m_128405_(NBT_RCT_USES, uses);

		// Uses 150 and above all try the grant. If the grant is blocked by the game rule, counting
		// continues past 150 and the grant is retried on each counted use.
		if (uses >= REQUIRED_RCT_USES) {
			grantResonantHealing(player);
		}
	}

	public static void grantResonantHealing(ServerPlayer player) {
		// With HYPER_DISABLE_ACHIEVEMENTS on, nothing is granted and no message is sent.
		if (player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_ACHIEVEMENTS)) {
			return;
		}

		Advancement advancement = player.f_8924_.m_129889_().m_136041_(ADVANCEMENT_ID);
		if (advancement == null) return;

		AdvancementProgress progress = player.m_8960_().m_135996_(advancement);
		if (progress.m_8193_()) return;

		// Awarding every remaining criterion completes the advancement; the early return above
		// keeps the message from repeating.
		for (String criterion : progress.m_8219_()) {
			player.m_8960_().m_135988_(advancement, criterion);
		}

		sendTellraw(player, "{\"text\":\"You mastered Resonant Healing.\",\"color\":\"green\",\"bold\":true}");
	}

	/**
	 * Tries to use Resonant Healing on the looked-at entity while RCT is active.
	 *
	 * @return true if the technique was used.
	 */
	public static boolean tryHeal(ServerPlayer player) {
		if (!hasResonantHealingUnlocked(player))
			return false;
		if (!player.m_21023_(JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get()))
			return false;

		CompoundTag data = player.getPersistentData();
		long now = player.m_9236_().m_46467_();
		// The cooldown is an absolute game tick; a missing key reads as 0, so there is no cooldown
		// at first.
		if (data.m_128454_(NBT_HEAL_COOLDOWN_END) > now)
			return false;

		Vec3 eyePos = player.m_146892_();
		Vec3 lookVec = player.m_20154_();
		Vec3 endPos = eyePos.m_82549_(lookVec.m_82490_(RANGE));
		// The player's box is stretched 12 blocks along the look vector, then grown by 1 on every
		// side, so the whole ray fits inside it.
		AABB box = player.m_20191_().m_82369_(lookVec.m_82490_(RANGE)).m_82400_(1.0);

		// The last argument is a squared distance: 12 × 12 = 144.
		EntityHitResult hitResult = ProjectileUtil.m_37287_(
				player,
				eyePos,
				endPos,
				box,
				entity -> entity instanceof LivingEntity living && living.m_6084_() && entity != player,
				RANGE * RANGE
		);
		if (hitResult == null || !(hitResult.m_82443_() instanceof LivingEntity target))
			return false;

		// Only server players with race 2 take the damage branch, and they are hit even at full
		// health.
		boolean isCursedSpiritPlayer = target instanceof ServerPlayer
				&& PlayerRaceUtil.getPlayerRace(target) == PlayerRaceUtil.RACE_CURSED_SPIRIT;
		// Full-health targets are rejected before any cost, effect removal or cooldown.
		if (!isCursedSpiritPlayer && target.m_21223_() >= target.m_21233_())
			return false; // nothing to heal

		// RCT Talent: 40% cost reduction (12 vs 20) and +20% duration (240 vs 200 ticks)
		boolean hasRCTTrait = SorcererTraitUtil.getTrait(player)
				== SorcererTrait.REVERSE_CURSED_TALENT;
		double ceCost = hasRCTTrait ? 12.0 : CE_COST;

		double currentCE = player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY)
				.map(cap -> cap.PlayerCursePower).orElse(0.0);
		double pending = data.m_128459_(NBT_PENDING_CE_COST);
		// Cost already pending counts against current CE. Example: 30 CE with 20 pending fails a
		// 20 cost, since 30 < 40. The ability flag skips this check.
		if (currentCE < pending + ceCost && !player.m_150110_().f_35937_)
			return false;

		// RCT consumed on use — removed no matter what the technique hit
		player.m_21195_(JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get());
		// CE is not lowered here; the cost only adds to the stored pending total.
		data.m_128347_(NBT_PENDING_CE_COST, pending + ceCost);

		if (isCursedSpiritPlayer) {
			// Cursed spirit player: RCT deals direct damage instead of healing
			target.m_6469_(player.m_269291_().m_269425_(), (float) CURSE_SPIRIT_DAMAGE);
		} else {
			// Successful heal: RCT becomes the target's passive healing effect.
			// RCT Talent: 240 ticks on a successful Resonant Healing heal.
			int duration = hasRCTTrait ? 240 : RCT_EFFECT_DURATION;
			target.m_7292_(new MobEffectInstance(
					JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get(),
					duration,
					0,
					false,
					true
			));
		}

		// The cooldown is set only on a successful use. Example: used at tick 1000, the next use
		// is allowed from tick 1060.
		data.m_128356_(NBT_HEAL_COOLDOWN_END, now + COOLDOWN_TICKS);
		return true;
	}

	/**
	 * Resets the RCT-use debounce marker so the next RCT cast counts again.
	 */
	public static void clearRCTCountMarker(ServerPlayer player) {
		// Until this runs, recordRCTUse ignores every later RCT cast.
		player.getPersistentData().m_128379_(NBT_RCT_COUNTED, false);
	}

	private static void sendTellraw(ServerPlayer player, String json) {
		// Without a server or a server level, the message is dropped.
		if (player.f_8924_ == null || !(player.m_9236_() instanceof ServerLevel serverLevel)) return;
		CommandSourceStack source = new CommandSourceStack(
				CommandSource.f_80164_,
				new Vec3(player.m_20185_(), player.m_20186_(), player.m_20189_()),
				Vec2.f_82462_,
				serverLevel,
				4,
				player.m_7755_().getString(),
				player.m_5446_(),
				player.f_8924_,
				player
		);
		// The message runs as a tellraw command at permission level 4, with the player as the
		// source, so @s selects that player.
		player.f_8924_.m_129892_().m_230957_(source, "tellraw @s " + json);
	}
}
