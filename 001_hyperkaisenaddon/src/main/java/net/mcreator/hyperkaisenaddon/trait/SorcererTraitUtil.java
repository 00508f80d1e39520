package net.mcreator.hyperkaisenaddon.trait;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;

/**
 * Helper for reading / writing sorcerer traits from player NBT.
 *
 * NBT key   : "HyperKaisenTrait"  (String — trait id)
 */
public final class SorcererTraitUtil {

    public static final String NBT_TRAIT          = "HyperKaisenTrait";
    private static final String NBT_TRAIT_CE_BONUS = "HyperKaisenTraitCEBonus";

    private static final double CURSED_WOMB_CE_BONUS_PCT = 0.20;

    private SorcererTraitUtil() {}

    // ─────────────────────────────────────────────────────────────────────────
    // Read helpers
    // ─────────────────────────────────────────────────────────────────────────

    /** Returns the player's trait, or {@code null} if they have none. */
    public static SorcererTrait getTrait(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // A missing key means no trait. A key holding an id that matches no constant also yields
        // null here, while hasTrait still reports true.
        if (!data.m_128441_(NBT_TRAIT)) return null;
        return SorcererTrait.fromId(data.m_128461_(NBT_TRAIT));
    }

    public static boolean hasTrait(ServerPlayer player) {
        return player.getPersistentData().m_128441_(NBT_TRAIT);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Write helpers
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Sets the trait on the player and returns {@code true} on success.
     * Returns {@code false} (no-op) if a trait is already set.
     */
    public static boolean assignTrait(ServerPlayer player, SorcererTrait trait) {
        // The key being present is enough to block assignment, even when its stored id is
        // unrecognised. Use setTrait to replace it.
        if (hasTrait(player)) return false;
        player.getPersistentData().m_128359_(NBT_TRAIT, trait.getId());
        return true;
    }

    /** Always overwrites whatever trait is present. */
    public static void setTrait(ServerPlayer player, SorcererTrait trait) {
        player.getPersistentData().m_128359_(NBT_TRAIT, trait.getId());
        tickTraitCEBonus(player);
    }

    /** Removes the trait entirely. */
    public static void clearTrait(ServerPlayer player) {
        player.getPersistentData().m_128473_(NBT_TRAIT);
        tickTraitCEBonus(player);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Random roll
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Picks a trait at random from all available traits (uniform, no rarity weighting).
     * All traits have an equal chance of being selected.
     */
    public static SorcererTrait rollRandom(RandomSource random) {
        SorcererTrait[] all = SorcererTrait.values();
        return all[random.m_188503_(all.length)];
    }

    /**
     * Picks a random trait that is different from {@code current}.
     * If there is only one trait, {@code current} is returned unchanged.
     */
    public static SorcererTrait rollRandomDifferent(RandomSource random, SorcererTrait current) {
        SorcererTrait[] values = SorcererTrait.values();
        // With no current trait there is nothing to exclude, so the roll covers all values.
        if (current == null || values.length <= 1) {
            return rollRandom(random);
        }
        int currentIndex = -1;
        for (int i = 0; i < values.length; i++) {
            if (values[i] == current) {
                currentIndex = i;
                break;
            }
        }
        if (currentIndex < 0) {
            return rollRandom(random);
        }

        // Roll among the remaining slots and skip over the current one.
        int rolledIndex = random.m_188503_(values.length - 1);
        if (rolledIndex >= currentIndex) {
            rolledIndex++;
        }
        return values[rolledIndex];
    }

    /**
     * Sends consistent trait details to the player.
     *
     * @param header First line shown above the trait name.
     */
    public static void sendTraitDetails(ServerPlayer player, SorcererTrait trait, String header) {
        // A null trait means the player has none, so a single notice replaces the whole block.
        if (trait == null) {
            player.m_5661_(Component.m_237113_("§7You do not have a trait yet."), false);
            return;
        }

        String rarity = trait.getRarity().getFormattedLabel();
        // A blank line and a strikethrough rule frame the block. The header is sent exactly as
        // given, with no colour added.
        player.m_5661_(Component.m_237113_(""), false);
        player.m_5661_(Component.m_237113_("§8§m                                                    "), false);
        player.m_5661_(Component.m_237113_(header), false);
        player.m_5661_(Component.m_237113_("  " + trait.getDisplayName() + "§7 [" + rarity + "§7]"), false);
        player.m_5661_(Component.m_237113_("  " + trait.getDescLine1()), false);
        player.m_5661_(Component.m_237113_("  " + trait.getDescLine2()), false);
        player.m_5661_(Component.m_237113_("§8§m                                                    "), false);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Per-tick trait upkeep
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Applies passive trait bonuses that require a continuous tick. Currently a no-op.
     */
    @SuppressWarnings("unused")
    public static void tickTraitCEBonus(ServerPlayer player) {
    }

}
