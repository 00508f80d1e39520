package net.mcreator.hyperkaisenaddon.util;

import net.mcreator.hyperkaisenaddon.ModGameRules;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tracks Black Flash success count per player and grants cumulative advancements.
 *
 * NBT key:
 *  "HyperKaisenBlackFlashCount" → total successful Black Flashes this player has landed.
 *
 * Advancements:
 *  hyperkaisenaddon:black_flash_10  → cumulative bonus BF chance +30%
 *  hyperkaisenaddon:black_flash_25  → cumulative bonus BF chance +50%
 *
 * Advancements are tracked via Minecraft's {@link AdvancementProgress} API.
 */
public class BlackFlashCounterUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger("HyperKaisen-BFCounter");

    public static final String NBT_BF_COUNT = "HyperKaisenBlackFlashCount";

    private static final int MILESTONE_10 = 10;
    private static final int MILESTONE_25 = 25;

    private static final ResourceLocation ADVANCEMENT_10 =
            new ResourceLocation("hyperkaisenaddon", "black_flash_10");
    private static final ResourceLocation ADVANCEMENT_25 =
            new ResourceLocation("hyperkaisenaddon", "black_flash_25");

    /** Call every time a Black Flash successfully lands. Fires advancements if milestones are hit. */
    public static void recordBlackFlash(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // The count is incremented and stored before the milestone check. The first landing makes
        // it 1, and the tenth hits MILESTONE_10 exactly.
        int count = data.m_128451_(NBT_BF_COUNT) + 1;
        data.m_128405_(NBT_BF_COUNT, count);

        LOGGER.debug("[HyperKaisen] {} Black Flash count: {}", player.m_7755_().getString(), count);

        // Milestones match exact counts only, so each fires once as the count passes through it. A
        // grant skipped by the game rule at that moment is never retried by later calls. The sound
        // plays either way.
        if (count == MILESTONE_10) {
            grantAdvancement(player, ADVANCEMENT_10);
            player.m_9236_().m_5594_(null, player.m_20183_(),
                    SoundEvents.f_12496_, SoundSource.PLAYERS, 1.0f, 1.2f);
        } else if (count == MILESTONE_25) {
            grantAdvancement(player, ADVANCEMENT_25);
            player.m_9236_().m_5594_(null, player.m_20183_(),
                    SoundEvents.f_12496_, SoundSource.PLAYERS, 1.0f, 1.5f);
        }
    }

    /** Grants all criteria on the given advancement for the player via the real advancement system. */
    private static void grantAdvancement(ServerPlayer player, ResourceLocation id) {
        // While HYPER_DISABLE_ACHIEVEMENTS is set, no criteria are awarded.
        if (player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_ACHIEVEMENTS))
            return;
        Advancement advancement = player.f_8924_.m_129889_().m_136041_(id);
        // An id with no loaded advancement is skipped silently rather than failing.
        if (advancement == null) return;

        AdvancementProgress progress = player.m_8960_().m_135996_(advancement);
        // Completed advancements return early, so repeat calls award nothing again.
        if (progress.m_8193_()) return;

        for (String criterion : progress.m_8219_()) {
            player.m_8960_().m_135988_(advancement, criterion);
        }
    }

    /** Returns the player's raw Black Flash total. */
    public static int getCount(ServerPlayer player) {
        return player.getPersistentData().m_128451_(NBT_BF_COUNT);
    }

    /**
     * Returns the cumulative bonus % from achieved advancements.
     * Returns 0 when the player has no server.
     */
    public static double getAdvancementBonusChance(ServerPlayer player) {
        if (player.f_8924_ == null) return 0.0;
        double bonus = 0.0;
        // Values are fractions and stack. Holding both advancements gives 0.30 + 0.50 = 0.80.
        if (hasAdvancementDone(player, ADVANCEMENT_10)) bonus += 0.30;
        if (hasAdvancementDone(player, ADVANCEMENT_25)) bonus += 0.50;
        return bonus;
    }

    private static boolean hasAdvancementDone(ServerPlayer player, ResourceLocation id) {
        Advancement adv = player.f_8924_.m_129889_().m_136041_(id);
        if (adv == null) return false;
        return player.m_8960_().m_135996_(adv).m_8193_();
    }
}
