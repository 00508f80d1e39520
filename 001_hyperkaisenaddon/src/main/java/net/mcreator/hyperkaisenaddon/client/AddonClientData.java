/*
 * Holds client-side addon state as public static mutable fields with defaults: class and race
 * numbers, vow flags and timers, server rule switches and XP values. The binding-vow screen reads
 * and sometimes flips these fields directly, and nothing in this class validates or synchronizes
 * them.
 */
package net.mcreator.hyperkaisenaddon.client;

/** Client-side addon state. */
public class AddonClientData {
    // === RCT Auto ===
    public static boolean autoRCT = false;

    // === Class ===
    public static int playerClass = 0;
    public static boolean classSelectionRequired = false;

    // === Clan ===
    public static int playerRace = 0;

    // === Binding Vows ===
    public static boolean vow1Active = false;
    public static boolean vow2Active = false;
    /**
     * Vow timers and cooldowns are tick counts. The vow screen divides them by 20 to show seconds
     * and treats values at or below zero as finished.
     */
    public static int vow2Timer = 0;
    public static int vow2Cooldown = 0;
    public static boolean vow3Active = false;
    public static int vow3Timer = 0;
    public static int vow3LockTimer = 0;
    public static int vow3Cooldown = 0;
    public static boolean vow4Active = false;
    public static boolean bloodExchangeActive = false;
    public static boolean vow5Active = false;  // One-Eyed Sacrifice
    public static boolean vow6Active = false;  // Cursed Suppression

    // === Server Rules (affect client UI) ===
    public static boolean ruleRCT = true;
    public static boolean ruleBindingVow = true;
    public static boolean ruleDisableClass = false;
    public static boolean ruleDisableRaces = false;

    public static int clanAbilityCooldown = 0;

    public static long techXP = 0;
    public static long physXP = 0;
    public static int levelCap = 20;
}
