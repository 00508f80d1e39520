/*
 * Drives the client by pressing mapped keys, rendering frames and clicking where a label was
 * drawn, then checks both the server-side player data and the client's synced cache. Before each
 * test the player gets a class, which dismisses the forced class screen; tests named for a
 * classless player keep that screen. Most tests pair a successful click with a refused one under a
 * game rule or a time limit.
 */
package net.mcreator.hyperkaisenaddon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.mcreator.hyperkaisenaddon.client.AddonClientData;
import net.mcreator.hyperkaisenaddon.client.BindingVowScreen;
import net.mcreator.hyperkaisenaddon.client.ClassSelectionScreen;
import net.mcreator.hyperkaisenaddon.client.HyperKaisenScreen;
import net.mcreator.hyperkaisenaddon.client.HyperKaisenTechniqueScreen;
import net.mcreator.hyperkaisenaddon.client.RaceSelectionScreen;
import net.mcreator.hyperkaisenaddon.client.StatusScreen;
import net.mcreator.hyperkaisenaddon.init.ModItems;
import net.mcreator.hyperkaisenaddon.init.ModMobEffects;
import net.mcreator.hyperkaisenaddon.network.ModPackets;
import net.mcreator.hyperkaisenaddon.util.ClanAbilityUtil;
import net.mcreator.hyperkaisenaddon.util.PlayerClassUtil;
import net.mcreator.hyperkaisenaddon.util.PlayerRaceUtil;
import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.mcreator.jujutsucraft.network.JujutsucraftModKeyMessages;
import net.mcreator.jujutsucraft.network.JujutsucraftModKeyMessages.Key;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Keys, screens and clicks on the local client, through the real packets to the server and back. */
class ClientTest extends ModTestBase {
	private final Minecraft mc = Minecraft.m_91087_();

	/**
	 * Tests whose method name starts with "aPlayerWithNoClass" skip setup so the forced class
	 * screen stays open; every other test gets the warrior class and a cleared screen.
	 */
	@BeforeEach
	void chooseClassUnlessTheTestWantsTheForcedScreen(org.junit.jupiter.api.TestInfo info) {
		if (info.getTestMethod().get().getName().startsWith("aPlayerWithNoClass")) return;
		run("/setclass Dev warrior");
		mc.m_91152_(null);
	}

	/**
	 * The press is followed by one client tick because the key handler only reads presses at a
	 * tick's end.
	 */
	private void key(int code) {
		mc.pressKey(code);
		mc.tick();
	}

	/**
	 * Each call renders a fresh frame; tests read the texts, fills and placed texts that frame
	 * records.
	 */
	private GuiGraphics frame() {
		return mc.renderFrame(0, 0);
	}

	private void clickText(String text) {
		clickText(text, 0);
	}

	/** Clicks where the text is drawn for the n-th time (from 0) in a frame. */
	private void clickText(String text, int nth) {
		// skip(nth) picks a later drawing of the same label, such as the second "Select" on the
		// race screen. If the label is drawn fewer than nth + 1 times, orElseThrow throws and the
		// test fails.
		GuiGraphics.Text t = frame().getPlacedTexts().stream().filter(p -> p.text().contains(text)).skip(nth).findFirst().orElseThrow();
		// Clicks one pixel inside the label's top-left corner with button 0, so the click lands on
		// the widget the label is drawn on.
		mc.f_91080_.m_6375_(t.x() + 1, t.y() + 1, 0);
	}

	@Test
	void theMenuKeyOpensTheControlMenuWhoseAutoRctButtonRoundTripsThroughTheServer() {
		key(72);
		assertInstanceOf(HyperKaisenScreen.class, mc.f_91080_);
		assertTrue(frame().getTexts().contains("Auto Reverse Cursed Technique"));
		clickText("Enable");
		assertTrue(player.getPersistentData().m_128471_(ModPackets.KEY_AUTO_RCT));
		// The client copy is cleared before the sync request, so the true that follows can only
		// have come back from the server.
		AddonClientData.autoRCT = false;
		HyperkaisenaddonMod.PACKET_HANDLER.sendToServer(new ModPackets.ActionC2SPacket(ModPackets.ACTION_REQUEST_SYNC));
		assertTrue(AddonClientData.autoRCT);
		// With the hyperRCT rule off, Disable is refused and the server flag stays true.
		run("/gamerule hyperRCT false");
		clickText("Disable");
		assertTrue(player.getPersistentData().m_128471_(ModPackets.KEY_AUTO_RCT));
	}

	/**
	 * Enabling the first vow blocks committing the second; once the first is disabled the commit
	 * goes through and m_21233_ reads 10. With the hyperBindingVow rule off, Start does not
	 * activate the third vow.
	 */
	@Test
	void bindingVowButtonsKeepOneVowAtATimeAndFollowTheRule() {
		key(72);
		clickText("Binding Vows");
		assertInstanceOf(BindingVowScreen.class, mc.f_91080_);
		clickText("Enable");
		assertTrue(player.getPersistentData().m_128471_(ModPackets.KEY_VOW1_ACTIVE));
		clickText("Commit");
		assertFalse(player.getPersistentData().m_128471_(ModPackets.KEY_VOW2_ACTIVE));
		clickText("Disable");
		clickText("Commit");
		assertTrue(player.getPersistentData().m_128471_(ModPackets.KEY_VOW2_ACTIVE));
		assertEquals(10.0F, player.m_21233_());
		run("/gamerule hyperBindingVow false");
		clickText("Start");
		assertFalse(player.getPersistentData().m_128471_(ModPackets.KEY_VOW3_ACTIVE));
	}

	@Test
	void aPlayerWithNoClassIsShownTheForcedClassScreenAndItsButtonSetsTheClass() {
		assertInstanceOf(ClassSelectionScreen.class, mc.f_91080_);
		// A key press does not close the forced screen; only a class button does, and after that
		// the screen is cleared.
		key(256);
		assertInstanceOf(ClassSelectionScreen.class, mc.f_91080_);
		clickText("Healer");
		assertEquals(PlayerClassUtil.CLASS_HEALER, PlayerClassUtil.getPlayerClass(player));
		assertNull(mc.f_91080_);
	}

	@Test
	void theRaceChangerOpensTheRaceScreenAndAcceptSetsTheRaceAndUsesTheItem() {
		hold(ModItems.RACE_CHANGER.get(), 1);
		use();
		assertInstanceOf(RaceSelectionScreen.class, mc.f_91080_);
		// Index 1 picks the second Select button, which the assertion below ties to the cursed
		// spirit race.
		clickText("Select", 1);
		clickText("Accept");
		assertEquals(PlayerRaceUtil.RACE_CURSED_SPIRIT, PlayerRaceUtil.getPlayerRace(player));
		assertTrue(player.m_21205_().m_41619_());
	}

	@Test
	void inRandomModeTheRouletteChoosesTheRace() {
		run("/gamerule randomRace true");
		hold(ModItems.RACE_CHANGER.get(), 1);
		use();
		// Using the changer in random mode stores the server's roll under this key; Accept must
		// later apply that same value.
		int rolled = player.getPersistentData().m_128451_("HyperKaisenRaceChangerRolledRace");
		for (int i = 0; i < 200; i++) mc.tick();
		clickText("Accept");
		assertEquals(rolled, PlayerRaceUtil.getPlayerRace(player));
		assertTrue(player.m_21205_().m_41619_());
	}

	@Test
	void theTechniqueChangerOpensItsScreenAndMouseSetsTechnique502() {
		hold(ModItems.CURSED_TECHNIQUE_CHANGER.get(), 1);
		use();
		assertInstanceOf(HyperKaisenTechniqueScreen.class, mc.f_91080_);
		clickText("Special Grade Mouse");
		assertEquals(502.0, vars().PlayerCurseTechnique);
		assertTrue(player.m_21205_().m_41619_());
	}

	@Test
	void anExpiredTechniqueChangerChangesNothing() {
		hold(ModItems.CURSED_TECHNIQUE_CHANGER.get(), 1);
		use();
		// Waits 201 server ticks after using the changer. A later click then leaves the technique
		// at 0 and the single changer in hand.
		tick(201);
		clickText("Special Grade Mouse");
		assertEquals(0.0, vars().PlayerCurseTechnique);
		assertEquals(1, player.m_21205_().m_41613_());
	}

	@Test
	void theStatusKeyShowsTheLevelsSyncedFromTheServer() {
		run("/expkaisen technique 600 Dev");
		key(74);
		assertInstanceOf(StatusScreen.class, mc.f_91080_);
		assertEquals(600L, AddonClientData.techXP);
		// The expected line holds the technique level computed from 600 XP, as synced to the
		// client, together with the physical level and the cap.
		assertTrue(frame().getTexts().contains("Tech \u00a7b3\u00a77  \u2022  Phys \u00a760\u00a77  \u2022  Cap \u00a7e20"));
	}

	@Test
	void theClanKeyRunsTheClanAbilityThenItsCooldownRefuses() {
		run("/setclan Dev todo");
		key(71);
		// The cooldown is counted in seconds, as the refusal message shows, so 20 server ticks
		// lower it from 120 to 119.
		assertEquals(120, ClanAbilityUtil.getCooldown(player));
		player.drainReceived();
		key(71);
		assertTrue(player.drainReceived().contains("[action bar] \u00a7cClan ability on cooldown: 120s"));
		tick(20);
		assertEquals(119, ClanAbilityUtil.getCooldown(player));
	}

	@Test
	void vowFiveBlacksOutHalfTheScreenAndKeepsMidEyeOn() {
		// The vow 5 toggle is sent straight as a packet rather than clicked, so only the effect
		// and the overlay are under test.
		HyperkaisenaddonMod.PACKET_HANDLER.sendToServer(new ModPackets.ActionC2SPacket(ModPackets.ACTION_TOGGLE_VOW5));
		tick(50);
		assertTrue(player.m_21023_(ModMobEffects.MID_EYE.get()));
		// The expected fill covers the left half of the screen, from x 0 to WIDTH / 2 at full
		// height.
		assertTrue(frame().getFills().contains(new GuiGraphics.Fill(0, 0, Minecraft.WIDTH / 2, Minecraft.HEIGHT, 0xE0000000)));
	}

	/**
	 * Technique 504 cast with select 5 and then select 6, with the host cooldown effect removed
	 * between the two casts, leaves only the host mob's id in the render list. The second part
	 * stores another player's UUID as the body and syncs it; the local player's skin values must
	 * then equal the default skin for that UUID.
	 */
	@Test
	void aMobBodyReplacesThePlayersRenderAndAPlayerBodyGivesThatPlayersSkin() {
		Mob sukuna = JujutsucraftModEntities.SUKUNA.m_20615_(player.m_9236_());
		sukuna.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_() + 2);
		player.m_9236_().m_7967_(sukuna);
		sukuna.m_21153_(10);
		vars().PlayerCurseTechnique = 504;
		vars().PlayerSelectCurseTechnique = 5;
		JujutsucraftModKeyMessages.pressAction(player, Key.START_TECHNIQUE, true);
		tick(1);
		vars().PlayerSelectCurseTechnique = 6;
		player.m_21195_(net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects.COOLDOWN_TIME.get());
		JujutsucraftModKeyMessages.pressAction(player, Key.START_TECHNIQUE, true);
		tick(1);
		EntityRenderer.RENDERED.clear();
		frame();
		assertEquals(java.util.List.of("jujutsucraft:sukuna"), EntityRenderer.RENDERED);

		ServerPlayer other = server.login("Megumi", 0);
		net.minecraft.nbt.CompoundTag body = new net.minecraft.nbt.CompoundTag();
		body.m_128359_("Kind", "player");
		body.m_128362_("PlayerUuid", other.m_20148_());
		player.getPersistentData().m_128365_("HyperKaisenKenjakuActiveBody", body);
		ModPackets.syncKenjakuPrivateState(player);
		assertEquals(DefaultPlayerSkin.m_118627_(other.m_20148_()), mc.f_91074_.m_108560_());
		assertEquals(DefaultPlayerSkin.m_118629_(other.m_20148_()), mc.f_91074_.m_108564_());
	}
}
