/*
 * Server-side Forge event handlers that drive the addon's player systems through the jujutsucraft
 * cursed-energy (CE) capability and each player's persistent NBT, which all the methods share. The
 * START phase of each player tick does several things in order. It reduces active binding vows to
 * one, tops up Blood Exchange CE, runs class, race and clan ticks, and recomputes maximum CE from
 * its stored parts. The END phase applies CE locks, charges health for CE spent during the tick,
 * drives auto RCT, Maximum Domain, vow effects and timers, and then syncs to the client. Other
 * handlers scale damage in the hurt event, award XP, carry NBT across login, respawn and clone,
 * and override some bosses' health when they spawn.
 */
package net.mcreator.hyperkaisenaddon.handler;

import java.util.List;
import java.util.Optional;

import net.mcreator.hyperkaisenaddon.ModGameRules;
import net.mcreator.hyperkaisenaddon.clan.ClanData;
import net.mcreator.hyperkaisenaddon.clan.ClanManager;
import net.mcreator.hyperkaisenaddon.init.ModItems;
import net.mcreator.hyperkaisenaddon.init.ModMobEffects;
import net.mcreator.hyperkaisenaddon.network.ModPackets;
import net.mcreator.hyperkaisenaddon.trait.SorcererTrait;
import net.mcreator.hyperkaisenaddon.trait.SorcererTraitUtil;
import net.mcreator.hyperkaisenaddon.util.ClanAbilityUtil;
import net.mcreator.hyperkaisenaddon.util.MaximumDomainUtil;
import net.mcreator.hyperkaisenaddon.util.PlayerClassUtil;
import net.mcreator.hyperkaisenaddon.util.PlayerRaceUtil;
import net.mcreator.hyperkaisenaddon.util.RCTProficiencyUtil;
import net.mcreator.hyperkaisenaddon.util.ResonantHealingUtil;
import net.mcreator.hyperkaisenaddon.util.SorcererMasteryUtil;
import net.mcreator.hyperkaisenaddon.util.StatusXPUtil;
import net.mcreator.hyperkaisenaddon.util.UtahimeTechniqueUtil;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.item.DeathPaintingItem;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.KeyReverseCursedTechniqueOnKeyPressedProcedure;
import net.mcreator.jujutsucraft.procedures.KeyReverseCursedTechniqueOnKeyReleasedProcedure;
import net.minecraft.advancements.Advancement;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "hyperkaisenaddon", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AddonTickHandler {
	/**
	 * Health charged per CE point bought by Blood Exchange: 10 CE cost 1 health, so refilling 50
	 * CE costs 5 health.
	 */
	private static final double BLOOD_EXCHANGE_HP_PER_CE = 0.1;
	/**
	 * Blood Exchange never lowers health below this value; only health above it can be traded for
	 * CE.
	 */
	private static final float BLOOD_EXCHANGE_MIN_HEALTH = 1.0F;
	/**
	 * Entity NBT marker that makes the boss health override run once per entity, even when it is
	 * reloaded later.
	 */
	private static final String NBT_HEALTH_OVERRIDE_APPLIED = "HyperKaisenHealthOverrideApplied";
	/**
	 * Entity type ids whose health onEntityJoinLevel takes from game rules; the Sukuna and Rika
	 * ids below share one rule per group.
	 */
	private static final ResourceLocation MAHORAGA_TYPE = new ResourceLocation("jujutsucraft", "eight_handled_sword_divergent_sila_divine_general_mahoraga");
	private static final ResourceLocation SUKUNA_TYPE = new ResourceLocation("jujutsucraft", "sukuna");
	private static final ResourceLocation SUKUNA_FUSHIGURO_TYPE = new ResourceLocation("jujutsucraft", "sukuna_fushiguro");
	private static final ResourceLocation SUKUNA_PERFECT_TYPE = new ResourceLocation("jujutsucraft", "sukuna_perfect");
	private static final ResourceLocation RIKA_TYPE = new ResourceLocation("jujutsucraft", "rika");
	private static final ResourceLocation RIKA_2_TYPE = new ResourceLocation("jujutsucraft", "rika_2");
	/**
	 * Set once the Jackpot effect has been re-applied at the game-rule duration; cleared when the
	 * effect is gone.
	 */
	private static final String NBT_JACKPOT_ADJUSTED = "HyperKaisenJackpotAdjusted";
	/**
	 * Duration in ticks that the Jackpot effect was last re-applied with, used to tell when
	 * something else has extended it.
	 */
	private static final String NBT_JACKPOT_DURATION_SET = "HyperKaisenJackpotDurationSet";

	@SubscribeEvent
	public static void onPlayerAttackEntity(AttackEntityEvent event) {
		// Each attack by a server player earns 5 physical XP, but only while both the status rule
		// and the normal-XP rule are on.
		if (!(event.getEntity() instanceof ServerPlayer attacker))
			return;
		if (attacker.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_STATUS) && attacker.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_NORMAL_XP))
			StatusXPUtil.addPhysXP(attacker, 5L);
	}

	@SubscribeEvent
	public static void onPlayerRightClick(PlayerInteractEvent event) {
		// Left-click variants are excluded, so only the other interact events can trigger Resonant
		// Healing.
		if (event instanceof PlayerInteractEvent.LeftClickBlock || event instanceof PlayerInteractEvent.LeftClickEmpty)
			return;
		// Interact events fire once per hand, so checking the main hand keeps one click from
		// healing twice.
		if (event.getHand() != InteractionHand.MAIN_HAND)
			return;
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		if (player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_RESONANT_HEALING))
			return;
		// Resonant Healing is only attempted while the reverse cursed technique effect is already
		// running.
		if (!player.m_21023_(JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get()))
			return;
		ResonantHealingUtil.tryHeal(player);
	}

	@SubscribeEvent
	public static void onItemUseStart(LivingEntityUseItemEvent.Start event) {
		if (!(event.getEntity() instanceof ServerPlayer sp))
			return;
		if (!(event.getItem().m_41720_() instanceof DeathPaintingItem))
			return;
		// Only Perfect Vessel players are limited; any other trait, or a player flagged
		// CursedSpirit, may consume freely.
		if (SorcererTraitUtil.getTrait(sp) != SorcererTrait.PERFECT_VESSEL)
			return;
		if (sp.getPersistentData().m_128471_("CursedSpirit"))
			return;
		int maxAllowed = sp.m_9236_().m_46469_().m_46215_(ModGameRules.HYPER_MAX_DEATH_PAINTINGS);
		// The count is only read here and is not incremented by this handler. For example, with a
		// limit of 3 and a count of 3, the use is cancelled. A limit of 0 blocks every use.
		if (sp.getPersistentData().m_128451_("HyperKaisenDeathPaintingCount") >= maxAllowed) {
			sp.m_5661_(Component.m_237113_("§cYou can only consume " + maxAllowed + " Death Painting(s)."), true);
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		Player player = event.player;
		if (!(player instanceof ServerPlayer serverPlayer))
			return;
		CompoundTag data = serverPlayer.getPersistentData();
		if (event.phase == TickEvent.Phase.START) {
			// Normalization runs first so that every later step this tick sees at most one active
			// vow.
			boolean changed = normalizePlayerState(serverPlayer, data);
			// The pre-cast refill also records the CE baseline that the END phase compares against
			// to find CE spent during this tick.
			changed |= handleBloodExchangePreCast(serverPlayer, data);
			boolean classEnabled = !serverPlayer.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_CLASS);
			boolean raceEnabled = !serverPlayer.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_RACES);
			boolean clanEnabled = !serverPlayer.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_CLANS);
			PlayerClassUtil.tickPlayerClass(serverPlayer, classEnabled);
			PlayerRaceUtil.tickPlayerRace(serverPlayer, raceEnabled);
			tickClanBuffs(serverPlayer, clanEnabled);
			// Runs after the race and clan ticks so the maximum is rebuilt from this tick's race
			// and clan.
			syncAllCEMaxBonuses(serverPlayer, raceEnabled, clanEnabled);
			SorcererTraitUtil.tickTraitCEBonus(serverPlayer);
			// The clan ability cooldown steps down once every 20 ticks, while the Tsukumo timer
			// below steps every tick.
			if (serverPlayer.f_19797_ % 20 == 0)
				ClanAbilityUtil.tickCooldown(serverPlayer);
			ClanAbilityUtil.tickTsukumoTimer(serverPlayer);
			// One-shot flag: it clears the CursedSpirit marker, then clears itself so the clearing
			// happens only once.
			if (data.m_128471_("HyperKaisenVesselBypass")) {
				data.m_128473_("CursedSpirit");
				data.m_128473_("HyperKaisenVesselBypass");
			}
			SorcererMasteryUtil.syncAttributes(serverPlayer);
			// A START sync is sent only when normalization or Blood Exchange changed state; the
			// END phase has its own periodic sync.
			if (changed)
				ModPackets.syncToClient(serverPlayer);
			return;
		}
		if (event.phase != TickEvent.Phase.END)
			return;
		boolean needsSync = false;
		// While locked, CE is forced back to the stored value every tick, but the capability is
		// synced only every 20 ticks to limit packets.
		if (data.m_128471_("HyperKaisenCELocked")) {
			double lockedValue = data.m_128459_("HyperKaisenCELockedValue");
			serverPlayer.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(cap -> {
				cap.PlayerCursePower = lockedValue;
				if (player.f_19797_ % 20 == 0)
					cap.syncPlayerVariables(serverPlayer);
			});
		}
		Optional<JujutsucraftModVariables.PlayerVariables> capOpt = serverPlayer.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY).resolve();
		if (capOpt.isPresent()) {
			JujutsucraftModVariables.PlayerVariables playerVars = capOpt.get();
			double currentCe = playerVars.PlayerCursePower;
			// The baseline was written in START, so a drop here is CE spent during this tick. For
			// example, baseline 500 and current 460 ask for 40 CE, which costs 4 health. A missing
			// key uses the current value, so nothing is charged.
			double trackedCe = data.m_128441_("HyperKaisenBloodExchangeLastCE") ? data.m_128459_("HyperKaisenBloodExchangeLastCE") : currentCe;
			if (isBloodExchangeEnabled(serverPlayer, data) && currentCe < trackedCe) {
				// CE spent since the last tick is paid back with health
				if (exchangeHealthForCe(serverPlayer, playerVars, trackedCe - currentCe))
					needsSync = true;
				currentCe = playerVars.PlayerCursePower;
			}
			// Stores the value after any exchange, so CE bought back is not seen as spent again.
			data.m_128347_("HyperKaisenBloodExchangeLastCE", currentCe);
		}
		// Auto RCT only starts RCT while the player is hurt and no RCT is running, and it flags it
		// as auto-started only if the effect really appeared.
		if (data.m_128471_("HyperKaisenAutoRCT") && serverPlayer.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_RCT)) {
			boolean hasRCTEffect = serverPlayer.m_21023_(JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get());
			boolean autoActivated = data.m_128471_("HyperKaisenAutoRCTActive");
			if (serverPlayer.m_21223_() < serverPlayer.m_21233_() && !hasRCTEffect && !autoActivated) {
				if (canUseRCT(serverPlayer)) {
					KeyReverseCursedTechniqueOnKeyPressedProcedure.execute(serverPlayer);
					if (serverPlayer.m_21023_(JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get()))
						data.m_128379_("HyperKaisenAutoRCTActive", true);
				}
			} else if (serverPlayer.m_21223_() >= serverPlayer.m_21233_() && autoActivated) {
				KeyReverseCursedTechniqueOnKeyReleasedProcedure.execute(serverPlayer);
				data.m_128379_("HyperKaisenAutoRCTActive", false);
			} else if (!hasRCTEffect && autoActivated)
				data.m_128379_("HyperKaisenAutoRCTActive", false);
		}
		if (!serverPlayer.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_MAXIMUM_DOMAIN)) {
			handleMaximumDomain(serverPlayer, data);
			// The simple-domain count marker is cleared whenever no simple domain is active, even
			// if handleMaximumDomain returned early.
			if (!MaximumDomainUtil.hasActiveSimpleDomain(serverPlayer))
				MaximumDomainUtil.clearSimpleDomainCountMarker(serverPlayer);
		}
		// The RCT count marker is kept only while RCT runs, so each new RCT session starts a fresh
		// count.
		if (!serverPlayer.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_RESONANT_HEALING) && !serverPlayer.m_21023_(JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get()))
			ResonantHealingUtil.clearRCTCountMarker(serverPlayer);
		if (serverPlayer.m_21023_(JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get())) {
			RCTProficiencyUtil.tickRCTProficiency(serverPlayer);
			// Reverse Cursed Talent adds 0.2 healing every 10 ticks while RCT is active and health
			// is below the maximum.
			if (serverPlayer.f_19797_ % 10 == 0 && serverPlayer.m_21223_() < serverPlayer.m_21233_()
					&& SorcererTraitUtil.getTrait(serverPlayer) == SorcererTrait.REVERSE_CURSED_TALENT)
				serverPlayer.m_5634_(0.2F);
		}
		UtahimeTechniqueUtil.tickSoloForbiddenArea(serverPlayer);
		UtahimeTechniqueUtil.tickUtahimeDomain(serverPlayer);
		tickVengefulSpirit(serverPlayer, data);
		handleJackpotTime(serverPlayer);
		double pendingCE = data.m_128459_("HyperKaisenResonantHealPendingCE");
		// The pending cost is zeroed before it is charged, so a heal is billed once. CE is clamped
		// at 0. With the rule off, the pending value is left stored and not charged.
		if (!serverPlayer.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_RESONANT_HEALING) && pendingCE > 0.0) {
			data.m_128347_("HyperKaisenResonantHealPendingCE", 0.0);
			Optional<JujutsucraftModVariables.PlayerVariables> healCapOpt = serverPlayer.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY).resolve();
			if (healCapOpt.isPresent()) {
				JujutsucraftModVariables.PlayerVariables healCap = healCapOpt.get();
				healCap.PlayerCursePower = Math.max(0.0, healCap.PlayerCursePower - pendingCE);
				healCap.syncPlayerVariables(serverPlayer);
			}
		}
		if (data.m_128471_("HyperKaisenVow5Active") && serverPlayer.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_BINDING_VOW)) {
			MobEffect midEye = ModMobEffects.MID_EYE.get();
			MobEffectInstance current = serverPlayer.m_21124_(midEye);
			// The effect is refreshed to 44 ticks whenever it has under 40 left, so it never runs
			// out while the vow holds. It is applied hidden but with an icon.
			if (current == null || current.m_19557_() < 40)
				serverPlayer.m_7292_(new MobEffectInstance(midEye, 44, 0, false, false, true));
		}
		if (data.m_128471_("HyperKaisenVow1Active") && serverPlayer.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_BINDING_VOW) && serverPlayer.f_19797_ % 20 == 0) {
			// Once per second, every living non-player entity within 16 blocks of the player's box
			// gets an effect for 30 ticks; that outlasts the 20-tick interval, so the effect stays
			// continuous.
			AABB area = serverPlayer.m_20191_().m_82400_(16.0);
			List<Entity> entities = serverPlayer.m_9236_().m_6249_(serverPlayer, area, e -> (e.m_6084_() && e instanceof LivingEntity && !(e instanceof ServerPlayer)));
			for (Entity e : entities)
				((LivingEntity) e).m_7292_(new MobEffectInstance(MobEffects.f_19606_, 30, 0, false, true));
		}
		if (data.m_128471_("HyperKaisenVow6Active") && serverPlayer.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_BINDING_VOW) && serverPlayer.f_19797_ % 20 == 0) {
			serverPlayer.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(cap -> {
				// Regen is 1% of maximum CE per second, times 2, or 2.5 for Binding Vow Prodigy.
				// For example, maximum 1000 gives 20 CE per second, or 25, capped at the maximum.
				double baseRegen = cap.PlayerCursePowerMAX * 0.01;
				double vowRegenMult = (SorcererTraitUtil
						.getTrait(serverPlayer) == SorcererTrait.BINDING_VOW_PRODIGY) ? 2.5 : 2.0;
				double bonusRegen = baseRegen * vowRegenMult;
				double nextCe = Math.min(cap.PlayerCursePowerMAX, cap.PlayerCursePower + bonusRegen);
				if (nextCe > cap.PlayerCursePower) {
					cap.PlayerCursePower = nextCe;
					cap.syncPlayerVariables(serverPlayer);
				}
			});
		}
		if (data.m_128471_("HyperKaisenVow2Active") && serverPlayer.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_BINDING_VOW)) {
			AttributeInstance attr = serverPlayer.m_21051_(Attributes.f_22276_);
			// The -50% MULTIPLY_TOTAL modifier halves maximum health; it is added once, and
			// current health is clamped so it never exceeds the new maximum.
			if (attr != null && attr.m_22111_(ModPackets.VOW2_HP_UUID) == null) {
				attr.m_22125_(new AttributeModifier(ModPackets.VOW2_HP_UUID, "hyperkaisen_vow2", -0.50, AttributeModifier.Operation.MULTIPLY_TOTAL));
				if (serverPlayer.m_21223_() > serverPlayer.m_21233_())
					serverPlayer.m_21153_(serverPlayer.m_21233_());
			}
			int timer = data.m_128451_("HyperKaisenVow2Timer");
			// While the vow 2 timer runs, CE is held at the maximum every tick and the timer drops
			// by one per tick.
			if (timer > 0) {
				data.m_128405_("HyperKaisenVow2Timer", timer - 1);
				serverPlayer.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(cap -> {
					cap.PlayerCursePower = cap.PlayerCursePowerMAX;
					if (player.f_19797_ % 20 == 0)
						cap.syncPlayerVariables(serverPlayer);
				});
				needsSync = true;
			}
		}
		int cd = data.m_128451_("HyperKaisenVow2Cooldown");
		// The vow 2 cooldown only counts down while vow 2 is off, and a sync is forced once every
		// 20 cooldown ticks.
		if (!data.m_128471_("HyperKaisenVow2Active") && cd > 0) {
			data.m_128405_("HyperKaisenVow2Cooldown", cd - 1);
			if (cd % 20 == 0)
				needsSync = true;
		}
		if (data.m_128471_("HyperKaisenVow3Active")) {
			int timer = data.m_128451_("HyperKaisenVow3Timer");
			if (timer > 0) {
				data.m_128405_("HyperKaisenVow3Timer", timer - 1);
				if (timer % 20 == 0)
					needsSync = true;
			} else {
				data.m_128379_("HyperKaisenVow3Active", false);
				data.m_128405_("HyperKaisenVow3Timer", 0);
				data.m_128405_("HyperKaisenVow3LockTimer", 1200);
				needsSync = true;
			}
		}
		int lockTimer = data.m_128451_("HyperKaisenVow3LockTimer");
		if (lockTimer > 0) {
			data.m_128405_("HyperKaisenVow3LockTimer", lockTimer - 1);
			// A lock timer of 1 reaches 0 on this tick, so the cooldown is set exactly once, as
			// the lock ends.
			if (lockTimer == 1) {
				data.m_128405_("HyperKaisenVow3Cooldown", 3600);
				needsSync = true;
			}
		}
		int vow3Cooldown = data.m_128451_("HyperKaisenVow3Cooldown");
		if (vow3Cooldown > 0) {
			data.m_128405_("HyperKaisenVow3Cooldown", vow3Cooldown - 1);
			if (vow3Cooldown % 20 == 0)
				needsSync = true;
		}
		// Below 30% of maximum health, vow 4 applies a 30-tick effect once per second, which
		// overlaps the next application.
		if (data.m_128471_("HyperKaisenVow4Active") && serverPlayer.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_BINDING_VOW) && serverPlayer.m_21223_() < serverPlayer.m_21233_() * 0.3F && serverPlayer.f_19797_ % 20 == 0)
			serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 30, 0, false, false));
		// Re-stores the baseline after vow regen, vow 2 refills and healing charges, so those
		// changes are not billed as spending on the next comparison.
		if (capOpt.isPresent())
			data.m_128347_("HyperKaisenBloodExchangeLastCE", capOpt.get().PlayerCursePower);
		// A full sync goes out every 40 ticks even without changes. Status syncs fall on ticks
		// that leave remainder 1, so they are offset from the once-per-second work on remainder 0.
		if (needsSync || serverPlayer.f_19797_ % 40 == 0)
			ModPackets.syncToClient(serverPlayer);
		if (serverPlayer.f_19797_ % 20 == 1)
			ModPackets.syncStatusToClient(serverPlayer);
	}

	/**
	 * Maximum CE is built as JJC base + Solo Forbidden Area bonus + race + clan + trait bonus. The
	 * base and the three percentage bonuses are kept in NBT, so the bonuses can be removed or
	 * resized without losing the base.
	 */
	private static void syncAllCEMaxBonuses(ServerPlayer player, boolean raceEnabled, boolean clanEnabled) {
		CompoundTag data = player.getPersistentData();
		player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(cap -> {
			double storedJJCBase = data.m_128459_("HyperKaisenJJCBase");
			double storedRace = data.m_128459_("HyperKaisenRaceCEBonus");
			double storedClan = data.m_128459_("HyperKaisenClanCEBonus");
			double storedTrait = data.m_128459_("HyperKaisenTraitCEBonus");
			double sfaBonus = UtahimeTechniqueUtil.getSoloForbiddenAreaCeBonus(player);
			double jjcBase;
			// A base below 0.01 counts as unset; the base is then whatever the current maximum
			// holds beyond the stored bonuses, never below 0.
			if (storedJJCBase < 0.01) {
				jjcBase = Math.max(0.0, cap.PlayerCursePowerMAX - storedRace - storedClan - storedTrait - sfaBonus);
			} else {
				// A max that no longer matches the stored parts was changed elsewhere; the stored
				// bonuses are taken off it in proportion, so the new base never contains them
				double expectedMax = storedJJCBase + storedRace + storedClan + storedTrait + sfaBonus;
				if (Math.abs(cap.PlayerCursePowerMAX - expectedMax) > 1.0)
					jjcBase = Math.max(0.0, (cap.PlayerCursePowerMAX - sfaBonus) * storedJJCBase / (expectedMax - sfaBonus));
				else
					jjcBase = storedJJCBase;
			}
			// Drift example: base 1000 with race 150 expects 1150; if the maximum becomes 2300
			// elsewhere, the base becomes 2300 × 1000 / 1150 = 2000.
			int raceId = PlayerRaceUtil.getPlayerRace(player);
			// Race gives 15% of base to Cursed Spirits, clan gives its percentage of base, and
			// Cursed Womb gives 20%. For example, base 2000 with a 10% clan bonus gives 200.
			double newRaceBonus = (raceEnabled && raceId == PlayerRaceUtil.RACE_CURSED_SPIRIT) ? (jjcBase * 0.15) : 0.0;
			ClanData clan = ClanManager.getPlayerClanData(player);
			double newClanBonus = (clanEnabled && clan != null && clan.getCeMaxBonus() != 0.0) ? (jjcBase * (clan.getCeMaxBonus() / 100.0)) : 0.0;
			SorcererTrait trait = SorcererTraitUtil.getTrait(player);
			double newTraitBonus = (trait == SorcererTrait.CURSED_WOMB) ? (jjcBase * 0.2) : 0.0;
			double newMax = jjcBase + sfaBonus + newRaceBonus + newClanBonus + newTraitBonus;
			// The maximum is rewritten only when the base or one of the three stored bonuses moved
			// by more than 0.01. The Solo Forbidden Area bonus is read each time but not stored
			// here.
			boolean changed = (Math.abs(jjcBase - storedJJCBase) > 0.01 || Math.abs(newRaceBonus - storedRace) > 0.01 || Math.abs(newClanBonus - storedClan) > 0.01 || Math.abs(newTraitBonus - storedTrait) > 0.01);
			if (changed) {
				cap.PlayerCursePowerMAX = newMax;
				// Current CE is clamped so it never exceeds a lowered maximum.
				if (cap.PlayerCursePower > newMax)
					cap.PlayerCursePower = newMax;
				data.m_128347_("HyperKaisenJJCBase", jjcBase);
				data.m_128347_("HyperKaisenRaceCEBonus", newRaceBonus);
				data.m_128347_("HyperKaisenClanCEBonus", newClanBonus);
				data.m_128347_("HyperKaisenTraitCEBonus", newTraitBonus);
				cap.syncPlayerVariables(player);
			}
		});
	}

	private static void tickClanBuffs(ServerPlayer player, boolean enabled) {
		if (!enabled)
			return;
		// Clan regen runs once every 20 ticks, and only while clans are enabled.
		if (player.f_19797_ % 20 != 0)
			return;
		ClanData clan = ClanManager.getPlayerClanData(player);
		if (clan == null || clan.getCeRegenBonus() == 0.0)
			return;
		player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(cap -> {
			// Regen is 1% of maximum CE scaled by the clan's percentage. For example, maximum 1000
			// with a 50% bonus gives 5 CE per second, capped at the maximum; it syncs only when CE
			// rose.
			double bonusRegen = cap.PlayerCursePowerMAX * 0.01 * (clan.getCeRegenBonus() / 100.0);
			double nextCe = Math.min(cap.PlayerCursePowerMAX, cap.PlayerCursePower + bonusRegen);
			if (nextCe > cap.PlayerCursePower) {
				cap.PlayerCursePower = nextCe;
				cap.syncPlayerVariables(player);
			}
		});
	}

	/**
	 * Clears flags that the current rules and race do not allow, and reports whether anything
	 * changed so the caller can sync. It is also called on login and respawn.
	 */
	private static boolean normalizePlayerState(ServerPlayer player, CompoundTag data) {
		boolean changed = false;
		boolean rctEnabled = player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_RCT);
		boolean bindingVowEnabled = player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_BINDING_VOW);
		boolean raceEnabled = !player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_RACES);
		// Cursed Spirits cannot use auto RCT; both auto flags are cleared.
		if (raceEnabled && PlayerRaceUtil.getPlayerRace(player) == PlayerRaceUtil.RACE_CURSED_SPIRIT) {
			if (data.m_128471_("HyperKaisenAutoRCT")) {
				data.m_128379_("HyperKaisenAutoRCT", false);
				changed = true;
			}
			if (data.m_128471_("HyperKaisenAutoRCTActive")) {
				data.m_128379_("HyperKaisenAutoRCTActive", false);
				changed = true;
			}
		}
		// With the RCT rule off, auto-started RCT is ended through the key-release procedure
		// before its flag is cleared, so the effect is not left running.
		if (!rctEnabled) {
			if (data.m_128471_("HyperKaisenAutoRCT")) {
				data.m_128379_("HyperKaisenAutoRCT", false);
				changed = true;
			}
			if (data.m_128471_("HyperKaisenAutoRCTActive")) {
				KeyReverseCursedTechniqueOnKeyReleasedProcedure.execute(player);
				data.m_128379_("HyperKaisenAutoRCTActive", false);
				changed = true;
			}
		}
		changed |= normalizeBindingVows(player, data, bindingVowEnabled);
		return changed;
	}

	// Only one binding vow may be active at a time; all others are switched off
	private static boolean normalizeBindingVows(ServerPlayer player, CompoundTag data, boolean enabled) {
		// With binding vows disabled, no vow is primary, so every vow flag and vow timer below is
		// cleared.
		boolean changed = false;
		String primaryActiveVow = enabled ? selectPrimaryActiveVow(data) : null;
		changed |= normalizeSimpleVow(data, "HyperKaisenVow1Active", primaryActiveVow);
		changed |= normalizeVow2(player, data, primaryActiveVow);
		changed |= normalizeVow3(data, primaryActiveVow);
		changed |= normalizeSimpleVow(data, "HyperKaisenVow4Active", primaryActiveVow);
		changed |= normalizeSimpleVow(data, "HyperKaisenBloodExchangeActive", primaryActiveVow);
		changed |= normalizeSimpleVow(data, "HyperKaisenVow5Active", primaryActiveVow);
		changed |= normalizeSimpleVow(data, "HyperKaisenVow6Active", primaryActiveVow);
		return changed;
	}

	/**
	 * Priority when several vows are set: 2, 3, Blood Exchange, 5, 6, 1, 4. The first one set is
	 * kept; for example, vows 1 and 6 together keep only 6.
	 */
	private static String selectPrimaryActiveVow(CompoundTag data) {
		if (data.m_128471_("HyperKaisenVow2Active"))
			return "HyperKaisenVow2Active";
		if (data.m_128471_("HyperKaisenVow3Active"))
			return "HyperKaisenVow3Active";
		if (data.m_128471_("HyperKaisenBloodExchangeActive"))
			return "HyperKaisenBloodExchangeActive";
		if (data.m_128471_("HyperKaisenVow5Active"))
			return "HyperKaisenVow5Active";
		if (data.m_128471_("HyperKaisenVow6Active"))
			return "HyperKaisenVow6Active";
		if (data.m_128471_("HyperKaisenVow1Active"))
			return "HyperKaisenVow1Active";
		if (data.m_128471_("HyperKaisenVow4Active"))
			return "HyperKaisenVow4Active";
		return null;
	}

	/**
	 * Returns true only when it actually switched off a set flag that is not the primary vow.
	 */
	private static boolean normalizeSimpleVow(CompoundTag data, String key, String primaryActiveVow) {
		if (key.equals(primaryActiveVow))
			return false;
		if (!data.m_128471_(key))
			return false;
		data.m_128379_(key, false);
		return true;
	}

	/**
	 * Vow 2 also keeps the health modifier in step with its flag: it adds the modifier while vow 2
	 * is primary and removes it otherwise. The vow 2 cooldown is not touched.
	 */
	private static boolean normalizeVow2(ServerPlayer player, CompoundTag data, String primaryActiveVow) {
		boolean changed = false;
		boolean keepActive = "HyperKaisenVow2Active".equals(primaryActiveVow);
		if (!keepActive && data.m_128471_("HyperKaisenVow2Active")) {
			data.m_128379_("HyperKaisenVow2Active", false);
			changed = true;
		}
		if (!keepActive && data.m_128451_("HyperKaisenVow2Timer") != 0) {
			data.m_128405_("HyperKaisenVow2Timer", 0);
			changed = true;
		}
		AttributeInstance attr = player.m_21051_(Attributes.f_22276_);
		if (keepActive) {
			if (attr != null && attr.m_22111_(ModPackets.VOW2_HP_UUID) == null) {
				attr.m_22125_(new AttributeModifier(ModPackets.VOW2_HP_UUID, "hyperkaisen_vow2", -0.50, AttributeModifier.Operation.MULTIPLY_TOTAL));
				if (player.m_21223_() > player.m_21233_())
					player.m_21153_(player.m_21233_());
				changed = true;
			}
		} else if (attr != null && attr.m_22111_(ModPackets.VOW2_HP_UUID) != null) {
			attr.m_22120_(ModPackets.VOW2_HP_UUID);
			changed = true;
		}
		return changed;
	}

	/**
	 * Clears only the vow 3 flag and run timer; the lock and cooldown timers keep running in the
	 * END phase.
	 */
	private static boolean normalizeVow3(CompoundTag data, String primaryActiveVow) {
		boolean changed = false;
		boolean keepActive = "HyperKaisenVow3Active".equals(primaryActiveVow);
		if (!keepActive && data.m_128471_("HyperKaisenVow3Active")) {
			data.m_128379_("HyperKaisenVow3Active", false);
			changed = true;
		}
		if (!keepActive && data.m_128451_("HyperKaisenVow3Timer") != 0) {
			data.m_128405_("HyperKaisenVow3Timer", 0);
			changed = true;
		}
		return changed;
	}

	private static boolean handleBloodExchangePreCast(ServerPlayer player, CompoundTag data) {
		// Skipped while CE is locked, because the lock overwrites CE every tick anyway.
		if (data.m_128471_("HyperKaisenCELocked") || !isBloodExchangeEnabled(player, data))
			return false;
		Optional<JujutsucraftModVariables.PlayerVariables> capOpt = player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY).resolve();
		if (capOpt.isEmpty())
			return false;
		JujutsucraftModVariables.PlayerVariables cap = capOpt.get();
		boolean changed = false;
		double currentCe = cap.PlayerCursePower;
		double maxCe = cap.PlayerCursePowerMAX;
		// The whole gap up to the maximum is bought with health before anything can spend CE this
		// tick.
		if (currentCe < maxCe) {
			changed = exchangeHealthForCe(player, cap, maxCe - currentCe);
			currentCe = cap.PlayerCursePower;
		}
		data.m_128347_("HyperKaisenBloodExchangeLastCE", currentCe);
		return changed;
	}

	private static boolean isBloodExchangeEnabled(ServerPlayer player, CompoundTag data) {
		return data.m_128471_("HyperKaisenBloodExchangeActive") && player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_BINDING_VOW);
	}

	/**
	 * The CE actually bought is capped by the request, by the gap to maximum CE, and by the health
	 * above the floor.
	 */
	private static boolean exchangeHealthForCe(ServerPlayer player, JujutsucraftModVariables.PlayerVariables cap, double requestedCe) {
		if (requestedCe <= 0.0)
			return false;
		double ceGap = Math.max(cap.PlayerCursePowerMAX - cap.PlayerCursePower, 0.0);
		double missingCe = Math.min(requestedCe, ceGap);
		if (missingCe <= 0.0)
			return false;
		double availableHealth = Math.max(player.m_21223_() - BLOOD_EXCHANGE_MIN_HEALTH, 0.0);
		// Example: request 40 CE with a gap of 30 and health 2.5 leaves 1.5 health to spend, which
		// buys 15 CE, so CE rises by 15 and health ends at 1.0.
		double exchangeableCe = Math.min(missingCe, availableHealth / BLOOD_EXCHANGE_HP_PER_CE);
		if (exchangeableCe <= 0.0)
			return false;
		cap.PlayerCursePower += exchangeableCe;
		// The max guards against float rounding pushing health just under the floor.
		player.m_21153_((float) Math.max(BLOOD_EXCHANGE_MIN_HEALTH, player.m_21223_() - exchangeableCe * BLOOD_EXCHANGE_HP_PER_CE));
		cap.syncPlayerVariables(player);
		return true;
	}

	/**
	 * RCT is refused while a cursed technique or RCT is already active, with former CE under 150,
	 * or with under 10 current CE. Otherwise any one unlock is enough.
	 */
	private static boolean canUseRCT(ServerPlayer player) {
		if (player.m_21023_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get()))
			return false;
		if (player.m_21023_(JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get()))
			return false;
		Optional<JujutsucraftModVariables.PlayerVariables> capOpt = player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY).resolve();
		if (capOpt.isEmpty())
			return false;
		JujutsucraftModVariables.PlayerVariables cap = capOpt.get();
		if (cap.PlayerCursePowerFormer < 150.0 || cap.PlayerCursePower < 10.0)
			return false;
		ServerAdvancementManager advManager = player.f_8924_.m_129889_();
		Advancement rct2 = advManager.m_136041_(new ResourceLocation("jujutsucraft", "reverse_cursed_technique_2"));
		// With races enabled a race that allows RCT is enough; otherwise the second or first RCT
		// advancement, or the Sukuna effect, is needed.
		if (!player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_RACES) && PlayerRaceUtil.canUseRct(player))
			return true;
		if (rct2 != null && player.m_8960_().m_135996_(rct2).m_8193_())
			return true;
		if (player.m_21023_(JujutsucraftModMobEffects.SUKUNA_EFFECT.get()))
			return true;
		Advancement rct1 = advManager.m_136041_(new ResourceLocation("jujutsucraft", "reverse_cursed_technique_1"));
		return (rct1 != null && player.m_8960_().m_135996_(rct1).m_8193_());
	}

	private static void handleMaximumDomain(ServerPlayer player, CompoundTag data) {
		// Losing the unlock ends any Maximum Domain immediately.
		if (!MaximumDomainUtil.hasMaximumDomainUnlocked(player)) {
			MaximumDomainUtil.deactivateMaximumDomain(player);
			return;
		}
		if (!MaximumDomainUtil.isMaximumDomainCastActive(player))
			return;
		long endTick = data.m_128454_("HyperKaisenMaximumDomainEndTick");
		// The end tick is compared with the level's game time; 0 means no time limit was set.
		if (endTick > 0L && player.m_9236_().m_46467_() >= endTick) {
			player.m_21195_(JujutsucraftModMobEffects.SIMPLE_DOMAIN.get());
			MaximumDomainUtil.deactivateMaximumDomain(player);
			return;
		}
		boolean hasSimpleDomain = MaximumDomainUtil.hasActiveSimpleDomain(player);
		if (!hasSimpleDomain) {
			MaximumDomainUtil.deactivateMaximumDomain(player);
			return;
		}
		MobEffectInstance simpleDomainEffect = player.m_21124_(JujutsucraftModMobEffects.SIMPLE_DOMAIN.get());
		// Falling Blossom Emotion lasts 12 ticks at the simple domain's amplifier, never below 0.
		// It is renewed every tick, so it ends soon after the domain does.
		int amplifier = (simpleDomainEffect != null) ? Math.max(0, simpleDomainEffect.m_19564_()) : 0;
		player.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.FALLING_BLOSSOM_EMOTION.get(), 12, amplifier, false, true, true));
		data.m_128379_("HyperKaisenMaximumDomainActive", true);
		data.m_128379_("HyperKaisenMaximumDomainAutoFallingBlossom", true);
	}

	private static void handleJackpotTime(ServerPlayer player) {
		int jackpotSeconds = player.m_9236_().m_46469_().m_46215_(ModGameRules.HYPER_JACKPOT_TIME);
		// A rule value of 0 or less leaves Jackpot untouched.
		if (jackpotSeconds <= 0)
			return;
		CompoundTag data = player.getPersistentData();
		MobEffectInstance jackpot = player.m_21124_(JujutsucraftModMobEffects.JACKPOT.get());
		// Both markers are removed when the effect is absent, so the next Jackpot gets adjusted
		// again.
		if (jackpot == null) {
			data.m_128473_(NBT_JACKPOT_ADJUSTED);
			data.m_128473_(NBT_JACKPOT_DURATION_SET);
			return;
		}
		// Seconds become ticks; for example, a rule of 30 gives 600.
		int targetDuration = jackpotSeconds * 20;
		int currentDuration = jackpot.m_19557_();
		int lastSet = data.m_128451_(NBT_JACKPOT_DURATION_SET);
		// Re-apply when first seen or when something else has extended the effect
		boolean needsAdjust = !data.m_128471_(NBT_JACKPOT_ADJUSTED) ||
				(lastSet != 0 && currentDuration > lastSet && currentDuration != targetDuration);
		// Duration only counts down, so rising above the last set value means something re-applied
		// Jackpot with a longer duration.
		if (!needsAdjust)
			return;
		player.m_21195_(JujutsucraftModMobEffects.JACKPOT.get());
		// Remove-then-add lets the duration be shortened as well as lengthened, keeping the
		// effect's amplifier and flags.
		player.m_7292_(new MobEffectInstance(jackpot.m_19544_(), targetDuration, jackpot.m_19564_(), jackpot.m_19571_(), jackpot.m_19572_()));
		data.m_128379_(NBT_JACKPOT_ADJUSTED, true);
		data.m_128405_(NBT_JACKPOT_DURATION_SET, targetDuration);
	}

	@SubscribeEvent
	public static void onLivingHurt(LivingHurtEvent event) {
		LivingEntity livingEntity = event.getEntity();
		// Physical resistance applies only when there is a direct source entity other than the
		// player itself. Damage whose type key is in the jujutsucraft namespace is excluded, and a
		// type with no key counts as physical.
		if (livingEntity instanceof ServerPlayer physPlayer && physPlayer.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_STATUS)) {
			Entity physSrc = event.getSource().m_7640_();
			if (physSrc != null && physSrc != physPlayer
					&& !event.getSource().m_269150_().m_203543_().map(k -> k.m_135782_().m_135827_().equals("jujutsucraft")).orElse(false)) {
				float reduced = StatusXPUtil.applyPhysResistance(physPlayer, event.getAmount());
				event.setAmount(reduced);
			}
		}
		if (livingEntity instanceof ServerPlayer targetPlayer && !targetPlayer.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_CLASS)) {
			// The tank factor multiplies damage taken; 1.0 means no change.
			float tankReduction = PlayerClassUtil.getTankDamageReduction(targetPlayer);
			if (tankReduction != 1.0F)
				event.setAmount(event.getAmount() * tankReduction);
		}
		if (livingEntity instanceof ServerPlayer player && player.getPersistentData().m_128471_("HyperKaisenVow4Active")) {
			// Vow 4 raises damage taken by 15%, or 18.75% for Binding Vow Prodigy.
			float vowPenalty = SorcererTraitUtil
					.getTrait(player) == SorcererTrait.BINDING_VOW_PRODIGY ? 1.1875F : 1.15F;
			event.setAmount(event.getAmount() * vowPenalty);
		}
		if (event.getSource().m_7639_() instanceof ServerPlayer attacker) {
			CompoundTag data = attacker.getPersistentData();
			// The stored boost is added to 1; for example, 0.2 multiplies damage by 1.2.
			if (data.m_128441_("HyperKaisenDamageMult")) {
				double boost = data.m_128459_("HyperKaisenDamageMult");
				event.setAmount((float) (event.getAmount() * (1.0 + boost)));
			}
			// Direct hits only, excluding technique damage
			if (event.getSource().m_7640_() == attacker
					&& !event.getSource().m_269150_().m_203543_().map(k -> k.m_135782_().m_135827_().equals("jujutsucraft")).orElse(false)) {
				// These factors multiply in turn, so for example 10 damage with Vengeful Spirit
				// and a 1.2 class factor becomes 10 × 1.25 × 1.2 = 15.
				if (data.m_128471_("HyperKaisenVengefulSpiritActive"))
					event.setAmount(event.getAmount() * 1.25F);
				double mult = PlayerClassUtil.getDirectDamageMultiplier(attacker);
				if (!attacker.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_CLASS) && mult != 1.0)
					event.setAmount((float) (event.getAmount() * mult));
				if (!attacker.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_CLASS)) {
					double backstab = PlayerClassUtil.getBackstabMultiplier(attacker, livingEntity);
					if (backstab != 1.0)
						event.setAmount((float) (event.getAmount() * backstab));
				}
				double clanMult = ClanManager.getPhysicalDamageMultiplier(attacker);
				if (!attacker.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_CLANS) && clanMult != 1.0)
					event.setAmount((float) (event.getAmount() * clanMult));
			}
		}
	}

	@SubscribeEvent
	public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
		Player player = event.getEntity();
		if (!(player instanceof ServerPlayer serverPlayer))
			return;
		// Migration runs first so that normalization and the syncs below already see the current
		// technique ids.
		migrateOldTechniqueIds(serverPlayer);
		normalizePlayerState(serverPlayer, serverPlayer.getPersistentData());
		// Saved CE is restored before the syncs so the client receives the restored values.
		restoreSavedCEIfNeeded(serverPlayer);
		if (!serverPlayer.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_RACES))
			giveRaceChangerIfNeeded(serverPlayer);
		giveTraitOrbIfNeeded(serverPlayer);
		SorcererMasteryUtil.syncAttributes(serverPlayer);
		SorcererMasteryUtil.applyStrength(serverPlayer);
		ModPackets.syncToClient(serverPlayer);
		ModPackets.syncStatusToClient(serverPlayer);
		ModPackets.syncKenjakuStatesTo(serverPlayer);
		ModPackets.broadcastKenjakuActiveBody(serverPlayer);
	}

	// Moves technique ids saved in the old numbering ranges to the current ones
	private static void migrateOldTechniqueIds(ServerPlayer player) {
		// Techniques 100–104 move to 500–504, and skill 10000–10499 moves to 50000–50499. Shifted
		// values fall outside these ranges, so running this again on each login changes nothing.
		player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(cap -> {
			boolean changed = false;
			if (cap.PlayerCurseTechnique >= 100.0 && cap.PlayerCurseTechnique <= 104.0) {
				cap.PlayerCurseTechnique += 400.0;
				changed = true;
			}
			if (cap.PlayerCurseTechnique2 >= 100.0 && cap.PlayerCurseTechnique2 <= 104.0) {
				cap.PlayerCurseTechnique2 += 400.0;
				changed = true;
			}
			if (changed)
				cap.syncPlayerVariables(player);
		});
		CompoundTag data = player.getPersistentData();
		double skill = data.m_128459_("skill");
		if (skill >= 10000.0 && skill < 10500.0)
			data.m_128347_("skill", skill + 40000.0);
		double skillDomain = data.m_128459_("skill_domain");
		if (skillDomain >= 100.0 && skillDomain <= 104.0)
			data.m_128347_("skill_domain", skillDomain + 400.0);
	}

	@SubscribeEvent
	public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
		Player player = event.getEntity();
		if (!(player instanceof ServerPlayer serverPlayer))
			return;
		// Same steps as login without technique migration or the trait orb; it sends the private
		// Kenjaku state instead of all Kenjaku states.
		normalizePlayerState(serverPlayer, serverPlayer.getPersistentData());
		restoreSavedCEIfNeeded(serverPlayer);
		if (!serverPlayer.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_RACES))
			giveRaceChangerIfNeeded(serverPlayer);
		SorcererMasteryUtil.syncAttributes(serverPlayer);
		SorcererMasteryUtil.applyStrength(serverPlayer);
		ModPackets.syncToClient(serverPlayer);
		ModPackets.syncStatusToClient(serverPlayer);
		ModPackets.syncKenjakuPrivateState(serverPlayer);
		ModPackets.broadcastKenjakuActiveBody(serverPlayer);
	}

	@SubscribeEvent
	public static void onPlayerClone(PlayerEvent.Clone event) {
		Player player = event.getEntity();
		if (!(player instanceof ServerPlayer newPlayer))
			return;
		if (!(event.getOriginal() instanceof ServerPlayer oldPlayer))
			return;
		// Only the keys listed are carried from the old player's NBT to the new one; any other
		// persistent key is lost.
		CompoundTag oldData = oldPlayer.getPersistentData();
		CompoundTag newData = newPlayer.getPersistentData();
		copyIfPresent(oldData, newData, "HyperKaisenPlayerClass");
		copyIfPresent(oldData, newData, "HyperKaisenPlayerRace");
		copyIfPresent(oldData, newData, "HyperKaisenJJCBase");
		copyIfPresent(oldData, newData, "HyperKaisenRaceCEBonus");
		copyIfPresent(oldData, newData, "HyperKaisenAutoRCT");
		copyIfPresent(oldData, newData, "HyperKaisenAutoRCTActive");
		copyIfPresent(oldData, newData, "HyperKaisenVow1Active");
		copyIfPresent(oldData, newData, "HyperKaisenVow2Active");
		copyIfPresent(oldData, newData, "HyperKaisenVow2Timer");
		copyIfPresent(oldData, newData, "HyperKaisenVow2Cooldown");
		copyIfPresent(oldData, newData, "HyperKaisenVow3Active");
		copyIfPresent(oldData, newData, "HyperKaisenVow3Timer");
		copyIfPresent(oldData, newData, "HyperKaisenVow3LockTimer");
		copyIfPresent(oldData, newData, "HyperKaisenVow3Cooldown");
		copyIfPresent(oldData, newData, "HyperKaisenVow4Active");
		copyIfPresent(oldData, newData, "HyperKaisenBloodExchangeActive");
		copyIfPresent(oldData, newData, "HyperKaisenBloodExchangeLastCE");
		copyIfPresent(oldData, newData, "HyperKaisenVow5Active");
		copyIfPresent(oldData, newData, "HyperKaisenVow6Active");
		copyIfPresent(oldData, newData, "HyperKaisenPlayerClan");
		copyIfPresent(oldData, newData, "HyperKaisenClanCEBonus");
		copyIfPresent(oldData, newData, "HyperKaisenMasteryXP");
		copyIfPresent(oldData, newData, "HyperKaisenMasteryLevel");
		copyIfPresent(oldData, newData, "HyperKaisenStrengthBonus");
		copyIfPresent(oldData, newData, RCTProficiencyUtil.getNbtRCTTotalTicks());
		copyIfPresent(oldData, newData, RCTProficiencyUtil.getNbtRCTProficiency());
		copyIfPresent(oldData, newData, "HyperKaisenBFChance");
		copyIfPresent(oldData, newData, "HyperKaisenDamageMult");
		copyIfPresent(oldData, newData, "HyperKaisenTechniqueLocked");
		copyIfPresent(oldData, newData, "HyperKaisenCELocked");
		copyIfPresent(oldData, newData, "HyperKaisenCELockedValue");
		copyIfPresent(oldData, newData, "HyperKaisenBlackFlashCount");
		copyIfPresent(oldData, newData, "HyperKaisenMaximumDomainUses");
		copyIfPresent(oldData, newData, "HyperKaisenMaximumDomainLastUseTick");
		copyIfPresent(oldData, newData, "HyperKaisenResonantHealingUses");
		copyIfPresent(oldData, newData, "HyperKaisenResonantHealingLastUseTick");
		copyIfPresent(oldData, newData, "HyperKaisenSavedCE");
		copyIfPresent(oldData, newData, "HyperKaisenSavedCEMax");
		copyIfPresent(oldData, newData, "HyperKaisenTrait");
		copyIfPresent(oldData, newData, "HyperKaisenTraitCEBonus");
		copyIfPresent(oldData, newData, "HyperKaisenDeathPaintingCount");
		copyIfPresent(oldData, newData, "HyperKaisenVengefulSpiritCooldownEnd");
		copyIfPresent(oldData, newData, "HyperKaisenKenjakuStoredBody");
		copyIfPresent(oldData, newData, "HyperKaisenKenjakuActiveBody");
		copyIfPresent(oldData, newData, "HyperKaisenTechUseCount");
		copyIfPresent(oldData, newData, "HyperKaisenTechUseReset");
		copyIfPresent(oldData, newData, "HyperKaisenDomainCastCount");
		copyIfPresent(oldData, newData, "HyperKaisenDomainCastReset");
		copyIfPresent(oldData, newData, "HyperKaisen_TechUses");
		copyIfPresent(oldData, newData, "HyperKaisenTechMasteryLevel");
		copyIfPresent(oldData, newData, "HyperKaisenTechXP");
		copyIfPresent(oldData, newData, "HyperKaisenPhysXP");
		copyIfPresent(oldData, newData, "HyperKaisenClanAbilityCooldown");
		copyIfPresent(oldData, newData, "HyperKaisenTsukumoTimer");
		copyIfPresent(oldData, newData, UtahimeTechniqueUtil.NBT_SFA_TIMER);
		copyIfPresent(oldData, newData, UtahimeTechniqueUtil.NBT_SFA_CE_BONUS);
		copyIfPresent(oldData, newData, UtahimeTechniqueUtil.NBT_SFA_ORIGINAL_CE_MAX);
	}

	private static void giveRaceChangerIfNeeded(ServerPlayer player) {
		// The item is given only to a player with no race who has none of these items in either
		// inventory list scanned.
		if (PlayerRaceUtil.hasRace(player))
			return;
		if (hasProgressionItem(player, ModItems.RACE_CHANGER.get()))
			return;
		ItemHandlerHelper.giveItemToPlayer(player, new ItemStack(ModItems.RACE_CHANGER.get()));
	}

	private static void tickVengefulSpirit(ServerPlayer player, CompoundTag data) {
		// Any other trait loses the active flag at once, so the damage bonus in onLivingHurt
		// stops.
		if (SorcererTraitUtil.getTrait(player) != SorcererTrait.VENGEFUL_SPIRIT) {
			data.m_128473_("HyperKaisenVengefulSpiritActive");
			return;
		}
		long now = player.m_9236_().m_46467_();
		if (data.m_128471_("HyperKaisenVengefulSpiritActive")) {
			long endTick = data.m_128454_("HyperKaisenVengefulSpiritEnd");
			// When the 200-tick window ends, a 1200-tick cooldown starts from that moment.
			if (now >= endTick) {
				data.m_128379_("HyperKaisenVengefulSpiritActive", false);
				data.m_128356_("HyperKaisenVengefulSpiritCooldownEnd", now + 1200L);
				player.m_5661_(Component.m_237113_("§8Vengeful Spirit faded."), true);
			} else if (player.f_19797_ % 5 == 0 && player.m_9236_() instanceof ServerLevel sl) {
				sl.m_8767_(ParticleTypes.f_123745_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 6, 0.3, 0.5, 0.3, 0.02);
			}
			return;
		}
		// Activates below 30% of maximum health once the cooldown has passed; a missing cooldown
		// key reads as 0, so the first activation is never blocked.
		if (player.m_21223_() < player.m_21233_() * 0.3f && now >= data.m_128454_("HyperKaisenVengefulSpiritCooldownEnd")) {
			data.m_128379_("HyperKaisenVengefulSpiritActive", true);
			data.m_128356_("HyperKaisenVengefulSpiritEnd", now + 200L);
			player.m_5661_(Component.m_237113_("§4§lVengeful Spirit awakened!"), true);
		}
	}

	private static void giveTraitOrbIfNeeded(ServerPlayer player) {
		CompoundTag data = player.getPersistentData();
		// Any stored trait key, whatever its value, counts as already having a trait.
		if (data.m_128441_("HyperKaisenTrait"))
			return;
		if (hasProgressionItem(player, ModItems.TRAIT_ORB.get()))
			return;
		ItemHandlerHelper.giveItemToPlayer(player, new ItemStack(ModItems.TRAIT_ORB.get()));
	}

	private static boolean hasProgressionItem(Player player, ItemLike item) {
		Item targetItem = item.m_5456_();
		for (ItemStack stack : player.m_150109_().f_35974_) {
			if (stack.m_150930_(targetItem))
				return true;
		}
		for (ItemStack stack : player.m_150109_().f_35976_) {
			if (stack.m_150930_(targetItem))
				return true;
		}
		return false;
	}

	private static void restoreSavedCEIfNeeded(ServerPlayer player) {
		CompoundTag data = player.getPersistentData();
		if (!data.m_128441_("HyperKaisenSavedCE"))
			return;
		double savedCE = data.m_128459_("HyperKaisenSavedCE");
		double savedCEMax = data.m_128459_("HyperKaisenSavedCEMax");
		// Both keys are removed before applying the values, so the saved values are restored once;
		// a missing maximum key reads as 0.
		data.m_128473_("HyperKaisenSavedCE");
		data.m_128473_("HyperKaisenSavedCEMax");
		player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(cap -> {
			cap.PlayerCursePowerMAX = savedCEMax;
			cap.PlayerCursePower = savedCE;
			cap.syncPlayerVariables(player);
		});
	}

	private static void copyIfPresent(CompoundTag oldData, CompoundTag newData, String key) {
		if (!oldData.m_128441_(key))
			return;
		// The stored tag is a copy, so later changes to either player's data stay separate.
		newData.m_128365_(key, oldData.m_128423_(key).m_6426_());
	}

	@SubscribeEvent
	public static void onLivingDeath(LivingDeathEvent event) {
		// Client-side deaths are ignored; XP goes to the server player who caused the death.
		if (event.getEntity().m_9236_().m_5776_())
			return;

		Entity source = event.getSource().m_7639_();
		if (!(source instanceof ServerPlayer killer))
			return;

		float victimMaxHP = event.getEntity().m_21233_();
		// Kill XP is derived from the victim's maximum health.
		int xp = SorcererMasteryUtil.getKillXP(victimMaxHP);
		SorcererMasteryUtil.addXP(killer, xp);
	}

	@SubscribeEvent
	public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
		// Runs only on the server.
		if (event.getLevel().m_5776_())
			return;
		Entity entity = event.getEntity();
		if (!(entity instanceof LivingEntity living))
			return;
		ResourceLocation typeId = ForgeRegistries.ENTITY_TYPES.getKey(living.m_6095_());
		if (typeId == null)
			return;
		CompoundTag data = living.getPersistentData();
		if (data.m_128471_(NBT_HEALTH_OVERRIDE_APPLIED))
			return;
		int desiredHealth = 0;
		if (MAHORAGA_TYPE.equals(typeId))
			desiredHealth = event.getLevel().m_46469_().m_46215_(ModGameRules.HYPER_MAHORAGA_HEALTH);
		else if (SUKUNA_TYPE.equals(typeId) || SUKUNA_FUSHIGURO_TYPE.equals(typeId) || SUKUNA_PERFECT_TYPE.equals(typeId))
			desiredHealth = event.getLevel().m_46469_().m_46215_(ModGameRules.HYPER_SUKUNA_HEALTH);
		else if (RIKA_TYPE.equals(typeId) || RIKA_2_TYPE.equals(typeId))
			desiredHealth = event.getLevel().m_46469_().m_46215_(ModGameRules.HYPER_RIKA_HEALTH);
		// Values of 0 or less, or above 10000, leave the entity's own health in place and do not
		// set the marker.
		if (desiredHealth <= 0 || desiredHealth > 10000)
			return;
		AttributeInstance attr = living.m_21051_(Attributes.f_22276_);
		if (attr != null) {
			// The base value of the attribute and current health are both set, so the entity
			// spawns at full overridden health; the marker is set only when the attribute exists.
			attr.m_22100_(desiredHealth);
			living.m_21153_(desiredHealth);
			data.m_128379_(NBT_HEALTH_OVERRIDE_APPLIED, true);
		}
	}
}
