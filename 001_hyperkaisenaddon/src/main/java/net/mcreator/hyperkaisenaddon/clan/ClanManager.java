/*
 * Keeps the mod's clan table in a static, insertion-ordered map and fills it from a JSON file in a
 * given config directory. If the file is missing, the built-in default text is written there
 * first. If the file has no "clans" section or fails in any way while loading, a hard-coded table
 * matching that default is used instead. Until init runs, the map is empty: lookups return null
 * and rollRandomClan returns null. Rolls walk the map in order against a running sum of weights.
 * The player helpers read a clan ID from entity persistent data and resolve it to a clan or to
 * neutral 1.0 multipliers.
 */
package net.mcreator.hyperkaisenaddon.clan;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.mcreator.hyperkaisenaddon.HyperkaisenaddonMod;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

/**
 * Manages clan definitions loaded from a JSON config file.
 * Handles random clan assignment, config loading with defaults, and clan lookups.
 */
public final class ClanManager {

	private ClanManager() {
	}

	/** NBT key for the player's assigned clan ID. Stored in entity persistent data. */
	public static final String NBT_PLAYER_CLAN = "HyperKaisenPlayerClan";
	/** NBT key for the clan CE pool bonus. */
	public static final String NBT_CLAN_CE_BONUS = "HyperKaisenClanCEBonus";

	// ================================================================
	// Internal state
	// ================================================================

	private static final String CONFIG_FILE_NAME = "hyperkaisen_clans.json";
	/**
	 * Insertion order follows the JSON file or the addDefault calls, and that order decides which
	 * band of roll values each clan owns in rollRandomClan.
	 */
	private static final Map<String, ClanData> CLANS = new LinkedHashMap<>();
	/**
	 * Sum of the weights of every entry in CLANS. It is reset and rebuilt together with the map in
	 * both loadConfig and loadDefaults, so the two always describe the same set of clans.
	 */
	private static int totalWeight = 0;

	// ================================================================
	// Default config content (used for auto-generation)
	// ================================================================

	private static final String DEFAULT_CONFIG = """
			{
			  "_comment": "Hyper Kaisen Addon - Clan Configuration. Each clan has: name, rarity (LEGENDARY/EPIC/RARE/COMMON), color (Minecraft color code), weight (roll weight, higher = more likely), buffs (technique_damage_bonus, physical_damage_bonus, ce_max_bonus, ce_regen_bonus as %).",
			  "clans": {
			    "gojo": {
			      "name": "Gojo",
			      "rarity": "LEGENDARY",
			      "color": "§b",
			      "weight": 2,
			      "buffs": { "technique_damage_bonus": 15, "ce_max_bonus": 15 }
			    },
			    "ryomen": {
			      "name": "Ryomen",
			      "rarity": "LEGENDARY",
			      "color": "§c§l",
			      "weight": 2,
			      "buffs": { "technique_damage_bonus": 20, "ce_max_bonus": -10 }
			    },
			    "zenin": {
			      "name": "Zenin",
			      "rarity": "EPIC",
			      "color": "§2",
			      "weight": 5,
			      "buffs": { "technique_damage_bonus": 12, "physical_damage_bonus": 10 }
			    },
			    "kamo": {
			      "name": "Kamo",
			      "rarity": "EPIC",
			      "color": "§4",
			      "weight": 5,
			      "buffs": { "ce_max_bonus": 10, "ce_regen_bonus": 10 }
			    },
			    "okkotsu": {
			      "name": "Okkotsu",
			      "rarity": "EPIC",
			      "color": "§d",
			      "weight": 5,
			      "buffs": { "technique_damage_bonus": 5, "ce_max_bonus": 20 }
			    },
			    "fushiguro": {
			      "name": "Fushiguro",
			      "rarity": "RARE",
			      "color": "§3",
			      "weight": 10,
			      "buffs": { "technique_damage_bonus": 8, "ce_max_bonus": 8 }
			    },
			    "inumaki": {
			      "name": "Inumaki",
			      "rarity": "RARE",
			      "color": "§e",
			      "weight": 10,
			      "buffs": { "technique_damage_bonus": 10 }
			    },
			    "todo": {
			      "name": "Todo",
			      "rarity": "RARE",
			      "color": "§6",
			      "weight": 10,
			      "buffs": { "physical_damage_bonus": 15 }
			    },
			    "tsukumo": {
			      "name": "Tsukumo",
			      "rarity": "RARE",
			      "color": "§d",
			      "weight": 10,
			      "buffs": { "ce_max_bonus": 12 }
			    },
			    "yoshino": {
			      "name": "Yoshino",
			      "rarity": "COMMON",
			      "color": "§a",
			      "weight": 20,
			      "buffs": { "ce_regen_bonus": 8 }
			    },
			    "miwa": {
			      "name": "Miwa",
			      "rarity": "COMMON",
			      "color": "§f",
			      "weight": 20,
			      "buffs": { "technique_damage_bonus": 3, "ce_max_bonus": 5 }
			    },
			    "nitta": {
			      "name": "Nitta",
			      "rarity": "COMMON",
			      "color": "§a",
			      "weight": 20,
			      "buffs": { "ce_max_bonus": 3, "ce_regen_bonus": 5 }
			    },
			    "muta": {
			      "name": "Muta",
			      "rarity": "COMMON",
			      "color": "§7",
			      "weight": 20,
			      "buffs": { "ce_max_bonus": 8 }
			    },
			    "commoner": {
			      "name": "Commoner",
			      "rarity": "COMMON",
			      "color": "§8",
			      "weight": 25,
			      "buffs": {}
			    }
			  }
			}
			""";

	// ================================================================
	// Initialization
	// ================================================================

	/**
	 * Loads the clan config from the given directory, writing the default
	 * config there first if the file does not exist yet.
	 */
	public static void init(Path configDir) {
		Path configFile = configDir.resolve(CONFIG_FILE_NAME);

		// If writing the file fails, the error is only logged; loadConfig then fails to open the
		// file and its catch falls back to loadDefaults.
		if (!Files.exists(configFile)) {
			generateDefaultConfig(configFile);
		}

		// Each call clears and rebuilds the table, so calling init again reloads the file from
		// disk.
		loadConfig(configFile);
	}

	// ================================================================
	// Clan access
	// ================================================================

	/** Gets a clan by ID, or null if not found. */
	public static ClanData getClan(String id) {
		// Returns null both for unknown IDs and for the empty string that getPlayerClan yields for
		// a null entity.
		return CLANS.get(id);
	}

	/** Returns all loaded clans (unmodifiable). */
	public static Collection<ClanData> getAllClans() {
		// The wrapper is a read-only view over the live map, so a later reload shows through it.
		return Collections.unmodifiableCollection(CLANS.values());
	}

	/** Returns all clan IDs (unmodifiable). */
	public static Set<String> getClanIds() {
		return Collections.unmodifiableSet(CLANS.keySet());
	}

	/**
	 * Randomly selects a clan based on weighted probability.
	 * Higher "weight" in config = more likely to be picked.
	 */
	public static ClanData rollRandomClan(RandomSource random) {
		// An empty "clans" object, or weights that sum to zero or less, leaves nothing to roll;
		// callers must handle the null result.
		if (CLANS.isEmpty() || totalWeight <= 0) {
			return null;
		}

		int roll = random.m_188503_(totalWeight);
		int cumulative = 0;

		// Each clan owns the rolls from the previous cumulative sum up to its own sum minus one.
		// With the defaults the total is 164: a roll of 0 or 1 gives Gojo, 2 or 3 gives Ryomen, 4
		// to 8 gives Zenin, and 139 to 163 gives Commoner. A clan with weight 0 adds nothing to
		// the sum and so is never returned.
		for (ClanData clan : CLANS.values()) {
			cumulative += clan.getWeight();
			if (roll < cumulative) {
				return clan;
			}
		}

		// Fallback (shouldn't happen)
		return CLANS.values().iterator().next();
	}

	// ================================================================
	// Player clan helpers (Entity persistent data)
	// ================================================================

	/** Gets the player's assigned clan ID from NBT, or empty string. */
	public static String getPlayerClan(Entity entity) {
		// A null entity is treated as having no clan, which every helper below inherits.
		if (entity == null) return "";
		return entity.getPersistentData().m_128461_(NBT_PLAYER_CLAN);
	}

	/** Checks if the player has been assigned a clan. */
	public static boolean hasClan(Entity entity) {
		String clanId = getPlayerClan(entity);
		// An ID saved before a config edit that removed that clan counts as no clan, not as a
		// broken one.
		return !clanId.isEmpty() && CLANS.containsKey(clanId);
	}

	/** Gets the ClanData for the player's current clan, or null. */
	public static ClanData getPlayerClanData(Entity entity) {
		return getClan(getPlayerClan(entity));
	}

	/** Gets the technique damage multiplier from the player's clan (1.0 = no bonus). */
	public static double getTechniqueDamageMultiplier(Entity entity) {
		ClanData clan = getPlayerClanData(entity);
		// Falls back to 1.0 whenever the stored ID matches no loaded clan, so damage is left
		// unchanged.
		return clan != null ? clan.getTechniqueDamageMultiplier() : 1.0;
	}

	/** Gets the physical damage multiplier from the player's clan (1.0 = no bonus). */
	public static double getPhysicalDamageMultiplier(Entity entity) {
		ClanData clan = getPlayerClanData(entity);
		return clan != null ? clan.getPhysicalDamageMultiplier() : 1.0;
	}

	// ================================================================
	// Config loading
	// ================================================================

	private static void loadConfig(Path configFile) {
		// Clearing first means a reload never mixes old and new entries; entries added before a
		// mid-loop exception are wiped again by loadDefaults.
		CLANS.clear();
		totalWeight = 0;

		try (BufferedReader reader = Files.newBufferedReader(configFile, StandardCharsets.UTF_8)) {
			// A root that is not a JSON object throws here, which sends the load to the catch and
			// the hard-coded defaults.
			JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();

			// Only a missing key triggers the fallback; a present but empty "clans" object loads
			// zero clans with total weight 0.
			if (!root.has("clans")) {
				HyperkaisenaddonMod.LOGGER.warn("[HyperKaisen] Clan config has no 'clans' section, using defaults.");
				loadDefaults();
				return;
			}

			JsonObject clansObj = root.getAsJsonObject("clans");
			for (Map.Entry<String, JsonElement> entry : clansObj.entrySet()) {
				String id = entry.getKey();
				// A clan entry that is not an object throws, and the whole file is discarded in
				// favour of the defaults rather than skipping just that entry.
				JsonObject clanObj = entry.getValue().getAsJsonObject();

				// Each field is optional. For example, "x": {"weight": 3} becomes a clan named "x"
				// with the rarity parsed from "COMMON", that rarity's default color, weight 3 and
				// no buffs.
				String name = getStr(clanObj, "name", id);
				ClanData.ClanRarity rarity = ClanData.ClanRarity.fromString(getStr(clanObj, "rarity", "COMMON"));
				String color = getStr(clanObj, "color", rarity.getDefaultColor());
				int weight = getInt(clanObj, "weight", 10);

				// Without a "buffs" object, all four bonuses read as 0.
				JsonObject buffs = clanObj.has("buffs") ? clanObj.getAsJsonObject("buffs") : new JsonObject();
				double techDmg = getDbl(buffs, "technique_damage_bonus", 0);
				double physDmg = getDbl(buffs, "physical_damage_bonus", 0);
				double ceMax = getDbl(buffs, "ce_max_bonus", 0);
				double ceRegen = getDbl(buffs, "ce_regen_bonus", 0);

				ClanData data = new ClanData(id, name, rarity, color, weight,
						techDmg, physDmg, ceMax, ceRegen);
				CLANS.put(id, data);
				// The weight is added exactly as configured, with no check, so the configured
				// values directly shape the roll ranges.
				totalWeight += weight;
			}

			HyperkaisenaddonMod.LOGGER.info("[HyperKaisen] Loaded {} clans from config (total weight: {}).",
					CLANS.size(), totalWeight);
		} catch (Exception e) {
			// Catches I/O, parse and type errors alike, so a bad file never leaves the table
			// half-built.
			HyperkaisenaddonMod.LOGGER.error("[HyperKaisen] Failed to load clan config, using defaults.", e);
			loadDefaults();
		}
	}

	/**
	 * Holds the same fourteen clans and values as DEFAULT_CONFIG. Editing one without the other
	 * makes the fallback differ from the file a fresh install generates.
	 */
	private static void loadDefaults() {
		CLANS.clear();
		totalWeight = 0;

		addDefault("gojo", "Gojo", ClanData.ClanRarity.LEGENDARY, "§b", 2, 15, 0, 15, 0);
		addDefault("ryomen", "Ryomen", ClanData.ClanRarity.LEGENDARY, "§c§l", 2, 20, 0, -10, 0);
		addDefault("zenin", "Zenin", ClanData.ClanRarity.EPIC, "§2", 5, 12, 10, 0, 0);
		addDefault("kamo", "Kamo", ClanData.ClanRarity.EPIC, "§4", 5, 0, 0, 10, 10);
		addDefault("okkotsu", "Okkotsu", ClanData.ClanRarity.EPIC, "§d", 5, 5, 0, 20, 0);
		addDefault("fushiguro", "Fushiguro", ClanData.ClanRarity.RARE, "§3", 10, 8, 0, 8, 0);
		addDefault("inumaki", "Inumaki", ClanData.ClanRarity.RARE, "§e", 10, 10, 0, 0, 0);
		addDefault("todo", "Todo", ClanData.ClanRarity.RARE, "§6", 10, 0, 15, 0, 0);
		addDefault("tsukumo", "Tsukumo", ClanData.ClanRarity.RARE, "§d", 10, 0, 0, 12, 0);
		addDefault("yoshino", "Yoshino", ClanData.ClanRarity.COMMON, "§a", 20, 0, 0, 0, 8);
		addDefault("miwa", "Miwa", ClanData.ClanRarity.COMMON, "§f", 20, 3, 0, 5, 0);
		addDefault("nitta", "Nitta", ClanData.ClanRarity.COMMON, "§a", 20, 0, 0, 3, 5);
		addDefault("muta", "Muta", ClanData.ClanRarity.COMMON, "§7", 20, 0, 0, 8, 0);
		addDefault("commoner", "Commoner", ClanData.ClanRarity.COMMON, "§8", 25, 0, 0, 0, 0);
	}

	/**
	 * The four bonus arguments are given in ClanData constructor order: technique damage, physical
	 * damage, CE max, CE regen.
	 */
	private static void addDefault(String id, String name, ClanData.ClanRarity rarity, String color, int weight,
			double techDmg, double physDmg, double ceMax, double ceRegen) {
		CLANS.put(id, new ClanData(id, name, rarity, color, weight, techDmg, physDmg, ceMax, ceRegen));
		totalWeight += weight;
	}

	private static void generateDefaultConfig(Path configFile) {
		try {
			// Creates the config directory when it is absent, so the write below can succeed on a
			// first run.
			Files.createDirectories(configFile.getParent());
			try (BufferedWriter writer = Files.newBufferedWriter(configFile, StandardCharsets.UTF_8)) {
				// The text is written verbatim and is only parsed later by loadConfig.
				writer.write(DEFAULT_CONFIG);
			}
			HyperkaisenaddonMod.LOGGER.info("[HyperKaisen] Generated default clan config: {}", configFile);
		} catch (IOException e) {
			HyperkaisenaddonMod.LOGGER.error("[HyperKaisen] Failed to generate default clan config.", e);
		}
	}

	private static String getStr(JsonObject obj, String key, String fallback) {
		// A key that is absent gives the fallback. A key that is present with the wrong kind of
		// value throws and sends loadConfig into its catch.
		return obj.has(key) ? obj.get(key).getAsString() : fallback;
	}

	private static int getInt(JsonObject obj, String key, int fallback) {
		// A non-numeric weight such as "heavy" throws here and discards the whole config, rather
		// than quietly using 10.
		return obj.has(key) ? obj.get(key).getAsInt() : fallback;
	}

	private static double getDbl(JsonObject obj, String key, double fallback) {
		return obj.has(key) ? obj.get(key).getAsDouble() : fallback;
	}
}
