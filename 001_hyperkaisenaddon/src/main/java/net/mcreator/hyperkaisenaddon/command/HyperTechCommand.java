/*
 * Registers a command tree that assigns a jujutsu skill id to living entities, either by looking
 * up a technique name and power tier in a static table or by taking a raw id. Both paths resolve
 * their targets (the command source itself, or an entity selector) and then meet in
 * applyTechnique. That method writes the id into each target's persistent data and gives it the
 * CURSED_TECHNIQUE effect. Unless the HYPER_TECH_COST game rule is on, it also raises cursed
 * energy to 999999 and schedules the saved values to be put back after the effect ends.
 */
package net.mcreator.hyperkaisenaddon.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;

import net.mcreator.hyperkaisenaddon.HyperkaisenaddonMod;
import net.mcreator.hyperkaisenaddon.ModGameRules;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Technique command. Maps a technique name and power tier to a skill id (or takes a raw
 * skill id), writes it into the `skill` persistent-data tag of each living target and
 * applies the CURSED_TECHNIQUE effect. The shared {@code applyTechnique} helper also
 * handles the capability save/restore of cursed energy.
 */
public class HyperTechCommand {

	/**
	 * Insertion order is kept, so the list output and tab suggestions follow the order of the
	 * static block below.
	 */
	private static final Map<String, TechData> TECHNIQUES = new LinkedHashMap<>();

	// technique key -> display name, base PCT, skill id for each power tier (Power 1 first)
	static {
		// Seventeen ids are given here, so Sukuna accepts power 1 to 17; for example, power 5 maps
		// to skill 150.
		reg("sukuna", "Sukuna", 100, 105, 106, 107, 120, 150, 151, 152, 153, 154, 155, 156, 157, 158, 159, 160, 170, 200);
		reg("gojo", "Gojo", 200, 205, 206, 207, 208, 215, 220);
		reg("inumaki", "Inumaki", 300, 304, 305, 309, 320);
		reg("jogo", "Jogo", 400, 405, 406, 407, 408, 409, 410, 415, 420);
		reg("okkotsu", "Okkotsu", 500, 503, 505, 506, 507, 510, 515, 520);
		reg("fushiguro", "Fushiguro", 600, 604, 605, 606, 607, 608, 609, 610, 611, 612, 613, 614, 615, 617, 618, 620);
		reg("kashimo", "Kashimo", 700, 705, 710, 715, 716, 717, 719, 720, 730, 731);
		reg("dagon", "Dagon", 800, 805, 806, 807, 809, 810, 820);
		reg("tsukumo", "Tsukumo", 900, 904, 905, 906, 910, 915, 920);
		reg("choso", "Choso", 1000, 1005, 1006, 1007, 1008, 1009, 1016, 1018, 1019, 1020);
		reg("mei_mei", "MeiMei", 1100, 1106, 1107, 1115, 1120);
		reg("ishigori", "Ishigori", 1200, 1205, 1206, 1220);
		reg("nanami", "Nanami", 1300, 1305, 1306, 1310, 1320);
		reg("hanami", "Hanami", 1400, 1405, 1406, 1410, 1415, 1420);
		reg("mahito", "Mahito", 1500, 1503, 1504, 1505, 1506, 1507, 1508, 1509, 1510, 1515, 1516, 1520);
		reg("mahoraga", "Mahoraga", 1600, 1605, 1606, 1607, 1608, 1615, 1619, 1620);
		reg("takaba", "Takaba", 1700, 1705, 1706, 1710, 1715, 1720);
		reg("geto", "Geto", 1800, 1805, 1810, 1811, 1813, 1815, 1816, 1817, 1819, 1820);
		reg("naoya", "Naoya", 1900, 1905, 1907, 1910, 1915, 1916, 1920, 1930);
		reg("itadori", "Itadori", 2100, 2105, 2106, 2108, 2113, 2114, 2118, 2119, 2120);
		reg("jjnichi", "Jjnichi", 2200, 2204, 2205, 2206, 2207, 2208, 2210, 2220);
		reg("kurourushi", "Kurourushi", 2300, 2304, 2305, 2306, 2307, 2308, 2320, 2330, 2331);
		reg("uraume", "Uraume", 2400, 2405, 2406, 2408, 2409, 2420);
		reg("smallpox_deity", "SmallpoxDeity", 2500, 2505, 2506, 2520, 2530);
		reg("ogi", "Ogi", 2600, 2605, 2611, 2612, 2613, 2614, 2615, 2619, 2620);
		reg("higuruma", "Higuruma", 2700, 2704, 2705, 2719, 2720);
		reg("angel", "Angel", 2800, 2815, 2820);
		reg("hakari", "Hakari", 2900, 2904, 2905, 2906, 2907, 2920);
		reg("miguel", "Miguel", 3000, 3005, 3006, 3020);
		reg("kusakabe", "Kusakabe", 3100, 3105, 3107, 3120);
		reg("chojuro", "Chojuro", 3200, 3205, 3209, 3210, 3220);
		reg("yaga", "Yaga", 3300, 3306, 3310, 3315, 3320);
		reg("kugisaki", "Kugisaki", 3400, 3405, 3406, 3407, 3420);
		reg("junpei", "Junpei", 3500, 3505, 3520);
		reg("nishimiya", "Nishimiya", 3600, 3605, 3606, 3610, 3620);
		reg("dhruv", "Dhruv", 3700, 3705, 3706, 3710, 3720);
		reg("takako_uro", "TakakoUro", 3800, 3810, 3820);
		reg("yorozu", "Yorozu", 3900, 3905, 3906, 3907, 3908, 3909, 3912, 3914, 3915, 3920);
		reg("ino", "Ino", 4000, 4005, 4006, 4007, 4008, 4020);
		reg("kaori", "Kaori", 4100, 4105, 4110, 4120);
		reg("combat", "Combat", 4200, 4203, 4204, 4205, 4206);
		reg("rozetsu", "Rozetsu", 4300, 4303, 4305, 4306, 4307, 4320, 4330, 4331);
		reg("reggie_star", "ReggieStar", 4400, 4405, 4410, 4411, 4415, 4420, 4430);
		reg("hazenoki", "Hazenoki", 4500, 4505, 4510, 4520);
		reg("ranta_zenin", "RantaZenin", 4600, 4610, 4620);
		reg("todo", "Todo", 0, 2003, 2004, 2005, 2006, 2007, 2015, 2020);
	}

	/**
	 * The varargs array is stored as given, and its length sets the number of power tiers; a
	 * repeated key would replace the earlier entry.
	 */
	private static void reg(String key, String displayName, int pct, int... skills) {
		TECHNIQUES.put(key, new TechData(displayName, pct, skills));
	}

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		// Five branches hang off one root guarded by a predicate on the source: list, a self form
		// keyed by technique word, a selector form, and raw in self and selector forms. Brigadier
		// tries literal nodes such as list and raw before the technique word argument, so those
		// words act as subcommands rather than technique names.
		dispatcher.register(
				Commands.m_82127_("hypertech")
						.requires(s -> s.m_6761_(2))

						// /hypertech list  — show all techniques + counts
						.then(Commands.m_82127_("list")
								.executes(HyperTechCommand::executeList)
								.then(Commands.m_82129_("technique", StringArgumentType.word())
										.suggests((ctx, b) -> SharedSuggestionProvider.m_82970_(TECHNIQUES.keySet(), b))
										.executes(HyperTechCommand::executeListTech))
						)

						// /hypertech <technique> <power> [duration]
						//   Self-application: applies to the command source's LivingEntity.
						//   For other targets: /hypertech <targets> <technique> <power> [duration].
						.then(Commands.m_82129_("technique", StringArgumentType.word())
								.suggests((ctx, b) -> SharedSuggestionProvider.m_82970_(TECHNIQUES.keySet(), b))
								.then(Commands.m_82129_("power", IntegerArgumentType.integer(1))
										.executes(ctx -> executeApplySelf(ctx, 100))
										.then(Commands.m_82129_("duration", IntegerArgumentType.integer(1))
												.executes(ctx -> executeApplySelf(ctx, IntegerArgumentType.getInteger(ctx, "duration")))))
						)

						// /hypertech <targets> <technique> <power> [duration]
						.then(Commands.m_82129_("targets", EntityArgument.m_91460_())
								.then(Commands.m_82129_("technique", StringArgumentType.word())
										.suggests((ctx, b) -> SharedSuggestionProvider.m_82970_(TECHNIQUES.keySet(), b))
										.then(Commands.m_82129_("power", IntegerArgumentType.integer(1))
												.executes(ctx -> executeApply(ctx, 100))
												.then(Commands.m_82129_("duration", IntegerArgumentType.integer(1))
														.executes(ctx -> executeApply(ctx, IntegerArgumentType.getInteger(ctx, "duration")))))))

						// /hypertech raw <targets> <skill_id> [duration]  — direct skill id passes through unchanged
						//   Route: <skill_id> set directly. Useful for testing a specific skill id without mapping
						//   through the technique tier table. PCT is taken from the table, else derived (skill / 100 * 100).
						//   Self form: /hypertech raw <skill_id> [duration]
						.then(Commands.m_82127_("raw")
								.then(Commands.m_82129_("skill_id", IntegerArgumentType.integer())
										.executes(ctx -> executeRawSelf(ctx, 100))
										.then(Commands.m_82129_("duration", IntegerArgumentType.integer(1))
												.executes(ctx -> executeRawSelf(ctx, IntegerArgumentType.getInteger(ctx, "duration")))))
								.then(Commands.m_82129_("targets", EntityArgument.m_91460_())
										.then(Commands.m_82129_("skill_id", IntegerArgumentType.integer())
												.executes(ctx -> executeRaw(ctx, 100))
												.then(Commands.m_82129_("duration", IntegerArgumentType.integer(1))
														.executes(ctx -> executeRaw(ctx, IntegerArgumentType.getInteger(ctx, "duration")))))))
		);
	}

	/**
	 * A console or other non-entity source yields a null entity, and the instanceof check rejects
	 * null as well, so List.of below never receives null.
	 */
	private static int executeApplySelf(CommandContext<CommandSourceStack> ctx, int duration) throws CommandSyntaxException {
		Entity self = ctx.getSource().m_81373_();
		if (!(self instanceof LivingEntity)) {
			ctx.getSource().m_81352_(Component.m_237113_("This syntax requires a living command source. Use: /hypertech <targets> <technique> <power> [duration]"));
			return 0;
		}
		return executeApplyForTargets(ctx, List.of(self), duration);
	}

	/**
	 * Each entry shows its key and tier count, for example "gojo (6 powers)", in table order.
	 */
	private static int executeList(CommandContext<CommandSourceStack> ctx) {
		StringJoiner sj = new StringJoiner(", ");
		TECHNIQUES.forEach((key, data) -> sj.add(key + " (" + data.skills.length + " powers)"));
		ctx.getSource().m_288197_(() -> Component.m_237113_("Available techniques: " + sj), false);
		return 1;
	}

	private static int executeListTech(CommandContext<CommandSourceStack> ctx) {
		// Lower-casing with Locale.ROOT lets "Gojo" match the lower-case keys in every server
		// locale.
		String name = StringArgumentType.getString(ctx, "technique").toLowerCase(Locale.ROOT);
		TechData tech = TECHNIQUES.get(name);
		if (tech == null) {
			ctx.getSource().m_81352_(Component.m_237113_("Unknown technique: " + name));
			return 0;
		}
		StringBuilder sb = new StringBuilder();
		// The header and one line per tier are built into a single string, so the feedback arrives
		// as one message rather than many.
		sb.append(tech.displayName).append(" (PCT=").append(tech.pct).append(", ").append(tech.skills.length).append(" powers):\n");
		for (int i = 0; i < tech.skills.length; i++) {
			sb.append("  Power ").append(i + 1).append(" -> skill ").append(tech.skills[i]).append("\n");
		}
		String msg = sb.toString();
		ctx.getSource().m_288197_(() -> Component.m_237113_(msg), false);
		return 1;
	}

	private static int executeApply(CommandContext<CommandSourceStack> ctx, int duration) throws CommandSyntaxException {
		Collection<? extends Entity> targets = EntityArgument.m_91461_(ctx, "targets");
		return executeApplyForTargets(ctx, targets, duration);
	}

	/**
	 * Shared by the self and selector forms; it reads technique and power from the context, so it
	 * only works on branches that define both arguments.
	 */
	private static int executeApplyForTargets(CommandContext<CommandSourceStack> ctx, Collection<? extends Entity> targets, int duration) throws CommandSyntaxException {
		String techName = StringArgumentType.getString(ctx, "technique").toLowerCase(Locale.ROOT);
		int power = IntegerArgumentType.getInteger(ctx, "power");
		TechData tech = TECHNIQUES.get(techName);
		if (tech == null) {
			ctx.getSource().m_81352_(Component.m_237113_("Unknown technique: " + techName + ". Use /hypertech list"));
			return 0;
		}
		// The argument already enforces a minimum of 1, so the upper bound is the check that
		// matters here; Gojo has six tiers, so power 7 is rejected here with the valid range.
		if (power < 1 || power > tech.skills.length) {
			ctx.getSource().m_81352_(Component.m_237113_("Power must be 1-" + tech.skills.length + " for " + tech.displayName + ". Use /hypertech list " + techName));
			return 0;
		}

		// Power is 1-based and the array is 0-based; Gojo power 1 reads skills[0], which is 205.
		int skillId = tech.skills[power - 1];
		int count = applyTechnique(targets, skillId, duration);
		ctx.getSource().m_288197_(() -> Component.m_237113_(
				tech.displayName + " power " + power + " (skill=" + skillId + ") applied to " + count + " entities for " + duration + " ticks"), true);
		// Returning the number of living targets makes the command report failure when the
		// selector matched no living entity.
		return count;
	}

	private static int executeRawSelf(CommandContext<CommandSourceStack> ctx, int duration) throws CommandSyntaxException {
		Entity self = ctx.getSource().m_81373_();
		if (!(self instanceof LivingEntity)) {
			ctx.getSource().m_81352_(Component.m_237113_("This syntax requires a living command source. Use: /hypertech raw <targets> <skill_id> [duration]"));
			return 0;
		}
		return executeRawForTargets(ctx, List.of(self), duration);
	}

	private static int executeRaw(CommandContext<CommandSourceStack> ctx, int duration) throws CommandSyntaxException {
		Collection<? extends Entity> targets = EntityArgument.m_91461_(ctx, "targets");
		return executeRawForTargets(ctx, targets, duration);
	}

	/**
	 * No range check is made on the raw id: any integer, including ones absent from the table, is
	 * written to the targets unchanged.
	 */
	private static int executeRawForTargets(CommandContext<CommandSourceStack> ctx, Collection<? extends Entity> targets, int duration) throws CommandSyntaxException {
		int skillId = IntegerArgumentType.getInteger(ctx, "skill_id");
		// The derived pct appears only in the feedback message; applyTechnique does not receive
		// it.
		int pct = derivePctFromSkillId(skillId);
		int count = applyTechnique(targets, skillId, duration);
		ctx.getSource().m_288197_(() -> Component.m_237113_(
				"Raw skill " + skillId + " (pct=" + pct + ") applied to " + count + " entities for " + duration + " ticks"), true);
		return count;
	}

	/**
	 * Core application: write `skill` NBT directly and apply the CURSED_TECHNIQUE potion.
	 * Unless the HYPER_TECH_COST gamerule is on, also save the capability, force CE to 999999
	 * and restore the capability after duration. Shared by the technique and raw paths.
	 */
	private static int applyTechnique(Collection<? extends Entity> targets, int skillId, int duration) {
		// Counts only the entities that were actually modified; non-living entries from a selector
		// are skipped and do not count.
		int count = 0;
		for (Entity entity : targets) {
			if (!(entity instanceof LivingEntity)) continue;

			entity.getPersistentData().m_128347_("skill", skillId);

			// The rule is read from each target's own level, so targets in different dimensions
			// are checked separately.
			if (!entity.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_TECH_COST)) {
				entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(cap -> {
					// The pre-override values are captured here, and the restore task below uses
					// this captured copy. While an earlier override is still pending, its saved
					// values are kept, so the override's 999999 is never saved.
					CompoundTag pending = entity.getPersistentData();
					// If saved keys already exist from an earlier, still-pending application,
					// those values win over the current capability values.
					double savedCE = pending.m_128441_("HyperKaisenSavedCE") ? pending.m_128459_("HyperKaisenSavedCE") : cap.PlayerCursePower;
					double savedMaxCE = pending.m_128441_("HyperKaisenSavedCEMax") ? pending.m_128459_("HyperKaisenSavedCEMax") : cap.PlayerCursePowerMAX;
					// Mirroring the saved values into persistent data is what lets a later
					// application in the same window find the original amounts instead of 999999.
					entity.getPersistentData().m_128347_("HyperKaisenSavedCE", savedCE);
					entity.getPersistentData().m_128347_("HyperKaisenSavedCEMax", savedMaxCE);
					cap.PlayerCursePower = 999999;
					cap.PlayerCursePowerMAX = 999999;
					cap.syncPlayerVariables(entity);
					// The two extra ticks put the restore just after the effect, which lasts
					// duration ticks; with the default duration of 100 it runs 102 ticks later.
					HyperkaisenaddonMod.queueServerWork(duration + 2, () -> {
						// A dead or departed entity keeps the mirrored keys, so the respawned or
						// returning player restores them at respawn or login.
						if (!entity.m_6084_()) return;
						// Removing the keys before restoring means that an application made after
						// this point captures fresh capability values again.
						entity.getPersistentData().m_128473_("HyperKaisenSavedCE");
						entity.getPersistentData().m_128473_("HyperKaisenSavedCEMax");
						entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(vars -> {
							// The restore uses savedCE and savedMaxCE as captured when this task
							// was queued, not whatever the keys hold when it runs.
							vars.PlayerCursePowerMAX = savedMaxCE;
							vars.PlayerCursePower = savedCE;
							vars.syncPlayerVariables(entity);
						});
					});
				});
			}

			((LivingEntity) entity).m_7292_(
					new MobEffectInstance(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get(), duration, 0, false, false));
			count++;
		}
		return count;
	}

	/**
	 * Table membership wins; only ids not found in any tier fall back to rounding down to the
	 * hundred, so 1234 gives 1200. Java division truncates toward zero, so -150 gives -100.
	 */
	private static int derivePctFromSkillId(int skillId) {
		for (TechData tech : TECHNIQUES.values()) {
			for (int s : tech.skills) {
				if (s == skillId) return tech.pct;
			}
		}
		return (skillId / 100) * 100;
	}

	/**
	 * Immutable after construction in practice: nothing in this class writes to these fields or to
	 * the skills array after reg stores them.
	 */
	private static class TechData {
		final String displayName;
		final int pct;
		final int[] skills;

		TechData(String displayName, int pct, int... skills) {
			this.displayName = displayName;
			this.pct = pct;
			this.skills = skills;
		}
	}
}
