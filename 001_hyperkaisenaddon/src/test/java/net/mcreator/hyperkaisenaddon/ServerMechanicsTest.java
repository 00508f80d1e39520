/*
 * Drives the mod's server mechanics through the harness in ModTestBase, where each test starts on
 * a fresh server with the operator Dev. Each test first sets state through vars(), persistent NBT
 * keys, gamerules or slash commands. It then acts by ticking the server, calling use(), calling
 * m_5706_ on a mob, respawning or sending a packet, and asserts on the player variables, NBT,
 * effects, inventory or advancements that result. The order matters because the mod reads that
 * state on the following tick or event, so each setup step comes before the tick or action it is
 * meant to affect.
 */
package net.mcreator.hyperkaisenaddon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.mcreator.hyperkaisenaddon.clan.ClanManager;
import net.mcreator.hyperkaisenaddon.data.BlackFlashData;
import net.mcreator.hyperkaisenaddon.init.ModItems;
import net.mcreator.hyperkaisenaddon.network.ModPackets;
import net.mcreator.hyperkaisenaddon.trait.SorcererTrait;
import net.mcreator.hyperkaisenaddon.trait.SorcererTraitUtil;
import net.mcreator.hyperkaisenaddon.util.BlackFlashCounterUtil;
import net.mcreator.hyperkaisenaddon.util.JJCPlayerNBT;
import net.mcreator.hyperkaisenaddon.util.PlayerClassUtil;
import net.mcreator.hyperkaisenaddon.util.RCTProficiencyUtil;
import net.mcreator.hyperkaisenaddon.util.ResonantHealingUtil;
import net.mcreator.hyperkaisenaddon.util.SorcererMasteryUtil;
import net.mcreator.hyperkaisenaddon.util.StatusXPUtil;
import net.mcreator.hyperkaisenaddon.util.TechniqueMasteryUtil;
import net.mcreator.hyperkaisenaddon.util.UtahimeTechniqueUtil;
import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModKeyMessages;
import net.mcreator.jujutsucraft.network.JujutsucraftModKeyMessages.Key;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** The server mechanics and public calls: the handler and utils, started from the host's own event paths. */
class ServerMechanicsTest extends ModTestBase {

	/**
	 * Creates the mob in the player's level two blocks along z from the player and adds it there,
	 * so tests that act on a target find one next to them.
	 */
	private Mob spawn(net.minecraft.world.entity.EntityType<Mob> type) {
		Mob mob = type.m_20615_(player.m_9236_());
		mob.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_() + 2);
		player.m_9236_().m_7967_(mob);
		return mob;
	}

	/**
	 * Looks the id up under the hyperkaisenaddon namespace and reports whether Dev's progress for
	 * that advancement is done.
	 */
	private boolean advancementDone(ServerPlayer p, String id) {
		return p.m_8960_().m_135996_(server.m_129889_().m_136041_(new ResourceLocation("hyperkaisenaddon", id))).m_8193_();
	}

	/**
	 * Writes both technique fields before the key press so the press reads the new values, and
	 * ticks once so the server handles the press before the caller asserts.
	 */
	private void castTechnique(double technique, double select) {
		vars().PlayerCurseTechnique = technique;
		vars().PlayerSelectCurseTechnique = select;
		JujutsucraftModKeyMessages.pressAction(player, Key.START_TECHNIQUE, true);
		tick(1);
	}

	/**
	 * Compares items by identity across the f_35974_ stack list, so the stack count has no effect
	 * on the result.
	 */
	private boolean carries(ServerPlayer p, net.minecraft.world.item.Item item) {
		return p.m_150109_().f_35974_.stream().anyMatch(s -> s.m_41720_() == item);
	}

	/**
	 * The XP stays at 5 after the second m_5706_ call, which shows that turning hyperStatus off
	 * stops any further award rather than resetting the total.
	 */
	@Test
	void anAttackGivesPhysicalXpUnlessTheStatusRuleIsOff() {
		Mob mob = spawn(JujutsucraftModEntities.RIKA);
		player.m_5706_(mob);
		assertEquals(5L, StatusXPUtil.getPhysXP(player));
		run("/gamerule hyperStatus false");
		player.m_5706_(mob);
		assertEquals(5L, StatusXPUtil.getPhysXP(player));
	}

	@Test
	void resonantHealingOnRightClickGivesRctToTheWoundedTargetInSight() {
		// Dev needs both the advancement and the reverse cursed technique effect, and the
		// empty-hand use() must leave the mob untouched while the katana use() applies RCT. One
		// tick later the cursed energy drops from 100 to 80, so the transfer costs 20.
		player.m_8960_().m_135988_(server.m_129889_().m_136041_(ResonantHealingUtil.ADVANCEMENT_ID), "granted");
		vars().PlayerCursePower = 100;
		Mob mob = spawn(JujutsucraftModEntities.RIKA);
		mob.m_21153_(50);
		player.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get(), 100, 0));
		player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		use();
		assertFalse(mob.m_21023_(JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get()));
		hold(JujutsucraftModItems.CURSED_KATANA.get(), 1);
		use();
		assertTrue(mob.m_21023_(JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get()));
		tick(1);
		assertEquals(80.0, vars().PlayerCursePower);
	}

	@Test
	void aPerfectVesselCannotStartEatingPastTheDeathPaintingRule() {
		SorcererTraitUtil.setTrait(player, SorcererTrait.PERFECT_VESSEL);
		player.getPersistentData().m_128405_("HyperKaisenDeathPaintingCount", 1);
		hold(JujutsucraftModItems.DEATH_PAINTING.get(), 3);
		use();
		assertEquals(3, player.m_21205_().m_41613_());
		run("/gamerule hyperMaxDeathPaintings 2");
		use();
		assertEquals(2, player.m_21205_().m_41613_());
		assertEquals(2, player.getPersistentData().m_128451_("HyperKaisenDeathPaintingCount"));
	}

	@Test
	void theCeMaxIsRebuiltFromTheBasePlusRaceClanAndCursedWombBonuses() {
		run("/setce max Dev 1000");
		run("/setrace cursed_spirit Dev");
		run("/setclan Dev kamo");
		SorcererTraitUtil.setTrait(player, SorcererTrait.CURSED_WOMB);
		tick(1);
		assertEquals(1000 + 150 + 100 + 200, vars().PlayerCursePowerMAX, 0.001);
		run("/gamerule disableClans true");
		tick(1);
		assertEquals(1000 + 150 + 200, vars().PlayerCursePowerMAX, 0.001);
		run("/gamerule hyperTechCost false");
		run("/hypertech gojo 1 3");
		tick(6);
		assertEquals(1000 + 150 + 200, vars().PlayerCursePowerMAX, 0.001);
	}

	@Test
	void aHealerRegainsMoreHealthWhileRctIsOn() {
		// Nobara logs in with permission 0 and is the baseline. Both players start at 5 health
		// with the f_35937_ flag set and RCT active, so after 10 ticks the only difference left is
		// the healer class, which comes out exactly 1 health ahead.
		ServerPlayer other = server.login("Nobara", 0);
		run("/setclass Dev healer");
		for (ServerPlayer p : new ServerPlayer[] { player, other }) {
			p.m_150110_().f_35937_ = true;
			p.m_21153_(5);
			p.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get(), 100, 0));
		}
		tick(10);
		assertEquals(other.m_21223_() + 1, player.m_21223_(), 0.001);
	}

	@Test
	void vowTwoHalvesMaxHealthAndHoldsEnergyAtMax() {
		vars().PlayerCursePowerMAX = 500;
		player.getPersistentData().m_128379_(ModPackets.KEY_VOW2_ACTIVE, true);
		player.getPersistentData().m_128405_(ModPackets.KEY_VOW2_TIMER, 600);
		tick(1);
		assertEquals(10.0F, player.m_21233_());
		assertEquals(500.0, vars().PlayerCursePower);
		assertEquals(599, player.getPersistentData().m_128451_(ModPackets.KEY_VOW2_TIMER));
	}

	@Test
	void onlyOneVowStaysActive() {
		// With vow one and vow six both set, one tick keeps vow six and clears vow one.
		player.getPersistentData().m_128379_(ModPackets.KEY_VOW1_ACTIVE, true);
		player.getPersistentData().m_128379_(ModPackets.KEY_VOW6_ACTIVE, true);
		tick(1);
		assertTrue(player.getPersistentData().m_128471_(ModPackets.KEY_VOW6_ACTIVE));
		assertFalse(player.getPersistentData().m_128471_(ModPackets.KEY_VOW1_ACTIVE));
	}

	@Test
	void theDamageBoostScalesAPlayersHit() {
		// A 0.5 multiplier leaves the mob at 198.5 out of its starting 200 after one hit.
		Mob mob = spawn(JujutsucraftModEntities.RIKA);
		run("/setdamagemult Dev 0.5");
		player.m_5706_(mob);
		assertEquals(200 - 1.5F, mob.m_21223_(), 0.001);
	}

	@Test
	void aNewPlayerGetsATraitOrbAndARaceChangerAtLogin() {
		// The orb and the race changer are given at login, and disableRaces stops only the race
		// changer for a player who joins afterward.
		ServerPlayer yuji = server.login("Yuji", 0);
		assertTrue(carries(yuji, ModItems.TRAIT_ORB.get()));
		assertTrue(carries(yuji, ModItems.RACE_CHANGER.get()));
		run("/gamerule disableRaces true");
		ServerPlayer again = server.login("Yuji2", 0);
		assertFalse(carries(again, ModItems.RACE_CHANGER.get()));
	}

	@Test
	void respawnRestoresEnergySavedByHypertechAndCloneKeepsTheClass() {
		// The saved keys of 70 and 90 are restored onto the new player object, and the warrior
		// class survives the clone. A later death after 22 ticks of a free gojo hypertech must
		// leave the same saved values in place for the next respawn.
		run("/setclass Dev warrior");
		player.getPersistentData().m_128347_("HyperKaisenSavedCE", 70);
		player.getPersistentData().m_128347_("HyperKaisenSavedCEMax", 90);
		ServerPlayer fresh = server.respawn(player, false);
		assertEquals(PlayerClassUtil.CLASS_WARRIOR, PlayerClassUtil.getPlayerClass(fresh));
		player = fresh;
		assertEquals(70.0, vars().PlayerCursePower);
		assertEquals(90.0, vars().PlayerCursePowerMAX);
		run("/gamerule hyperTechCost false");
		run("/hypertech gojo 1 20");
		player.m_6469_(player.m_269291_().m_269425_(), 1000);
		tick(22);
		player = server.respawn(player, false);
		assertEquals(70.0, vars().PlayerCursePower);
		assertEquals(90.0, vars().PlayerCursePowerMAX);
	}

	@Test
	void aDeathDuringSoloForbiddenAreaOrStarPowerStillEndsTheBuff() {
		// The tsukumo clan makes the base maximum 1000 + 120 = 1120, and the buff raises it to
		// 1120 × 1.2 = 1344 with a damage multiplier of 0.30. After respawning and waiting
		// SFA_DURATION_TICKS + 1 ticks, the maximum is back to 1120 and the multiplier to 0.
		run("/setce max Dev 1000");
		run("/setclan Dev tsukumo");
		tick(1);
		player.m_20260_(true);
		castTechnique(500, 5);
		HyperkaisenaddonMod.PACKET_HANDLER.sendToServer(new ModPackets.ActionC2SPacket(ModPackets.ACTION_ACTIVATE_CLAN_ABILITY));
		assertEquals((1000 + 120) * 1.2, vars().PlayerCursePowerMAX, 0.001);
		assertEquals(0.30, player.getPersistentData().m_128459_("HyperKaisenDamageMult"), 0.001);
		player = server.respawn(player, false);
		tick(UtahimeTechniqueUtil.SFA_DURATION_TICKS + 1);
		assertEquals(1000 + 120, vars().PlayerCursePowerMAX, 0.001);
		assertEquals(0.0, player.getPersistentData().m_128459_("HyperKaisenDamageMult"), 0.001);
	}

	@Test
	void utahimesDomainWeakensAndSlowsAMobInsideIt() {
		// The mob is moved five blocks along x so it stands inside the domain, and both MobEffects
		// are asserted after 19 ticks.
		Mob mob = spawn(JujutsucraftModEntities.RIKA);
		mob.m_6034_(player.m_20185_() + 5, player.m_20186_(), player.m_20189_());
		castTechnique(500, 20);
		tick(19);
		assertTrue(mob.m_21023_(MobEffects.f_19613_));
		assertTrue(mob.m_21023_(MobEffects.f_19597_));
	}

	@Test
	void aSpecialGradeKillingA300HpMobGains50MasteryXp() {
		// The Mahoraga test shows SUKUNA's maximum health is 300, so the 1000 damage credited to
		// Dev kills it. At player level 20 that kill gives 50 mastery XP.
		vars().PlayerLevel = 20;
		Mob mob = spawn(JujutsucraftModEntities.SUKUNA);
		mob.m_6469_(player.m_269291_().m_269075_(player), 1000);
		assertFalse(mob.m_6084_());
		assertEquals(50, SorcererMasteryUtil.getMasteryXP(player));
	}

	@Test
	void theMahoragaRuleSetsAJoiningMahoragasHealth() {
		// The rule applies only to MAHORAGA; SUKUNA spawned in the same world keeps 300.
		run("/gamerule mahoragaHealth 500");
		assertEquals(500.0F, spawn(JujutsucraftModEntities.MAHORAGA).m_21233_());
		assertEquals(300.0F, spawn(JujutsucraftModEntities.SUKUNA).m_21233_());
	}

	@Test
	void theClanConfigIsWrittenReadEditedAndABrokenOneFallsBackToDefaults(@org.junit.jupiter.api.io.TempDir Path dir) throws Exception {
		// The first init writes default clans that include gojo. A file with one clan, hero,
		// replaces the set entirely, and unparsable JSON brings the defaults back.
		ClanManager.init(dir);
		Path file = dir.resolve("hyperkaisen_clans.json");
		assertTrue(Files.readString(file).contains("\"gojo\""));
		Files.writeString(file, "{\"clans\": {\"hero\": {\"name\": \"Hero\", \"weight\": 3}}}");
		ClanManager.init(dir);
		assertEquals(java.util.Set.of("hero"), ClanManager.getClanIds());
		Files.writeString(file, "{ broken");
		ClanManager.init(dir);
		assertNotNull(ClanManager.getClan("gojo"));
	}

	@Test
	void statusLevelsFollowXpAndRaiseTechniqueDamage() {
		// 600 technique XP computes to level 3 at level 20, which raises the damage multiplier
		// above 1. Turning hyperStatus off forces the multiplier back to exactly 1.0.
		run("/expkaisen technique 600 Dev");
		assertEquals(3, StatusXPUtil.computeLevel(StatusXPUtil.getTechXP(player), 20));
		assertTrue(StatusXPUtil.getTechDamageMultiplier(player) > 1.0);
		run("/gamerule hyperStatus false");
		assertEquals(1.0, StatusXPUtil.getTechDamageMultiplier(player));
	}

	@Test
	void sorcererMasteryRanksUpAndGrantsItsAdvancement() {
		// The XP starts at 1999, so a single cast at level 20 lifts the mastery level to 1 and
		// grants mastery_supreme.
		vars().PlayerLevel = 20;
		player.getPersistentData().m_128405_(SorcererMasteryUtil.NBT_MASTERY_XP, 1999);
		castTechnique(1, 3);
		assertEquals(1, SorcererMasteryUtil.getMasteryLevel(player));
		assertTrue(advancementDone(player, "mastery_supreme"));
	}

	@Test
	void techniqueMasteryMilestoneGrantsItsAdvancement() {
		// Starting at 499 uses, one cast reaches mastery level 1 and grants technique_mastery_1.
		player.getPersistentData().m_128405_(TechniqueMasteryUtil.NBT_USES, 499);
		castTechnique(1, 3);
		assertEquals(1, TechniqueMasteryUtil.getMasteryLevel(player));
		assertTrue(advancementDone(player, "technique_mastery_1"));
	}

	@Test
	void rctTimeBuildsProficiency() {
		// Starting at 1199 RCT ticks, one tick with energy and the effect reaches tier 1. The 1000
		// cursed energy is set so the tick has energy to use.
		player.getPersistentData().m_128405_(RCTProficiencyUtil.NBT_RCT_TOTAL_TICKS, 1199);
		vars().PlayerCursePower = 1000;
		player.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get(), 100, 0));
		tick(1);
		assertEquals(1, RCTProficiencyUtil.getProficiencyTier(player));
	}

	@Test
	void techniquesPastTheDailyLimitGiveBrainDamage() {
		// With a daily limit of 1, the first cast is within the limit and gets no brain damage,
		// but the second cast is over it and does.
		run("/gamerule hyperMaxDailyTechniques 1");
		castTechnique(1, 3);
		assertFalse(player.m_21023_(JujutsucraftModMobEffects.BRAIN_DAMAGE.get()));
		castTechnique(1, 3);
		assertTrue(player.m_21023_(JujutsucraftModMobEffects.BRAIN_DAMAGE.get()));
	}

	@Test
	void tenBlackFlashesGrantTheMilestoneWhoseBonusRaisesTheChance() {
		// Ten recorded black flashes bring the count to 10, grant black_flash_10 and give a bonus
		// chance of 0.30.
		for (int i = 0; i < 10; i++) BlackFlashCounterUtil.recordBlackFlash(player);
		assertEquals(10, BlackFlashCounterUtil.getCount(player));
		assertTrue(advancementDone(player, "black_flash_10"));
		assertEquals(0.30, BlackFlashCounterUtil.getAdvancementBonusChance(player));
	}

	@Test
	void blackFlashDataClampsAndResets() {
		// A chance of 1.7 is clamped to 1.0, and after a reset the chance reads -1.0, the value
		// the last test also gets for a player never given a chance.
		BlackFlashData.setChance(player.m_20148_(), 1.7);
		assertEquals(1.0, BlackFlashData.getChance(player.m_20148_()));
		BlackFlashData.resetChance(player.m_20148_());
		assertEquals(-1.0, BlackFlashData.getChance(player.m_20148_()));
	}

	@Test
	void jjcNbtReadsAndWritesEachPlayersOwnChance() {
		// Each setter returns true, each player reads back only their own value, and Never, who
		// was never set, reads -1.0.
		ServerPlayer other = server.login("Other", 0), never = server.login("Never", 0);
		assertTrue(JJCPlayerNBT.setBlackFlashChance(player, 0.25));
		assertTrue(JJCPlayerNBT.setBlackFlashChance(other, 0.6));
		assertEquals(0.25, JJCPlayerNBT.getBlackFlashChance(player));
		assertEquals(0.6, JJCPlayerNBT.getBlackFlashChance(other));
		assertEquals(-1.0, JJCPlayerNBT.getBlackFlashChance(never));
	}
}
