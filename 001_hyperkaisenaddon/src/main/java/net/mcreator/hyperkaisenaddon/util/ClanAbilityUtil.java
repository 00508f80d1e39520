/*
 * Runs each clan's active ability for a server player and keeps a per-player cooldown in the
 * player's persistent data under one shared key. activateClanAbility looks up the player's clan
 * and refuses while the cooldown is above zero. Otherwise it dispatches on the clan id to one
 * private activate method, and on success it writes that clan's cooldown in seconds and plays
 * feedback. A periodic caller must invoke tickCooldown to count the cooldown down. It must also
 * invoke tickTsukumoTimer, which ends the timed bonus that the Tsukumo branch adds to a separate
 * damage-multiplier key. getAbilityName and getAbilityDescription give display text for the same
 * ids.
 */
package net.mcreator.hyperkaisenaddon.util;

import java.util.List;

import net.mcreator.hyperkaisenaddon.clan.ClanData;
import net.mcreator.hyperkaisenaddon.clan.ClanManager;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

/**
 * Implements active clan abilities.
 * Each clan has a unique ability with a cooldown (in seconds).
 */
public final class ClanAbilityUtil {

	/**
	 * Holds the remaining cooldown in seconds. activateClanAbility sets it, tickCooldown lowers
	 * it, and both activateClanAbility and getCooldown read it.
	 */
	public static final String NBT_CLAN_ABILITY_COOLDOWN = "HyperKaisenClanAbilityCooldown";

	private ClanAbilityUtil() {}

	/** Tick down clan ability cooldown each second. Call from a periodic tick. */
	public static void tickCooldown(ServerPlayer player) {
		CompoundTag data = player.getPersistentData();
		int cd = data.m_128451_(NBT_CLAN_ABILITY_COOLDOWN);
		// Lowers the value by one per call and stops at zero. The seconds in the cooldown
		// constants only hold if the caller ticks once per second.
		if (cd > 0) data.m_128405_(NBT_CLAN_ABILITY_COOLDOWN, cd - 1);
	}

	/** Returns the remaining clan ability cooldown. */
	public static int getCooldown(Entity entity) {
		// A null entity reports no cooldown instead of failing.
		return entity != null ? entity.getPersistentData().m_128451_(NBT_CLAN_ABILITY_COOLDOWN) : 0;
	}

	/**
	 * Fires the clan active ability and starts its cooldown if it activated.
	 */
	public static void activateClanAbility(ServerPlayer player) {
		String clanId = ClanManager.getPlayerClan(player);
		// An empty id means the player has no clan, so the cooldown is neither checked nor
		// started.
		if (clanId.isEmpty()) {
			player.m_5661_(Component.m_237113_("§cYou don't have a clan."), true);
			return;
		}

		CompoundTag data = player.getPersistentData();
		int cd = data.m_128451_(NBT_CLAN_ABILITY_COOLDOWN);
		// Any positive value blocks activation, and the message shows it as seconds, e.g. "45s".
		if (cd > 0) {
			player.m_5661_(Component.m_237113_("§cClan ability on cooldown: " + cd + "s"), true);
			return;
		}

		ClanData clan = ClanManager.getClan(clanId);
		// When no ClanData exists for the id, the message falls back to the raw id and the "§f"
		// colour code.
		String clanName = clan != null ? clan.getDisplayName() : clanId;
		String color = clan != null ? clan.getColorCode() : "§f";

		// Every activate method returns true, so only an id not listed here yields false. In that
		// case no cooldown, message, sound or particles follow.
		boolean activated = switch (clanId) {
			case "gojo" -> activateGojo(player);
			case "ryomen" -> activateRyomen(player);
			case "zenin" -> activateZenin(player);
			case "kamo" -> activateKamo(player);
			case "okkotsu" -> activateOkkotsu(player);
			case "fushiguro" -> activateFushiguro(player);
			case "inumaki" -> activateInumaki(player);
			case "todo" -> activateTodo(player);
			case "tsukumo" -> activateTsukumo(player);
			case "yoshino" -> activateYoshino(player);
			case "miwa" -> activateMiwa(player);
			case "nitta" -> activateNitta(player);
			case "muta" -> activateMuta(player);
			case "commoner" -> activateCommoner(player);
			default -> false;
		};

		if (activated) {
			int cooldown = getCooldownForClan(clanId);
			// Overwrites the stored value rather than adding to it; the zero check above
			// guarantees it was already zero.
			data.m_128405_(NBT_CLAN_ABILITY_COOLDOWN, cooldown);
			player.m_5661_(Component.m_237113_(color + "§l✦ " + clanName
				+ " Ability Activated! §r§7(CD: " + cooldown + "s)"), false);
			player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 1.0F, 1.3F);
			if (player.m_9236_() instanceof ServerLevel sl)
				sl.m_8767_(ParticleTypes.f_123745_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 20, 0.4, 0.5, 0.4, 0.02);
		}
	}

	// ── Per-clan cooldown (seconds) ──────────────────────────────────────────────
	private static final int CD_GOJO = 300;
	/**
	 * Values are seconds counted down by tickCooldown; e.g. 240 lasts four minutes when ticked
	 * once per second.
	 */
	private static final int CD_RYOMEN = 240;
	private static final int CD_ZENIN = 180;
	private static final int CD_KAMO = 180;
	private static final int CD_OKKOTSU = 300;
	private static final int CD_FUSHIGURO = 240;
	private static final int CD_INUMAKI = 180;
	private static final int CD_TODO = 120;
	private static final int CD_TSUKUMO = 180;
	private static final int CD_YOSHINO = 120;
	private static final int CD_MIWA = 180;
	private static final int CD_NITTA = 180;
	private static final int CD_MUTA = 120;
	private static final int CD_COMMONER = 120;

	public static String getAbilityName(String clanId) {
		return switch (clanId) {
			case "gojo" -> "Infinity Pulse";
			case "ryomen" -> "Malevolent Burst";
			case "zenin" -> "Shadow Step";
			case "kamo" -> "Blood Convergence";
			case "okkotsu" -> "Rika's Blessing";
			case "fushiguro" -> "Shadow Garden";
			case "inumaki" -> "Cursed Speech Echo";
			case "todo" -> "Boogie Woogie";
			case "tsukumo" -> "Star Power";
			case "yoshino" -> "Ember Guard";
			case "miwa" -> "Simple Domain Blade";
			case "nitta" -> "Healing Field";
			case "muta" -> "Puppet Burst";
			case "commoner" -> "Determination";
			default -> "Unknown";
		};
	}

	/**
	 * Unknown ids give an empty string here, while getAbilityName gives "Unknown".
	 */
	public static String getAbilityDescription(String clanId) {
		return switch (clanId) {
			case "gojo" -> "3s of invulnerability";
			case "ryomen" -> "AoE damage burst (8 dmg, 8 blocks)";
			case "zenin" -> "5s invisibility + speed boost";
			case "kamo" -> "Heal 20% of max HP";
			case "okkotsu" -> "Refill CE to maximum";
			case "fushiguro" -> "10s of Resistance II";
			case "inumaki" -> "AoE Slowness + Weakness (10 blocks)";
			case "todo" -> "Teleport 20 blocks forward";
			case "tsukumo" -> "10s +30% technique damage";
			case "yoshino" -> "10s fire resistance + CE regen boost";
			case "miwa" -> "15s of Strength II";
			case "nitta" -> "Heal self + nearby allies 4 HP";
			case "muta" -> "AoE knockback (8 blocks)";
			case "commoner" -> "15s of Strength I";
			default -> "";
		};
	}

	private static int getCooldownForClan(String clanId) {
		return switch (clanId) {
			case "gojo" -> CD_GOJO;
			case "ryomen" -> CD_RYOMEN;
			case "zenin" -> CD_ZENIN;
			case "kamo" -> CD_KAMO;
			case "okkotsu" -> CD_OKKOTSU;
			case "fushiguro" -> CD_FUSHIGURO;
			case "inumaki" -> CD_INUMAKI;
			case "todo" -> CD_TODO;
			case "tsukumo" -> CD_TSUKUMO;
			case "yoshino" -> CD_YOSHINO;
			case "miwa" -> CD_MIWA;
			case "nitta" -> CD_NITTA;
			case "muta" -> CD_MUTA;
			case "commoner" -> CD_COMMONER;
			// Fallback for ids without their own constant.
			default -> 120;
		};
	}

	// ── Gojo – Infinity Pulse: brief invulnerability ─────────────────────────────
	private static boolean activateGojo(ServerPlayer player) {
		// 60 ticks is 3 seconds at 20 ticks per second. Amplifier 255 is the highest level this
		// constructor accepts.
		player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 60, 255, false, true, true));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 60, 0, false, true, true));
		return true;
	}

	// ── Ryomen Sukuna – AoE damage blast around player ───────────────────────────
	private static boolean activateRyomen(ServerPlayer player) {
		// Grows the player's bounding box by 8 blocks on every side. The area is a box, so its
		// corners reach farther than 8 blocks.
		AABB aabb = player.m_20191_().m_82400_(8.0);
		List<LivingEntity> targets = player.m_9236_().m_6443_(LivingEntity.class, aabb,
			e -> e != player && e.m_6084_());
		// Each living entity other than the player takes a flat 8 damage; the list is taken once,
		// before any damage is dealt.
		for (LivingEntity target : targets)
			target.m_6469_(player.m_269291_().m_269425_(), 8.0F);
		if (player.m_9236_() instanceof ServerLevel sl)
			sl.m_8767_(ParticleTypes.f_123744_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 40, 4.0, 1.0, 4.0, 0.05);
		return true;
	}

	// ── Zenin – Shadow Step: brief invisibility + speed ──────────────────────────
	private static boolean activateZenin(ServerPlayer player) {
		// Both effects last 100 ticks (5 s). The first passes false for ambient particles, and the
		// second uses amplifier 1, which is level II.
		player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 100, 0, false, false, true));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 100, 1, false, true, true));
		return true;
	}

	// ── Kamo – Blood Convergence: instant heal ────────────────────────────────────
	private static boolean activateKamo(ServerPlayer player) {
		// The heal scales with maximum health, e.g. 20 max → 20 × 0.20 = 4 healed.
		float heal = player.m_21233_() * 0.20F;
		player.m_5634_(heal);
		if (player.m_9236_() instanceof ServerLevel sl)
			sl.m_8767_(ParticleTypes.f_123750_, player.m_20185_(), player.m_20186_() + 1.5, player.m_20189_(), 8, 0.4, 0.3, 0.4, 0.01);
		return true;
	}

	// ── Okkotsu – Rika's Blessing: instant CE refill ────────────────────────────
	private static boolean activateOkkotsu(ServerPlayer player) {
		// If the capability is absent nothing is refilled, yet the method still returns true and
		// the cooldown starts.
		player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(cap -> {
			cap.PlayerCursePower = cap.PlayerCursePowerMAX;
			cap.syncPlayerVariables(player);
		});
		if (player.m_9236_() instanceof ServerLevel sl)
			sl.m_8767_(ParticleTypes.f_123809_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 30, 0.5, 0.8, 0.5, 0.1);
		return true;
	}

	// ── Fushiguro – Shadow Garden: brief resistance boost ───────────────────────
	private static boolean activateFushiguro(ServerPlayer player) {
		// 200 ticks (10 s) at amplifier 1, which is level II.
		player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 200, 1, false, true, true));
		return true;
	}

	// ── Inumaki – Cursed Speech Echo: slow+weakness AoE ─────────────────────────
	private static boolean activateInumaki(ServerPlayer player) {
		AABB aabb = player.m_20191_().m_82400_(10.0);
		List<LivingEntity> targets = player.m_9236_().m_6443_(LivingEntity.class, aabb,
			e -> e != player && e.m_6084_());
		for (LivingEntity target : targets) {
			// Every entity in the 10-block box gets amplifier 2 (level III) for 5 s, and then a
			// second effect at level II for 5 s.
			target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 2, false, true, true));
			target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 1, false, true, true));
		}
		return true;
	}

	// ── Todo – Boogie Woogie: instant teleport forward ──────────────────────────
	private static boolean activateTodo(ServerPlayer player) {
		// Teleport 20 blocks in looking direction
		double yaw = Math.toRadians(-player.m_146908_());
		// Yaw and pitch are negated and turned into radians to build a direction vector scaled to
		// 20 blocks. For example, yaw 0 and pitch 0 give dx 0, dy 0, dz 20, and yaw 90 gives
		// sin(−π/2) = −1, so dx is −20.
		double pitch = Math.toRadians(-player.m_146909_());
		double dx = Math.sin(yaw) * Math.cos(pitch) * 20.0;
		double dy = Math.sin(pitch) * 20.0;
		double dz = Math.cos(yaw) * Math.cos(pitch) * 20.0;
		double newX = player.m_20185_() + dx;
		// Clamps the target height between two bounds read from the level, keeping it at least one
		// block below the upper one.
		double newY = Math.max(player.m_9236_().m_141937_(),
			Math.min(player.m_20186_() + dy, player.m_9236_().m_151558_() - 1));
		double newZ = player.m_20189_() + dz;
		// Find safe landing (scan up if inside block)
		BlockPos bp = BlockPos.m_274561_(newX, newY, newZ);
		// Caps the upward search at 10 one-block steps.
		int maxScan = 10;
		// Stops at the first height where neither the block at the target nor the one above it
		// passes the block-state test. It also stops once the height comes within two blocks of
		// the upper bound.
		while (maxScan-- > 0 && newY < player.m_9236_().m_151558_() - 2) {
			if (!player.m_9236_().m_8055_(bp).m_280296_() && !player.m_9236_().m_8055_(bp.m_7494_()).m_280296_())
				break;
			newY += 1.0;
			bp = BlockPos.m_274561_(newX, newY, newZ);
		}
		// The move happens even if all 10 rises failed, so the player can still end up at the last
		// height tried.
		player.m_6021_(newX, newY, newZ);
		// Runs after the teleport, so the sound plays at the new position.
		player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11757_, SoundSource.PLAYERS, 1.0F, 1.0F);
		return true;
	}

	// ── Tsukumo – Star Power boost: +30% damage for 10 seconds ──────────────────
	private static boolean activateTsukumo(ServerPlayer player) {
		// Adds 0.30 to any multiplier already stored rather than setting it.
		player.getPersistentData().m_128347_("HyperKaisenDamageMult",
			player.getPersistentData().m_128459_("HyperKaisenDamageMult") + 0.30);
		// tickTsukumoTimer counts this timer down by one per call and takes the 0.30 back off when
		// it reaches zero.
		player.getPersistentData().m_128405_("HyperKaisenTsukumoTimer", 200);
		return true;
	}

	// ── Yoshino – Ember Guard: fire resistance + regeneration ────────────────────
	private static boolean activateYoshino(ServerPlayer player) {
		// Both effects last 200 ticks (10 s) at amplifier 0, which is level I.
		player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 200, 0, false, true, true));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 0, false, true, true));
		return true;
	}

	// ── Miwa – Simple Domain Blade: Strength II for 15s ──────────────────────────
	private static boolean activateMiwa(ServerPlayer player) {
		// 300 ticks (15 s) at amplifier 1 (level II). The Commoner branch gives the same effect at
		// amplifier 0.
		player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 300, 1, false, true, true));
		return true;
	}

	// ── Nitta – Healing Field: heal self + allies ────────────────────────────────
	private static boolean activateNitta(ServerPlayer player) {
		// The caster is healed even when no other player is nearby.
		player.m_5634_(4.0F);
		AABB aabb = player.m_20191_().m_82400_(8.0);
		// Matches every live ServerPlayer in the 8-block box other than the caster, with no team
		// or clan check. Each one gets 4 health and a status-bar message.
		List<ServerPlayer> allies = player.m_9236_().m_6443_(ServerPlayer.class, aabb,
			e -> e != player && e.m_6084_());
		for (ServerPlayer ally : allies) {
			ally.m_5634_(4.0F);
			ally.m_5661_(Component.m_237113_("§a❤ Healed by " + player.m_7755_().getString() + "'s Healing Field!"), true);
		}
		if (player.m_9236_() instanceof ServerLevel sl)
			sl.m_8767_(ParticleTypes.f_123750_, player.m_20185_(), player.m_20186_() + 1.5, player.m_20189_(), 12, 3.0, 0.5, 3.0, 0.01);
		return true;
	}

	// ── Muta – Puppet Burst: AoE knockback ───────────────────────────────────────
	private static boolean activateMuta(ServerPlayer player) {
		AABB aabb = player.m_20191_().m_82400_(8.0);
		List<LivingEntity> targets = player.m_9236_().m_6443_(LivingEntity.class, aabb,
			e -> e != player && e.m_6084_());
		for (LivingEntity target : targets) {
			double dx = target.m_20185_() - player.m_20185_();
			double dz = target.m_20189_() - player.m_20189_();
			// Uses only horizontal distance, so height differences do not change the push
			// direction.
			double len = Math.sqrt(dx * dx + dz * dz);
			// Skips targets standing almost straight above or below the caster, where dividing by
			// len would blow up the direction.
			if (len > 0.001) {
				// Passes the negated unit direction from caster to target with strength 2.0.
				target.m_147240_(2.0, -dx / len, -dz / len);
			}
		}
		player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.8F, 1.2F);
		if (player.m_9236_() instanceof ServerLevel sl)
			sl.m_8767_(ParticleTypes.f_123813_, player.m_20185_(), player.m_20186_() + 0.5, player.m_20189_(), 6, 2.0, 0.5, 2.0, 0.01);
		return true;
	}

	// ── Commoner – Determination: Strength I for 15s ─────────────────────────────
	private static boolean activateCommoner(ServerPlayer player) {
		player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 300, 0, false, true, true));
		return true;
	}

	/** Ticks down the Tsukumo damage boost timer and removes the boost when it runs out. */
	public static void tickTsukumoTimer(ServerPlayer player) {
		CompoundTag data = player.getPersistentData();
		int timer = data.m_128451_("HyperKaisenTsukumoTimer");
		// A timer of 0 or a missing timer does nothing, so the multiplier is changed only once per
		// activation.
		if (timer > 0) {
			data.m_128405_("HyperKaisenTsukumoTimer", timer - 1);
			// On the call that takes the timer from 1 to 0, the code removes the 0.30 and clamps
			// the result at 0. For example, a multiplier of 0.30 becomes 0.0, and the timer key is
			// then deleted.
			if (timer - 1 <= 0) {
				double mult = data.m_128459_("HyperKaisenDamageMult");
				data.m_128347_("HyperKaisenDamageMult", Math.max(0.0, mult - 0.30));
				data.m_128473_("HyperKaisenTsukumoTimer");
			}
		}
	}
}
