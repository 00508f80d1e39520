/*
 * Checks the addon's mixins by going through the host's own key presses, effects, item uses and
 * casts on a real server player, never by calling the mixins directly. Helpers set the host
 * technique and select values, spawn a host mob beside the player as a target, and press host
 * keys. Assertions then read health, persistent data, effects and host variables after the ticks
 * the host needs to act.
 */
package net.mcreator.hyperkaisenaddon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.mcreator.hyperkaisenaddon.trait.SorcererTrait;
import net.mcreator.hyperkaisenaddon.trait.SorcererTraitUtil;
import net.mcreator.hyperkaisenaddon.util.MaximumDomainUtil;
import net.mcreator.hyperkaisenaddon.util.ResonantHealingUtil;
import net.mcreator.hyperkaisenaddon.util.StatusXPUtil;
import net.mcreator.hyperkaisenaddon.util.TechniqueMasteryUtil;
import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModKeyMessages;
import net.mcreator.jujutsucraft.network.JujutsucraftModKeyMessages.Key;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** The mod's mixins, reached through the host's own key, effect, item and skill paths. */
class MixinsTest extends ModTestBase {

	/**
	 * Sends the host key action as if the client had pressed it; the true flag is passed straight
	 * to the host.
	 */
	private void press(Key key) {
		JujutsucraftModKeyMessages.pressAction(player, key, true);
	}

	private void technique(double ct, double select) {
		vars().PlayerCurseTechnique = ct;
		vars().PlayerSelectCurseTechnique = select;
	}

	/**
	 * Spawns the host mob one block along x from the player, within reach of a cast attack.
	 */
	private Mob target() {
		Mob mob = JujutsucraftModEntities.SUKUNA.m_20615_(player.m_9236_());
		mob.m_6034_(player.m_20185_() + 1, player.m_20186_(), player.m_20189_());
		player.m_9236_().m_7967_(mob);
		return mob;
	}

	/** A host attack skill (technique 1, select 0: 12 damage) cast with the technique key. */
	private Mob castStrongAttack() {
		Mob mob = target();
		technique(1, 0);
		press(Key.START_TECHNIQUE);
		tick(1);
		return mob;
	}

	@Test
	void blackFlashAtFullChanceIsAlwaysTaken() {
		run("/setblackflash Dev 100");
		Mob mob = castStrongAttack();
		assertEquals(1.0, player.getPersistentData().m_128459_("BlackFlashCount"));
		// The expected health is written as the sum the test relies on: starting health minus the
		// base hit minus the black flash part.
		assertEquals(300 - 1 - 30, mob.m_21223_(), 0.001);
	}

	@Test
	void aMagesSecondHitIsScaledAndTheFirstIsNot() {
		run("/setblackflash Dev 100");
		Mob plain = castStrongAttack();
		assertEquals(300 - 1 - 30, plain.m_21223_(), 0.001);
		plain.m_146870_();
		run("/setclass Dev mage");
		Mob hit = castStrongAttack();
		// Only the black flash part is scaled for a mage: 30 × 1.18 = 35.4, so health is 300 − 1 −
		// 35.4 = 263.6.
		assertEquals(300 - 1 - 30 * 1.18, hit.m_21223_(), 0.001);
	}

	/**
	 * With the limit at 1, the first domain cast sets DomainActive and gives no brain damage. A
	 * second cast 200 ticks later gives brain damage at amplifier 0.
	 */
	@Test
	void aDomainCastPastTheDailyLimitGivesBrainDamage() {
		run("/gamerule hyperMaxDailyDomains 1");
		technique(1, 20);
		press(Key.START_TECHNIQUE);
		tick(1);
		assertTrue(player.getPersistentData().m_128471_("DomainActive"));
		assertNull(player.m_21124_(JujutsucraftModMobEffects.BRAIN_DAMAGE.get()));
		tick(200);
		press(Key.START_TECHNIQUE);
		tick(1);
		assertEquals(0, player.m_21124_(JujutsucraftModMobEffects.BRAIN_DAMAGE.get()).m_19564_());
	}

	@Test
	void kenjakuWithABodyIsStunnedWhenHisDomainEnds() {
		vars().PlayerCurseTechnique = 504;
		CompoundTag body = new CompoundTag();
		body.m_128359_("MobType", "minecraft:pig");
		player.getPersistentData().m_128365_("HyperKaisenKenjakuActiveBody", body);
		// The domain effect lasts 2 ticks, so after tick(2) it has ended while the player still
		// holds a body, which must leave him stunned.
		player.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), 2, 0));
		tick(2);
		assertNotNull(player.m_21124_(JujutsucraftModMobEffects.STUN.get()));
	}

	/**
	 * Technique 500 from select 3 goes to 4, then jumps to 20, the domain slot, then wraps to 0;
	 * the selects in between are skipped.
	 */
	@Test
	void utahimesSkillsCycleWithTheChangeKeySkippingRefusedSlots() {
		technique(500, 3);
		press(Key.CHANGE_TECHNIQUE);
		assertEquals(4.0, vars().PlayerSelectCurseTechnique);
		press(Key.CHANGE_TECHNIQUE);
		assertEquals(20.0, vars().PlayerSelectCurseTechnique);
		assertEquals("Domain Expansion", vars().PlayerSelectCurseTechniqueName);
		press(Key.CHANGE_TECHNIQUE);
		assertEquals(0.0, vars().PlayerSelectCurseTechnique);
	}

	@Test
	void hundredSimpleDomainsUnlockTheMaximumDomainWithItsLongerWiderDomain() {
		// Twenty ticks pass before the first press; the use count is then set to 99, so this press
		// is the hundredth.
		tick(20);
		player.getPersistentData().m_128405_(MaximumDomainUtil.NBT_SIMPLE_DOMAIN_USES, 99);
		press(Key.SIMPLE_DOMAIN);
		assertTrue(MaximumDomainUtil.hasMaximumDomainUnlocked(player));
		// The press that unlocks the upgrade still gives the normal 100-tick duration. The next
		// press, after that effect has ended, gives 600 ticks and, one tick later, the enhanced
		// radius.
		assertEquals(100, player.m_21124_(JujutsucraftModMobEffects.SIMPLE_DOMAIN.get()).m_19557_());
		tick(101);
		press(Key.SIMPLE_DOMAIN);
		assertEquals(600, player.m_21124_(JujutsucraftModMobEffects.SIMPLE_DOMAIN.get()).m_19557_());
		tick(1);
		assertEquals(MaximumDomainUtil.ENHANCED_SIMPLE_DOMAIN_RADIUS, player.getPersistentData().m_128459_("SimpleDomainRadius"));
	}

	/**
	 * Before eating, technique 1 cannot reach select 5 and wraps from 4 to 0. Eating one painting
	 * unlocks select 5 without marking the player a cursed spirit. A second painting is refused at
	 * the limit of 1, and a finger used while a painting is the body item replaces it.
	 */
	@Test
	void aPerfectVesselEatsDeathPaintingsThatCountAsItsBodyItem() {
		SorcererTraitUtil.setTrait(player, SorcererTrait.PERFECT_VESSEL);
		technique(1, 4);
		press(Key.CHANGE_TECHNIQUE);
		assertEquals(0.0, vars().PlayerSelectCurseTechnique);
		hold(JujutsucraftModItems.DEATH_PAINTING.get(), 2);
		use();
		assertEquals(1, player.getPersistentData().m_128451_("HyperKaisenDeathPaintingCount"));
		assertFalse(player.getPersistentData().m_128471_("CursedSpirit"));
		technique(1, 4);
		press(Key.CHANGE_TECHNIQUE);
		assertEquals(5.0, vars().PlayerSelectCurseTechnique);
		use();
		assertEquals(1, player.m_21205_().m_41613_());
		assertTrue(String.join("", player.drainReceived()).contains("You can only consume 1 Death Painting(s)."));
		vars().BodyItem = new ItemStack(JujutsucraftModItems.DEATH_PAINTING.get());
		hold(JujutsucraftModItems.SUKUNA_FINGER.get(), 1);
		use();
		assertEquals(JujutsucraftModItems.SUKUNA_FINGER.get(), vars().BodyItem.m_41720_());
		assertFalse(player.getPersistentData().m_128471_("CursedSpirit"));
	}

	@Test
	void rctKeyPressesAreCountedTowardsResonantHealing() {
		var advancements = server.m_129889_();
		// Both host RCT advancements are granted first, since the key press is only counted when
		// RCT is available.
		for (String id : new String[] { "reverse_cursed_technique_1", "reverse_cursed_technique_2" })
			player.m_8960_().m_135988_(advancements.m_136041_(new ResourceLocation("jujutsucraft", id)), "granted");
		vars().PlayerCursePower = 1000;
		tick(20);
		// 149 uses plus this press makes 150, which must unlock resonant healing.
		player.getPersistentData().m_128405_(ResonantHealingUtil.NBT_RCT_USES, 149);
		press(Key.REVERSE_CURSED_TECHNIQUE);
		assertEquals(150, player.getPersistentData().m_128451_(ResonantHealingUtil.NBT_RCT_USES));
		assertTrue(ResonantHealingUtil.hasResonantHealingUnlocked(player));
	}

	@Test
	void manualRctCostsTheRuleValueAndTheEffectAloneTheHostCost() {
		vars().PlayerCursePowerMAX = 100;
		vars().PlayerCursePower = 100;
		player.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get(), 1, 0));
		tick(1);
		// The effect alone takes 10 (100 to 90); the key press then takes 8 more, leaving 82.
		assertEquals(90.0, vars().PlayerCursePower);
		press(Key.REVERSE_CURSED_TECHNIQUE);
		tick(1);
		assertEquals(82.0, vars().PlayerCursePower);
	}

	@Test
	void castingATechniqueGivesXpAndMastery() {
		castStrongAttack();
		// One cast of the host attack gives 10 technique XP and a mastery use count of 1.
		assertEquals(10L, StatusXPUtil.getTechXP(player));
		assertEquals(1, TechniqueMasteryUtil.getUseCount(player));
	}

	@Test
	void aLockedTechniqueIgnoresTheChangerAndTheSwitchKey() {
		// While locked, neither the changer item nor the switch key moves the technique off 3;
		// after unlocking, the switch key swaps in the second technique, 7.
		technique(3, 0);
		vars().PlayerCurseTechnique2 = 7;
		run("/locktechnique Dev");
		hold(JujutsucraftModItems.CHANGE_CURSED_TECHNIQUE.get(), 1);
		use();
		press(Key.SWITCH_TECHNIQUE);
		assertEquals(3.0, vars().PlayerCurseTechnique);
		run("/unlocktechnique Dev");
		press(Key.SWITCH_TECHNIQUE);
		assertEquals(7.0, vars().PlayerCurseTechnique);
	}

	@Test
	void castingMouseSelectThreeSummonsARat() {
		technique(502, 3);
		press(Key.START_TECHNIQUE);
		tick(1);
		// Exactly one rat must be found in the player's box grown by 4 blocks, and no Damage key
		// may be left in the player's data.
		assertEquals(1, player.m_9236_().m_6443_(Mob.class, player.m_20191_().m_82400_(4), e -> e.m_6095_() == JujutsucraftModEntities.RAT).size());
		assertFalse(player.getPersistentData().m_128441_("Damage"));
	}
}
