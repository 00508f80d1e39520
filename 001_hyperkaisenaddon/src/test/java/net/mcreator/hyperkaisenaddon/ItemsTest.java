/*
 * Uses addon items from the player's hand and checks what each one changes, whether the stack
 * shrinks, and what happens when a game rule or the config refuses the use. It then lists the
 * creative tabs' contents in order and rolls loot tables many times, so that the injected drops
 * are seen at least once and nothing else appears.
 */
package net.mcreator.hyperkaisenaddon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.mcreator.hyperkaisenaddon.clan.ClanManager;
import net.mcreator.hyperkaisenaddon.init.ModItems;
import net.mcreator.hyperkaisenaddon.init.ModTabs;
import net.mcreator.hyperkaisenaddon.trait.SorcererTrait;
import net.mcreator.hyperkaisenaddon.trait.SorcererTraitUtil;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Items used from the player's hand, the creative tabs and the loot modifiers. */
class ItemsTest extends ModTestBase {

	/**
	 * The first use from a stack of 2 rolls a clan and uses up one book. The second use keeps the
	 * same clan and count, and only shows the buffs.
	 */
	@Test
	void theClanBookRollsAClanAndIsUsedUpThenOnlyShowsIt() {
		hold(ModItems.CLAN_BOOK.get(), 2);
		use();
		String clan = ClanManager.getPlayerClan(player);
		assertNotNull(ClanManager.getClan(clan));
		assertEquals(1, player.m_21205_().m_41613_());
		use();
		assertEquals(clan, ClanManager.getPlayerClan(player));
		assertEquals(1, player.m_21205_().m_41613_());
		assertTrue(player.drainReceived().contains("[action bar] \u00a77Opened your current clan buffs."));
	}

	@Test
	void theRerollOrbChangesTheClanAndIsUsedUp() {
		run("/setclan Dev gojo");
		hold(ModItems.CLAN_REROLL_ORB.get(), 1);
		use();
		assertNotNull(ClanManager.getClan(ClanManager.getPlayerClan(player)));
		// The message only says the clan changed; the new clan may be any configured one, so the
		// test checks only that it exists.
		assertTrue(String.join("", player.drainReceived()).contains("Clan changed from"));
		assertTrue(player.m_21205_().m_41619_());
	}

	/**
	 * With clans disabled, neither item assigns a clan, and the orb, the last item held, stays at
	 * 1.
	 */
	@Test
	void clansDisabledRefuseTheBookAndTheOrb() {
		run("/gamerule disableClans true");
		hold(ModItems.CLAN_BOOK.get(), 1);
		use();
		hold(ModItems.CLAN_REROLL_ORB.get(), 1);
		use();
		assertFalse(ClanManager.hasClan(player));
		assertEquals(1, player.m_21205_().m_41613_());
	}

	@Test
	void withNoClansConfiguredTheBookIsKept(@TempDir Path dir) throws Exception {
		// An empty clans object makes the book report no configured clans and leaves the stack
		// untouched.
		Files.writeString(dir.resolve("hyperkaisen_clans.json"), "{\"clans\": {}}");
		ClanManager.init(dir);
		try {
			hold(ModItems.CLAN_BOOK.get(), 1);
			use();
			assertEquals(List.of("\u00a7cError: No clans configured."), player.drainReceived());
			assertEquals(1, player.m_21205_().m_41613_());
		} finally {
			// The finally block re-points the clan store at the real config directory, so later
			// tests still find the configured clans.
			ClanManager.init(FMLPaths.CONFIGDIR.get());
		}
	}

	/**
	 * A plain use only shows the trait, which is null here; the sneaking use rolls one and uses up
	 * the orb.
	 */
	@Test
	void theTraitOrbShowsTheTraitAndSneakingRollsOne() {
		hold(ModItems.TRAIT_ORB.get(), 1);
		use();
		assertNull(SorcererTraitUtil.getTrait(player));
		player.m_20260_(true);
		use();
		assertNotNull(SorcererTraitUtil.getTrait(player));
		assertTrue(player.m_21205_().m_41619_());
	}

	/**
	 * Each bottle adds 500, capped at the max: 100 becomes 600, then 600 + 500 = 1100 is cut to
	 * 800. A bottle used when CE is full stays in hand.
	 */
	@Test
	void theCeBottleAddsFiveHundredUpToTheMaxAndStaysWhenFull() {
		vars().PlayerCursePowerMAX = 800;
		vars().PlayerCursePower = 100;
		hold(ModItems.CE_BOTTLE.get(), 2);
		use();
		assertEquals(600.0, vars().PlayerCursePower);
		use();
		assertEquals(800.0, vars().PlayerCursePower);
		assertTrue(player.m_21205_().m_41619_());
		hold(ModItems.CE_BOTTLE.get(), 1);
		use();
		assertEquals(1, player.m_21205_().m_41613_());
	}

	@Test
	void theTabsListTheirItems() {
		// Both lists are compared in order, so the tabs must list their items exactly in this
		// sequence.
		List<Item> mine = ModLoader.creativeTab(ResourceKey.m_135785_(Registries.f_279569_, ModTabs.HYPER_KAISEN_TAB.getId()))
				.m_260957_().stream().map(ItemStack::m_41720_).toList();
		assertEquals(List.of(ModItems.CURSED_TECHNIQUE_CHANGER.get(), ModItems.RACE_CHANGER.get(), ModItems.CLAN_BOOK.get(),
				ModItems.CLAN_REROLL_ORB.get(), ModItems.TRAIT_ORB.get()), mine);
		List<Item> tools = ModLoader.creativeTab(CreativeModeTabs.f_256869_).m_260957_().stream().map(ItemStack::m_41720_).toList();
		assertEquals(List.of(ModItems.CURSED_TECHNIQUE_CHANGER.get(), ModItems.CE_BOTTLE.get()), tools);
	}

	@Test
	void aStevensonScreenDropsOnlyTheSixItemsAndOtherTablesNothing() {
		ResourceLocation screen = new ResourceLocation("jujutsucraft", "entities/stevenson_screen");
		RandomSource random = RandomSource.m_216327_();
		List<Item> kinds = List.of(ModItems.CE_BOTTLE.get(), ModItems.CLAN_BOOK.get(), ModItems.RACE_CHANGER.get(),
				ModItems.CURSED_TECHNIQUE_CHANGER.get(), ModItems.CLAN_REROLL_ORB.get(), ModItems.TRAIT_ORB.get());
		int drops = 0;
		// Across 200 rolls, every drop must be one of the six addon items and there must be at
		// least one drop; the zombie table must drop nothing.
		for (int roll = 0; roll < 200; roll++)
			for (ItemStack s : LootTable.roll(screen, random)) {
				assertTrue(kinds.contains(s.m_41720_()));
				drops++;
			}
		assertTrue(drops > 0);
		assertEquals(List.of(), LootTable.roll(new ResourceLocation("minecraft", "entities/zombie"), random));
	}

	@Test
	void aChestTableGetsTheRerollOrbOnly() {
		RandomSource random = RandomSource.m_216327_();
		int orbs = 0;
		// Across 1000 rolls of this chest table, every item must be a reroll orb and at least one
		// must appear.
		for (int i = 0; i < 1000; i++)
			for (ItemStack s : LootTable.roll(new ResourceLocation("minecraft", "chests/ancient_city"), random)) {
				assertEquals(ModItems.CLAN_REROLL_ORB.get(), s.m_41720_());
				orbs++;
			}
		assertTrue(orbs > 0);
	}
}
