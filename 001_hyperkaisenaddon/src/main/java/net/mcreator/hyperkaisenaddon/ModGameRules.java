/*
 * Declares the addon's game rule keys as static fields and assigns every one of them in a single
 * register() method. Other code reads a rule's current value through these keys. Each field stays
 * null until register() runs, so register() must be called before any key is read. The rules are
 * grouped into player toggles and limits, three mob health values, and progression settings.
 */
package net.mcreator.hyperkaisenaddon;

import net.minecraft.world.level.GameRules;

/**
 * Game Rules definitions.
 */
public class ModGameRules {

    // =====================================
    // RCT / PLAYER GAMERULES
    // =====================================
    
    public static GameRules.Key<GameRules.BooleanValue> HYPER_RCT;
    public static GameRules.Key<GameRules.BooleanValue> HYPER_BINDING_VOW;
    public static GameRules.Key<GameRules.BooleanValue> HYPER_RANDOM_RACE;
    /**
     * An integer rule, unlike the boolean RCT toggles above it; register() gives it a default of
     * 8.
     */
    public static GameRules.Key<GameRules.IntegerValue> HYPER_RCT_COST;
    
    public static GameRules.Key<GameRules.BooleanValue> HYPER_DISABLE_CLASS;
    public static GameRules.Key<GameRules.BooleanValue> HYPER_DISABLE_RACES;
    public static GameRules.Key<GameRules.BooleanValue> HYPER_DISABLE_CLANS;
    
    /**
     * The three health rules are the only ones in the MOBS category, and all three default to 0.
     */
    public static GameRules.Key<GameRules.IntegerValue> HYPER_MAHORAGA_HEALTH;
    public static GameRules.Key<GameRules.IntegerValue> HYPER_SUKUNA_HEALTH;
    public static GameRules.Key<GameRules.IntegerValue> HYPER_RIKA_HEALTH;
    
    public static GameRules.Key<GameRules.BooleanValue> HYPER_DISABLE_RESONANT_HEALING;
    public static GameRules.Key<GameRules.BooleanValue> HYPER_DISABLE_MAXIMUM_DOMAIN;
    public static GameRules.Key<GameRules.BooleanValue> HYPER_DISABLE_ACHIEVEMENTS;
    public static GameRules.Key<GameRules.BooleanValue> HYPER_TECH_COST;
    
    /**
     * An integer rule with a default of 0.
     */
    public static GameRules.Key<GameRules.IntegerValue> HYPER_JACKPOT_TIME;
    
    public static GameRules.Key<GameRules.IntegerValue> HYPER_MAX_DEATH_PAINTINGS;
    public static GameRules.Key<GameRules.BooleanValue> HYPER_BRAIN_DAMAGE;
    
    /**
     * The two daily limits are separate integer rules, with defaults of 2 for domains and 100 for
     * techniques.
     */
    public static GameRules.Key<GameRules.IntegerValue> HYPER_MAX_DAILY_DOMAINS;
    public static GameRules.Key<GameRules.IntegerValue> HYPER_MAX_DAILY_TECHNIQUES;

    public static GameRules.Key<GameRules.BooleanValue> HYPER_NEW_ATTACKS;
    public static GameRules.Key<GameRules.BooleanValue> HYPER_KILL_FEED;
    
    // Progression
    public static GameRules.Key<GameRules.BooleanValue> HYPER_CURSE_ACCUMULATION;
    public static GameRules.Key<GameRules.BooleanValue> HYPER_STATUS;
    public static GameRules.Key<GameRules.BooleanValue> HYPER_NORMAL_XP;
    /**
     * An integer rule with a default of 20; it is the only integer rule in the progression group.
     */
    public static GameRules.Key<GameRules.IntegerValue> HYPER_LEVEL_CAP;

    /** Registers all game rules and stores their keys. */
    public static void register() {
        // The string passed first is the rule's name as typed in /gamerule and as stored with the
        // world. Renaming it changes which saved value is read back. Several names lack the
        // "hyper" prefix (randomRace, disableClass, mahoragaHealth, jackpotTime, newAttacks), so
        // lookups must use these exact spellings.
        HYPER_RCT = GameRules.m_46189_("hyperRCT", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(true));
        HYPER_BINDING_VOW = GameRules.m_46189_("hyperBindingVow", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(true));
        // randomRace is the first rule in this block to default to false; the three disable
        // toggles below also default to false.
        HYPER_RANDOM_RACE = GameRules.m_46189_("randomRace", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(false));
        HYPER_RCT_COST = GameRules.m_46189_("hyperRCTcost", GameRules.Category.PLAYER, GameRules.IntegerValue.m_46312_(8));
        
        HYPER_DISABLE_CLASS = GameRules.m_46189_("disableClass", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(false));
        HYPER_DISABLE_RACES = GameRules.m_46189_("disableRaces", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(false));
        HYPER_DISABLE_CLANS = GameRules.m_46189_("disableClans", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(false));
        
        // These three calls register integer rules under Category.MOBS, while every other rule
        // here uses Category.PLAYER.
        HYPER_MAHORAGA_HEALTH = GameRules.m_46189_("mahoragaHealth", GameRules.Category.MOBS, GameRules.IntegerValue.m_46312_(0));
        HYPER_SUKUNA_HEALTH = GameRules.m_46189_("sukunaHealth", GameRules.Category.MOBS, GameRules.IntegerValue.m_46312_(0));
        HYPER_RIKA_HEALTH = GameRules.m_46189_("rikaHealth", GameRules.Category.MOBS, GameRules.IntegerValue.m_46312_(0));
        
        HYPER_DISABLE_RESONANT_HEALING = GameRules.m_46189_("disableResonantHealing", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(false));
        HYPER_DISABLE_MAXIMUM_DOMAIN = GameRules.m_46189_("disableMaximumDomain", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(false));
        HYPER_DISABLE_ACHIEVEMENTS = GameRules.m_46189_("disableAchievements", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(false));
        HYPER_TECH_COST = GameRules.m_46189_("hyperTechCost", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(true));
        
        HYPER_JACKPOT_TIME = GameRules.m_46189_("jackpotTime", GameRules.Category.PLAYER, GameRules.IntegerValue.m_46312_(0));
        
        // The death-painting limit defaults to 1.
        HYPER_MAX_DEATH_PAINTINGS = GameRules.m_46189_("hyperMaxDeathPaintings", GameRules.Category.PLAYER, GameRules.IntegerValue.m_46312_(1));
        HYPER_BRAIN_DAMAGE = GameRules.m_46189_("hyperBrainDamage", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(true));
        
        HYPER_MAX_DAILY_DOMAINS = GameRules.m_46189_("hyperMaxDailyDomains", GameRules.Category.PLAYER, GameRules.IntegerValue.m_46312_(2));
        HYPER_MAX_DAILY_TECHNIQUES = GameRules.m_46189_("hyperMaxDailyTechniques", GameRules.Category.PLAYER, GameRules.IntegerValue.m_46312_(100));

        HYPER_NEW_ATTACKS = GameRules.m_46189_("newAttacks", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(true));
        HYPER_KILL_FEED = GameRules.m_46189_("hyperKillFeed", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(true));

        // All four progression rules are registered last, and the three boolean ones default to
        // true.
        HYPER_CURSE_ACCUMULATION = GameRules.m_46189_("hyperCurseAccumulation", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(true));
        HYPER_STATUS = GameRules.m_46189_("hyperStatus", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(true));
        HYPER_NORMAL_XP = GameRules.m_46189_("hyperNormalXP", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(true));
        HYPER_LEVEL_CAP = GameRules.m_46189_("hyperLevelCap", GameRules.Category.PLAYER, GameRules.IntegerValue.m_46312_(20));
    }
}
