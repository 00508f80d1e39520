/*
 * Counts how many times RCT proficiency has been ticked for a living entity and converts that
 * count into tiers, both kept in persistent data. Each tickRCTProficiency call adds one to the
 * total and advances at most one tier when the next threshold is reached. Players are told of each
 * new tier and its fatigue reduction. getProficiencyTier reads the stored tier back for other
 * code.
 */
package net.mcreator.hyperkaisenaddon.util;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public final class RCTProficiencyUtil {

    public static final String NBT_RCT_TOTAL_TICKS = "HyperKaisenRCTTotalTicks";
    public static final String NBT_RCT_PROFICIENCY = "HyperKaisenRCTProficiency";

    /**
     * Cumulative tick totals, where index i is the total needed to go from tier i to tier i+1.
     * There are ten entries, so the tier tops out at 10.
     */
    public static final int[] PROFICIENCY_THRESHOLDS = {1200, 3600, 7200, 12000, 18000, 25200, 33600, 43200, 54000, 66000};
    /**
     * At tier 10 the announced reduction is 10 × 0.07, which is 70%.
     */
    public static final double FATIGUE_REDUCTION_PER_TIER = 0.07;

    private RCTProficiencyUtil() {
    }

    public static void tickRCTProficiency(LivingEntity entity) {
        CompoundTag data = entity.getPersistentData();
        // A missing counter reads as 0, so the first call stores 1.
        int totalTicks = data.m_128451_(NBT_RCT_TOTAL_TICKS) + 1;
        data.m_128405_(NBT_RCT_TOTAL_TICKS, totalTicks);

        int currentTier = data.m_128451_(NBT_RCT_PROFICIENCY);
        // The length check stops the tier at 10. Because only one tier is granted per call, a
        // total that jumps past several thresholds catches up one tier per call.
        if (currentTier < PROFICIENCY_THRESHOLDS.length && totalTicks >= PROFICIENCY_THRESHOLDS[currentTier]) {
            data.m_128405_(NBT_RCT_PROFICIENCY, currentTier + 1);

            if (entity instanceof ServerPlayer sp) {
                // For example, reaching 1200 ticks at tier 0 sets tier 1 and announces a 7%
                // reduction, since round(1 × 0.07 × 100) is 7. The false flag sends this to chat
                // rather than the action bar.
                sp.m_5661_(Component.m_237113_("§b§l✨ §3RCT Proficiency Tier " + (currentTier + 1) +
                        "! §bFatigue impact reduced by " + Math.round((currentTier + 1) * FATIGUE_REDUCTION_PER_TIER * 100) + "%"), false);
            }
        }
    }

    public static int getProficiencyTier(Entity entity) {
        return entity != null ? entity.getPersistentData().m_128451_(NBT_RCT_PROFICIENCY) : 0;
    }

    public static String getNbtRCTTotalTicks() {
        return NBT_RCT_TOTAL_TICKS;
    }

    public static String getNbtRCTProficiency() {
        return NBT_RCT_PROFICIENCY;
    }
}
