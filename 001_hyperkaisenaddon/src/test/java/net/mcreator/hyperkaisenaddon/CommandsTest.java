/*
 * Runs each command as the operator Dev and reads the effect back from the player's persistent
 * data, host variables, held item or game rules. Most tests check three things: a valid call, its
 * read or reset form, and the case where the input is refused and the previous value survives.
 * Several tests also tick the server to show that per-tick code keeps or removes what a command
 * set.
 */
package net.mcreator.hyperkaisenaddon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.mcreator.hyperkaisenaddon.clan.ClanManager;
import net.mcreator.hyperkaisenaddon.trait.SorcererTrait;
import net.mcreator.hyperkaisenaddon.trait.SorcererTraitUtil;
import net.mcreator.hyperkaisenaddon.util.PlayerClassUtil;
import net.mcreator.hyperkaisenaddon.util.PlayerRaceUtil;
import net.mcreator.hyperkaisenaddon.util.StatusXPUtil;
import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;

import org.junit.jupiter.api.Test;

/** The commands, typed as the operator Dev and read back from the player. */
class CommandsTest extends ModTestBase {

	/**
	 * The lock outlives a direct write: CE is set to 10, and two ticks later the tick handler has
	 * put it back to 250.
	 */
	@Test
	void setceLocksCurrentEnergyAndTheTickHoldsIt() {
		assertEquals(List.of("CE for Dev locked at 250.0."), run("/setce Dev 250"));
		assertEquals(250.0, vars().PlayerCursePower);
		assertTrue(player.getPersistentData().m_128471_("HyperKaisenCELocked"));
		vars().PlayerCursePower = 10;
		tick(2);
		assertEquals(250.0, vars().PlayerCursePower);
	}

	/**
	 * Setting the max also leaves the clan CE bonus key at 0.
	 */
	@Test
	void setceMaxUnlockAndGet() {
		run("/setce Dev 250");
		assertEquals(List.of("Max CE for Dev set to 100.0."), run("/setce max Dev 100"));
		assertEquals(100.0, vars().PlayerCursePowerMAX);
		assertEquals(0.0, player.getPersistentData().m_128459_("HyperKaisenClanCEBonus"));
		run("/setce unlock Dev");
		assertFalse(player.getPersistentData().m_128471_("HyperKaisenCELocked"));
		assertTrue(run("/setce get Dev").get(0).startsWith("CE for Dev: current="));
	}

	@Test
	void setdamagemultStoresTheBoostAndResetRemovesIt() {
		assertTrue(String.join("", run("/setdamagemult Dev 0.5")).contains("+50%"));
		assertEquals(0.5, player.getPersistentData().m_128459_("HyperKaisenDamageMult"));
		run("/setdamagemult reset Dev");
		assertFalse(player.getPersistentData().m_128441_("HyperKaisenDamageMult"));
	}

	/**
	 * The dispatcher's result of 0 marks the refused call, and the earlier 0.5 boost is left as it
	 * was.
	 */
	@Test
	void damageBoostOutsideItsBoundsIsRefused() {
		run("/setdamagemult Dev 0.5");
		assertEquals(0, server.m_129892_().m_230957_(player.m_20203_(), "/setdamagemult Dev 500"));
		assertEquals(0.5, player.getPersistentData().m_128459_("HyperKaisenDamageMult"));
	}

	@Test
	void blackFlashChanceIsSetReadAndReset() {
		run("/setblackflash Dev 12.5");
		assertEquals(12.5, player.getPersistentData().m_128459_("HyperKaisenBFChance"));
		assertTrue(run("/getblackflash Dev").get(0).contains("12.5%"));
		run("/setblackflash reset Dev");
		assertFalse(player.getPersistentData().m_128441_("HyperKaisenBFChance"));
	}

	@Test
	void lockAndUnlockTechnique() {
		assertEquals(List.of("\u00a7cTechnique change LOCKED for Dev"), run("/locktechnique Dev"));
		assertTrue(player.getPersistentData().m_128471_("HyperKaisenTechniqueLocked"));
		run("/unlocktechnique Dev");
		assertFalse(player.getPersistentData().m_128441_("HyperKaisenTechniqueLocked"));
	}

	/**
	 * The power goes into the held stack's own tag under CursePower, not into the player's data.
	 */
	@Test
	void setcursepowerWritesTheHeldCursedTool() {
		ItemStack katana = new ItemStack(JujutsucraftModItems.CURSED_KATANA.get());
		player.m_21008_(InteractionHand.MAIN_HAND, katana);
		run("/setcursepower 40");
		assertEquals(40.0, katana.m_41783_().m_128459_("CursePower"));
	}

	/**
	 * Two refusals are checked: an empty hand, then a held item outside the cursed-tool tag.
	 */
	@Test
	void setcursepowerRefusesAnEmptyHandAndAnItemOutsideTheTag() {
		player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		assertTrue(run("/setcursepower 40").get(0).contains("is not holding any item"));
		player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(JujutsucraftModItems.DEATH_PAINTING.get()));
		assertTrue(run("/setcursepower 40").get(0).contains("is not a Cursed Tool"));
	}

	@Test
	void traitinfoShowsThePlayersTrait() {
		assertTrue(run("/traitinfo").get(0).contains("You do not have a trait yet"));
		SorcererTraitUtil.setTrait(player, SorcererTrait.PERFECT_VESSEL);
		// The shorter /trait form prints the same information, including the trait's display name.
		assertTrue(String.join("\n", run("/trait")).contains(SorcererTrait.PERFECT_VESSEL.getDisplayName()));
	}

	@Test
	void expkaisenAddsXpAndShowsTheLevelUnderTheCapRule() {
		// 150 technique XP is level 1. With hyperLevelCap set to 1, a total of 1150 XP still
		// reports level 1.
		assertEquals(List.of("Technique XP for Dev: 0 \u2192 150  (Level 1)"), run("/expkaisen technique 150 Dev"));
		assertEquals(150L, StatusXPUtil.getTechXP(player));
		run("/expkaisen physical 300 Dev");
		assertEquals(300L, StatusXPUtil.getPhysXP(player));
		run("/gamerule hyperLevelCap 1");
		assertTrue(run("/expkaisen technique 1000 Dev").get(0).endsWith("(Level 1)"));
	}

	@Test
	void expkaisenRefusesAnUnknownType() {
		assertEquals(List.of("Unknown type 'magic'. Use 'technique' or 'physical'."), run("/expkaisen magic 5 Dev"));
		assertEquals(0L, StatusXPUtil.getTechXP(player));
	}

	@Test
	void setclassAndClear() {
		run("/setclass Dev healer");
		assertEquals(PlayerClassUtil.CLASS_HEALER, PlayerClassUtil.getPlayerClass(player));
		assertTrue(run("/setclass Dev necromancer").get(0).startsWith("Unknown class: necromancer"));
		run("/setclass clear Dev");
		assertFalse(PlayerClassUtil.hasClass(player));
	}

	@Test
	void setclanSuggestsTheClansAndSetsOne() {
		// Suggestions come from the configured clans, so the prefix "go" yields only gojo.
		List<String> suggested = server.m_129892_().m_82094_().getCompletionSuggestions("setclan Dev go", player.m_20203_());
		assertEquals(List.of("gojo"), suggested);
		run("/setclan Dev gojo");
		assertEquals("gojo", ClanManager.getPlayerClan(player));
		run("/setclan clear Dev");
		assertFalse(ClanManager.hasClan(player));
	}

	@Test
	void anUnknownClanIsRefused() {
		assertTrue(run("/setclan Dev nobody").get(0).startsWith("Unknown clan: nobody"));
		assertFalse(ClanManager.hasClan(player));
	}

	/**
	 * The race bonus is applied on the next tick: a max of 1000 becomes 1150 with cursed spirit,
	 * and one tick after the race is cleared it is back to 1000.
	 */
	@Test
	void setraceAndClearTakesTheCeBonusBackOff() {
		run("/setce max Dev 1000");
		run("/setrace cursed_spirit Dev");
		assertEquals(PlayerRaceUtil.RACE_CURSED_SPIRIT, PlayerRaceUtil.getPlayerRace(player));
		tick(1);
		assertEquals(1150.0, vars().PlayerCursePowerMAX, 0.001);
		run("/setrace clear Dev");
		tick(1);
		assertFalse(PlayerRaceUtil.hasRace(player));
		assertEquals(1000.0, vars().PlayerCursePowerMAX, 0.001);
	}

	@Test
	void hypertechListsTechniques() {
		assertTrue(run("/hypertech list").get(0).contains("gojo (6 powers)"));
		// Each power maps to a skill value; gojo has PCT 200 and power 1 gives skill 205.
		assertTrue(run("/hypertech list gojo").get(0).startsWith("Gojo (PCT=200, 6 powers):\n  Power 1 -> skill 205"));
	}

	/**
	 * With the cost rule off, the cast sets skill 205, adds the host technique effect and raises
	 * CE to 999999 for the 20-tick duration. After 22 ticks CE is 120 and the max is 300 again.
	 * Recasting 5 ticks into a running cast must still restore 120, not the raised value.
	 */
	@Test
	void hypertechAppliesTheSkillAndRestoresEnergyAfterTheDuration() {
		run("/setce max Dev 300");
		vars().PlayerCursePower = 120;
		run("/gamerule hyperTechCost false");
		run("/hypertech gojo 1 20");
		assertEquals(205.0, player.getPersistentData().m_128459_("skill"));
		assertTrue(player.m_21023_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get()));
		assertEquals(999999.0, vars().PlayerCursePower);
		tick(22);
		assertEquals(120.0, vars().PlayerCursePower);
		assertEquals(300.0, vars().PlayerCursePowerMAX);
		run("/hypertech gojo 1 20");
		tick(5);
		run("/hypertech gojo 1 20");
		tick(22);
		assertEquals(120.0, vars().PlayerCursePower);
		assertEquals(300.0, vars().PlayerCursePowerMAX);
	}

	@Test
	void hypertechRawSkill() {
		assertTrue(run("/hypertech raw 1203").get(0).startsWith("Raw skill 1203"));
		assertEquals(1203.0, player.getPersistentData().m_128459_("skill"));
	}

	@Test
	void everyRuleIsRegisteredAndSetWithGamerule() {
		// Counts the registered rules whose names match the addon's patterns; there must be
		// exactly 25.
		assertEquals(25, GameRules.registered().keySet().stream().filter(k -> k.m_46328_().matches("hyper.*|random.*|disable.*|.*Health|jackpotTime|newAttacks")).count());
		assertEquals(List.of("Gamerule hyperLevelCap is now set to: 30"), run("/gamerule hyperLevelCap 30"));
		assertEquals(30, player.m_9236_().m_46469_().m_46215_(ModGameRules.HYPER_LEVEL_CAP));
	}

	@Test
	void aPlayerWithoutOperatorLevelIsRefused() {
		// The guest logs in at permission level 0, so the command tree hides /setce and the server
		// answers as if the command did not exist; CE stays at 0.
		ServerPlayer guest = server.login("Guest", 0);
		server.m_129892_().m_230957_(guest.m_20203_(), "/setce Guest 500");
		assertEquals(List.of("Unknown or incomplete command"), guest.drainReceived());
		assertEquals(0.0, vars().PlayerCursePower);
	}
}
