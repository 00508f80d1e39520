/*
 * Holds one clan's fixed data: id, display name, rarity tier, color code, selection weight, and
 * four percentage bonuses. The multiplier getters turn each stored bonus into a factor on the fly.
 * The nested rarity enum pairs each tier with a default color prefix and a star string, and it
 * parses text leniently.
 */
package net.mcreator.hyperkaisenaddon.clan;

import java.util.Locale;

public class ClanData {
    private final String id;
    private final String displayName;
    private final ClanRarity rarity;
    private final String colorCode;
    /**
     * The weight is stored exactly as given. No range or sign check happens here.
     */
    private final int weight;
    /**
     * The four bonuses are percentages, not factors. The matching get...Multiplier methods convert
     * them.
     */
    private final double techniqueDamageBonus;
    private final double physicalDamageBonus;
    private final double ceMaxBonus;
    private final double ceRegenBonus;

    public ClanData(String id, String displayName, ClanRarity rarity, String colorCode, int weight, double techniqueDamageBonus, double physicalDamageBonus, double ceMaxBonus, double ceRegenBonus) {
        this.id = id;
        this.displayName = displayName;
        this.rarity = rarity;
        this.colorCode = colorCode;
        this.weight = weight;
        this.techniqueDamageBonus = techniqueDamageBonus;
        this.physicalDamageBonus = physicalDamageBonus;
        this.ceMaxBonus = ceMaxBonus;
        this.ceRegenBonus = ceRegenBonus;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public ClanRarity getRarity() {
        return rarity;
    }

    public String getColorCode() {
        return colorCode;
    }

    public int getWeight() {
        return weight;
    }

    public double getTechniqueDamageBonus() {
        return techniqueDamageBonus;
    }

    public double getPhysicalDamageBonus() {
        return physicalDamageBonus;
    }

    public double getCeMaxBonus() {
        return ceMaxBonus;
    }

    public double getCeRegenBonus() {
        return ceRegenBonus;
    }

    /**
     * Converts the percentage into a factor: a bonus of 25 gives 1.25, a bonus of -10 gives 0.9,
     * and 0 gives 1.0. The other three multiplier methods use the same formula.
     */
    public double getTechniqueDamageMultiplier() {
        return 1.0 + (techniqueDamageBonus / 100.0);
    }

    public double getPhysicalDamageMultiplier() {
        return 1.0 + (physicalDamageBonus / 100.0);
    }
    
    public double getCeMaxMultiplier() {
        return 1.0 + (ceMaxBonus / 100.0);
    }
    
    public double getCeRegenMultiplier() {
        return 1.0 + (ceRegenBonus / 100.0);
    }

    /**
     * The tiers are declared from highest to lowest, so ordinal() runs from LEGENDARY at 0 to
     * COMMON at 3.
     */
    public enum ClanRarity {
        LEGENDARY("§6§l", "★★★"),
        EPIC("§5", "★★"),
        RARE("§9", "★"),
        /**
         * COMMON has an empty star string, so code that shows stars adds nothing for this tier.
         */
        COMMON("§a", "");

        private final String defaultColor;
        private final String stars;

        ClanRarity(String defaultColor, String stars) {
            this.defaultColor = defaultColor;
            this.stars = stars;
        }

        public String getDefaultColor() {
            return defaultColor;
        }

        public String getStars() {
            return stars;
        }

        /**
         * Case is normalized with Locale.ROOT, so "legendary" maps the same way under any default
         * locale. A name that matches no tier returns COMMON. A null argument throws
         * NullPointerException from toUpperCase, because only IllegalArgumentException is caught.
         */
        public static ClanRarity fromString(String s) {
            try {
                return ClanRarity.valueOf(s.toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException e) {
                return COMMON;
            }
        }
    }
}
