package net.mcreator.hyperkaisenaddon.util;

import net.mcreator.hyperkaisenaddon.ModGameRules;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

/**
 * Applies the "Brain Damage" debuff when a player uses too many domain expansions
 * or too many techniques in a single in-game day (24 000 ticks).
 *
 * Stack logic:
 *  - Counter is reset once at least 24 000 ticks have passed since reset time.
 *  - Every use past the daily limit applies Brain Damage; the amplifier grows with
 *    the overuse (capped at 2 → Brain Damage III).
 *
 * NBT keys:
 *  "HyperKaisenDomainCastCount"  → int, domains used since last reset
 *  "HyperKaisenDomainCastReset"  → long, tick when counter was last reset
 *  "HyperKaisenTechUseCount"     → int, techniques used since last reset
 *  "HyperKaisenTechUseReset"     → long, tick when counter was last reset
 */
public class BrainDamageUtil {

    public static final String NBT_DOMAIN_CAST_COUNT = "HyperKaisenDomainCastCount";
    public static final String NBT_DOMAIN_CAST_RESET = "HyperKaisenDomainCastReset";
    public static final String NBT_TECH_USE_COUNT    = "HyperKaisenTechUseCount";
    public static final String NBT_TECH_USE_RESET    = "HyperKaisenTechUseReset";

    private static final long RESET_INTERVAL = 24000L;

    /**
     * Increments domain usage counter and applies Brain Damage if the limit is exceeded.
     * Call every time the player successfully activates a domain.
     */
    public static void trackDomainCast(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        long now      = player.m_9236_().m_46467_();
        long lastReset = data.m_128454_(NBT_DOMAIN_CAST_RESET);

        // A missing reset tick reads as 0, so the first call once world time is past 24000 starts
        // a fresh window. Windows run from the last reset, not from day boundaries.
        if (now - lastReset >= RESET_INTERVAL) {
            data.m_128405_(NBT_DOMAIN_CAST_COUNT, 0);
            data.m_128356_(NBT_DOMAIN_CAST_RESET, now);
        }

        // count is the value before this use. With limit 3, uses one to three pass and the fourth
        // applies the effect.
        int count = data.m_128451_(NBT_DOMAIN_CAST_COUNT);
        data.m_128405_(NBT_DOMAIN_CAST_COUNT, count + 1);

        // Clamped to at least 1, so a game rule of 0 or below still allows one domain per window.
        int limit = Math.max(1, player.m_9236_().m_46469_().m_46215_(ModGameRules.HYPER_MAX_DAILY_DOMAINS));
        if (count >= limit) {
            int excess = count - limit;
            // Each further domain raises the level. With limit 3, the fourth, fifth and sixth uses
            // give amplifier 0, 1 and 2 for 1200, 2000 and 2800 ticks.
            int amplifier = Math.min(excess, 2);  // Brain Damage I, II, or III
            int duration = 1200 + (amplifier * 800); // 60s … 140s
            
            MobEffect brainDamage = JujutsucraftModMobEffects.BRAIN_DAMAGE.get();
            if (brainDamage != null) {
                player.m_7292_(new MobEffectInstance(brainDamage, duration, amplifier, false, true));
            }
        }
    }

    /**
     * Increments technique usage counter and applies Brain Damage if the limit is exceeded.
     * Call every time the player casts a technique.
     */
    public static void trackTechUse(ServerPlayer player) {
        // Only technique tracking checks HYPER_BRAIN_DAMAGE. When it is off, the counter and reset
        // tick are left untouched.
        if (!player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_BRAIN_DAMAGE))
            return;

        CompoundTag data = player.getPersistentData();
        long now       = player.m_9236_().m_46467_();
        long lastReset = data.m_128454_(NBT_TECH_USE_RESET);

        if (now - lastReset >= RESET_INTERVAL) {
            data.m_128405_(NBT_TECH_USE_COUNT, 0);
            data.m_128356_(NBT_TECH_USE_RESET, now);
        }

        int count = data.m_128451_(NBT_TECH_USE_COUNT);
        data.m_128405_(NBT_TECH_USE_COUNT, count + 1);

        // Every use past the limit applies Brain Damage; the amplifier rises every 10 overuses.
        int limit = Math.max(1, player.m_9236_().m_46469_().m_46215_(ModGameRules.HYPER_MAX_DAILY_TECHNIQUES));
        if (count >= limit) {
            int excess = count - limit;
            // With limit 50, uses 51 to 60 give amplifier 0 for 600 ticks, uses 61 to 70 give 1
            // for 1000 ticks, and use 71 onward gives 2 for 1400 ticks.
            int amplifier = Math.min(excess / 10, 2);  // Brain Damage I, II, or III after 10 / 20 overuses
            int duration = 600 + (amplifier * 400);   // 30s … 70s
            
            MobEffect brainDamage = JujutsucraftModMobEffects.BRAIN_DAMAGE.get();
            if (brainDamage != null) {
                player.m_7292_(new MobEffectInstance(brainDamage, duration, amplifier, false, true));
            }
        }
    }
}
