/*
 * Defines the fixed set of sorcerer traits, each with a stored id, a plain name, a rarity and two
 * chat description lines. The nested rarity enum supplies a label and a § color prefix. Display
 * strings are built by putting the rarity color and the bold code "§l" in front of the name.
 * fromId maps an id string back to its constant by a linear scan over values().
 */
package net.mcreator.hyperkaisenaddon.trait;

/**
 * Traits are stored on the player's persistent NBT under the
 * key {@link SorcererTraitUtil#NBT_TRAIT}.
 */
public enum SorcererTrait {

    REVERSE_CURSED_TALENT("reverse_cursed_talent", "Reverse Cursed Talent", TraitRarity.EPIC,
            "§7Innate talent for Reverse Cursed Technique.",
            "§7RCT is more efficient and heals more."),

    CURSED_WOMB("cursed_womb", "Cursed Womb", TraitRarity.RARE,
            "§7Born from cursed energy itself.",
            "§7+20% Cursed Energy capacity."),

    BINDING_VOW_PRODIGY("binding_vow_prodigy", "Binding Vow Prodigy", TraitRarity.EPIC,
            "§7Natural affinity for binding vows.",
            "§7Binding Vows are stronger, but so are penalties."),

    PERFECT_VESSEL("perfect_vessel", "Perfect Vessel", TraitRarity.LEGENDARY,
            "§7A body capable of hosting immense power.",
            "§7Can consume Sukuna Fingers and Death Paintings (limit 1)."),

    VENGEFUL_SPIRIT("vengeful_spirit", "Vengeful Spirit", TraitRarity.RARE,
            "§7Cursed energy surges when near death.",
            "§7+25% damage for 10s when HP drops below 30% (60s cooldown).");

    /**
     * fromId returns the first constant whose id matches, so ids should stay unique. Renaming one
     * means values saved under the old id no longer resolve.
     */
    private final String id;
    private final String plainName;
    private final TraitRarity rarity;
    private final String descLine1;
    private final String descLine2;

    SorcererTrait(String id, String plainName, TraitRarity rarity, String descLine1, String descLine2) {
        this.id        = id;
        this.plainName = plainName;
        this.rarity    = rarity;
        this.descLine1 = descLine1;
        this.descLine2 = descLine2;
    }

    public String getId()          { return id; }
    public String getPlainName()   { return plainName; }
    public TraitRarity getRarity() { return rarity; }
    /**
     * For example, BINDING_VOW_PRODIGY yields "§5§lBinding Vow Prodigy", because EPIC's color is
     * §5.
     */
    public String getDisplayName() { return rarity.getColorCode() + "§l" + plainName; }
    public String getDescLine1()   { return descLine1; }
    public String getDescLine2()   { return descLine2; }

    // ── Lookup ────────────────────────────────────────────────────────────────

    public static SorcererTrait fromId(String id) {
        for (SorcererTrait t : values()) {
            if (t.id.equals(id)) return t;
        }
        // An unknown id gives null, and so does a null argument, since String.equals(null) is
        // false; callers must handle the missing case.
        return null;
    }

    // ── Rarity enum ───────────────────────────────────────────────────────────

    public enum TraitRarity {
        RARE      ("Rare",      "§9"),
        EPIC      ("Epic",      "§5"),
        LEGENDARY ("Legendary", "§6");

        private final String label;
        private final String colorCode;

        TraitRarity(String label, String colorCode) {
            this.label     = label;
            this.colorCode = colorCode;
        }

        public String getLabel()          { return label; }
        public String getColorCode()      { return colorCode; }
        /**
         * For example, LEGENDARY gives "§6§lLegendary".
         */
        public String getFormattedLabel() { return colorCode + "§l" + label; }
    }
}
