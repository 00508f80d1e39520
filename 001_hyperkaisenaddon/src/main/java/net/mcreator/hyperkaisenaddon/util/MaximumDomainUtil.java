/*
 * Tracks Simple Domain uses in the player's persistent data to unlock a Maximum Domain
 * advancement, and turns a running Simple Domain into a timed Maximum Domain cast.
 * recordSimpleDomainUse counts at most one use per Simple Domain activation until
 * clearSimpleDomainCountMarker resets the marker, and grants the advancement once the count
 * reaches the threshold. activateMaximumDomain needs the advancement and an active Simple Domain,
 * and sets the cast flags and end tick that deactivateMaximumDomain clears. Chat notices go
 * through a tellraw command run as the player.
 */
package net.mcreator.hyperkaisenaddon.util;

import net.mcreator.hyperkaisenaddon.ModGameRules;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public final class MaximumDomainUtil {
    /**
     * Looked up on the server's advancement manager; every check treats a missing entry as locked
     * and every grant as a no-op.
     */
    public static final ResourceLocation ADVANCEMENT_ID =
            new ResourceLocation("hyperkaisenaddon", "maximum_domain");

    public static final String NBT_SIMPLE_DOMAIN_USES =
            "HyperKaisenMaximumDomainUses";
    public static final String NBT_LAST_SIMPLE_DOMAIN_USE_TICK =
            "HyperKaisenMaximumDomainLastUseTick";
    public static final String NBT_SIMPLE_DOMAIN_COUNTED =
            "HyperKaisenSimpleDomainCounted";

    public static final String NBT_MAXIMUM_DOMAIN_ACTIVE =
            "HyperKaisenMaximumDomainActive";
    public static final String NBT_MAXIMUM_DOMAIN_AUTO_FBE =
            "HyperKaisenMaximumDomainAutoFallingBlossom";
    public static final String NBT_MAXIMUM_DOMAIN_CAST =
            "HyperKaisenMaximumDomainCast";
    public static final String NBT_MAXIMUM_DOMAIN_END_TICK =
            "HyperKaisenMaximumDomainEndTick";

    // Required Simple Domain uses to unlock Maximum Domain advancement.
    public static final int REQUIRED_SIMPLE_DOMAIN_USES = 100;

    public static final int MAXIMUM_DOMAIN_DURATION_TICKS = 600;

    public static final double ENHANCED_SIMPLE_DOMAIN_RADIUS = 9.0;
    public static final int ENHANCED_SIMPLE_DOMAIN_BASE_DURATION = 600;
    public static final int ENHANCED_SIMPLE_DOMAIN_BONUS_DURATION = 0;
    public static final int AUTO_FALLING_BLOSSOM_DURATION = 12;

    private MaximumDomainUtil() {
    }

    /**
     * True only when the advancement exists and the player's progress on it reports completion.
     */
    public static boolean hasMaximumDomainUnlocked(ServerPlayer player) {
        Advancement advancement =
                player.f_8924_.m_129889_().m_136041_(ADVANCEMENT_ID);

        if (advancement == null) {
            return false;
        }

        return player.m_8960_().m_135996_(advancement)
                .m_8193_();
    }

    public static boolean hasActiveSimpleDomain(ServerPlayer player) {
        MobEffectInstance domain =
                player.m_21124_(
                        JujutsucraftModMobEffects.SIMPLE_DOMAIN.get()
                );

        return domain != null;
    }

    /**
     * Call once the Simple Domain effect is already on the player; otherwise nothing is counted.
     */
    public static void recordSimpleDomainUse(ServerPlayer player) {
        if (hasMaximumDomainUnlocked(player)) {
            return;
        }

        if (!hasActiveSimpleDomain(player)) {
            return;
        }

        CompoundTag data = player.getPersistentData();

        // Blocks double counting within one activation until clearSimpleDomainCountMarker sets the
        // marker back to false.
        if (data.m_128471_(NBT_SIMPLE_DOMAIN_COUNTED)) {
            return;
        }

        long now = player.m_9236_().m_46467_();
        // A missing key reads as 0, so the first use compares against tick 0 and counts once the
        // world's game time is at least 20.
        long lastUse = data.m_128454_(NBT_LAST_SIMPLE_DOMAIN_USE_TICK);
        long elapsed = now - lastUse;

        // Ignore uses less than 20 ticks after the last counted one.
        if (elapsed < 20L) {
            return;
        }

        // The marker and timestamp are written before the counter, so the 20-tick window starts
        // from this counted use.
        data.m_128379_(NBT_SIMPLE_DOMAIN_COUNTED, true);
        data.m_128356_(NBT_LAST_SIMPLE_DOMAIN_USE_TICK, now);

        // Missing count reads as 0, so after 99 earlier uses this makes 100 and triggers the
        // grant.
        int uses = data.m_128451_(NBT_SIMPLE_DOMAIN_USES) + 1;
        data.m_128405_(NBT_SIMPLE_DOMAIN_USES, uses);

        if (uses >= REQUIRED_SIMPLE_DOMAIN_USES) {
            grantMaximumDomain(player);
        }
    }

    /**
     * Completes the advancement by awarding each criterion still left in its progress, then tells
     * the player once.
     */
    public static void grantMaximumDomain(ServerPlayer player) {
        // A true value of this game rule stops the grant entirely, so uses keep counting and the
        // check repeats on later uses.
        if (player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_ACHIEVEMENTS)) {
            return;
        }

        Advancement advancement =
                player.f_8924_.m_129889_().m_136041_(ADVANCEMENT_ID);

        if (advancement == null) {
            return;
        }

        AdvancementProgress progress =
                player.m_8960_().m_135996_(advancement);

        // An advancement that is already done returns here, so the message is not sent again.
        if (progress.m_8193_()) {
            return;
        }

        for (String criterion : progress.m_8219_()) {
            player.m_8960_().m_135988_(advancement, criterion);
        }

        sendTellraw(
                player,
                "{\"text\":\"You awakened Maximum Domain.\",\"color\":\"aqua\",\"bold\":true}"
        );
    }

    /**
     * Replaces the current Simple Domain with a fresh one of the enhanced base duration, adds a
     * short Falling Blossom Emotion, and marks the cast active until the stored end tick; returns
     * false without changing anything when locked or no Simple Domain is running.
     */
    public static boolean activateMaximumDomain(ServerPlayer player) {
        if (!hasMaximumDomainUnlocked(player)) {
            return false;
        }

        MobEffectInstance existingDomain =
                player.m_21124_(
                        JujutsucraftModMobEffects.SIMPLE_DOMAIN.get()
                );

        if (existingDomain == null) {
            return false;
        }

        CompoundTag data = player.getPersistentData();
        boolean alreadyCast =
                data.m_128471_(NBT_MAXIMUM_DOMAIN_CAST);

        // Clamped so a negative amplifier on the old effect becomes 0 on both new effects.
        int amplifier =
                Math.max(0, existingDomain.m_19564_());

        // The three flags are copied from the old instance, so only duration and amplifier change;
        // for example, amplifier 2 stays 2 with 600 ticks.
        player.m_7292_(
                new MobEffectInstance(
                        JujutsucraftModMobEffects.SIMPLE_DOMAIN.get(),
                        ENHANCED_SIMPLE_DOMAIN_BASE_DURATION,
                        amplifier,
                        existingDomain.m_19571_(),
                        existingDomain.m_19572_(),
                        existingDomain.m_19575_()
                )
        );

        player.m_7292_(
                new MobEffectInstance(
                        JujutsucraftModMobEffects.FALLING_BLOSSOM_EMOTION.get(),
                        AUTO_FALLING_BLOSSOM_DURATION,
                        amplifier,
                        false,
                        true,
                        true
                )
        );

        // The cast flag is read before this write, so the announcement below appears only on the
        // first activation after a deactivation.
        data.m_128379_(NBT_MAXIMUM_DOMAIN_CAST, true);
        data.m_128379_(NBT_MAXIMUM_DOMAIN_ACTIVE, true);
        data.m_128379_(NBT_MAXIMUM_DOMAIN_AUTO_FBE, true);
        data.m_128356_(
                NBT_MAXIMUM_DOMAIN_END_TICK,
                player.m_9236_().m_46467_() + MAXIMUM_DOMAIN_DURATION_TICKS
        );

        if (!alreadyCast) {
            sendTellraw(
                    player,
                    "{\"text\":\"Maximum Domain\",\"color\":\"aqua\",\"bold\":true}"
            );
        }

        return true;
    }

    public static void deactivateMaximumDomain(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();

        // Falling Blossom Emotion is removed only when activation marked it as applied
        // automatically.
        if (data.m_128471_(NBT_MAXIMUM_DOMAIN_AUTO_FBE)) {
            player.m_21195_(
                    JujutsucraftModMobEffects.FALLING_BLOSSOM_EMOTION.get()
            );
        }

        data.m_128379_(NBT_MAXIMUM_DOMAIN_CAST, false);
        data.m_128379_(NBT_MAXIMUM_DOMAIN_ACTIVE, false);
        data.m_128379_(NBT_MAXIMUM_DOMAIN_AUTO_FBE, false);
        // The end tick is removed rather than zeroed, so a later read of it gets the missing-key
        // default.
        data.m_128473_(NBT_MAXIMUM_DOMAIN_END_TICK);
    }

    public static void clearSimpleDomainCountMarker(ServerPlayer player) {
        player.getPersistentData().m_128379_(
                NBT_SIMPLE_DOMAIN_COUNTED,
                false
        );
    }

    public static boolean isMaximumDomainCastActive(ServerPlayer player) {
        return player.getPersistentData().m_128471_(
                NBT_MAXIMUM_DOMAIN_CAST
        );
    }

    private static void sendTellraw(ServerPlayer player, String json) {
        if (player.f_8924_ == null) {
            return;
        }

        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            // Permission level 4 lets the command run whatever the player's own permissions are.
            CommandSourceStack source =
                    new CommandSourceStack(
                            CommandSource.f_80164_,
                            new Vec3(
                                    player.m_20185_(),
                                    player.m_20186_(),
                                    player.m_20189_()
                            ),
                            Vec2.f_82462_,
                            serverLevel,
                            4,
                            player.m_7755_().getString(),
                            player.m_5446_(),
                            player.f_8924_,
                            player
                    );

            player.f_8924_.m_129892_().m_230957_(
                    source,
                    "tellraw @s " + json
            );
        }
    }
}
