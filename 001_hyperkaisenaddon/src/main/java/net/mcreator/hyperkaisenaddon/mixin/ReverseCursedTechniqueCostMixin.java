package net.mcreator.hyperkaisenaddon.mixin;

import net.mcreator.hyperkaisenaddon.ModGameRules;
import net.mcreator.hyperkaisenaddon.trait.SorcererTrait;
import net.mcreator.hyperkaisenaddon.trait.SorcererTraitUtil;
import net.mcreator.hyperkaisenaddon.util.PlayerClassUtil;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.ReverseCursedTechniqueOnEffectActiveTickProcedure;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Mixin into ReverseCursedTechniqueOnEffectActiveTickProcedure that replaces
 * the hardcoded 5.0 and 10.0 cost constants of the procedure.
 *
 * When the manual RCT path is active (PRESS_M flag set), the cost becomes:
 *   HYPER_RCT_COST game rule (at least 0)
 *   * Fatigue divider (reduced by RCT proficiency)
 *   * class cost multiplier
 *   * 0.6 for the REVERSE_CURSED_TALENT trait
 * Otherwise the original constant is kept.
 */
@Mixin(ReverseCursedTechniqueOnEffectActiveTickProcedure.class)
public class ReverseCursedTechniqueCostMixin {

    @Unique
    private static final Logger hyperkaisenaddon$LOGGER = LoggerFactory.getLogger("HyperKaisen-RCTCost");

    /**
     * Without an ordinal this replaces every 5.0 literal in execute, not just the first; the 10.0
     * handler below behaves the same way.
     */
    @ModifyConstant(
            method = "execute",
            constant = @Constant(doubleValue = 5.0),
            remap = false
    )
    private static double hyperkaisenaddon$replaceManualRCTCursedSpiritCost(
            double originalCost, LevelAccessor world, double x, double y, double z, Entity entity) {
        return hyperkaisenaddon$resolveManualRCTBaseCost(entity, originalCost);
    }

    @ModifyConstant(
            method = "execute",
            constant = @Constant(doubleValue = 10.0),
            remap = false
    )
    private static double hyperkaisenaddon$replaceManualRCTPlayerCost(
            double originalCost, LevelAccessor world, double x, double y, double z, Entity entity) {
        // On the PRESS_M path both literals resolve to the same value, so the 5.0/10.0 difference
        // only survives when the original constant is returned.
        return hyperkaisenaddon$resolveManualRCTBaseCost(entity, originalCost);
    }

    /**
     * Shared cost resolver for both constants. Only activates when the
     * manual RCT path is used (PRESS_M flag set).
     */
    @Unique
    private static double hyperkaisenaddon$resolveManualRCTBaseCost(
            Entity entity, double originalCost) {

        // Non-living entities and the non-PRESS_M path keep the procedure's own constant.
        if (!(entity instanceof LivingEntity living)) return originalCost;
        if (!entity.getPersistentData().m_128471_("PRESS_M")) return originalCost;

        // 1. Configured GameRule cost
        double configuredCost = Math.max(0,
                living.m_9236_().m_46469_().m_46215_(ModGameRules.HYPER_RCT_COST));

        // 2. Apply Fatigue divider
        double fatigueDivider = hyperkaisenaddon$getFatigueDivider(living);

        // 3. Apply class cost multiplier
        double classMult = PlayerClassUtil.getRctCostMultiplier(entity);

        // 4. Apply trait discount
        double traitMult = 1.0;
        // The trait discount applies to server players only; other living entities keep 1.0.
        if (entity instanceof ServerPlayer player) {
            SorcererTrait trait = SorcererTraitUtil.getTrait(player);
            if (trait == SorcererTrait.REVERSE_CURSED_TALENT) traitMult = 0.60;
        }

        // Example: rule 10, divider 1.325, class 1.0 and the talent trait 0.6 give 10 × 1.325 ×
        // 1.0 × 0.6 = 7.95.
        double finalCost = configuredCost * fatigueDivider * classMult * traitMult;

        // Logs only when f_19797_ is a multiple of 100, so the per-tick procedure doesn't flood
        // the debug log.
        if (entity.f_19797_ % 100 == 0) {
            hyperkaisenaddon$LOGGER.debug(
                    "[RCTCost] original={} configured={} fatigue={} class={} trait={} final={}",
                    originalCost, configuredCost, fatigueDivider, classMult, traitMult, finalCost);
        }

        return finalCost;
    }

    /**
     * Fatigue divider: 1 + 0.25 per 600 ticks of remaining Fatigue (at most 10 steps).
     * RCT proficiency reduces the part above 1 by 7% per level, up to 70%.
     *
     * Returns 1.0 if no fatigue, up to 3.5 (at max step without proficiency).
     */
    @Unique
    private static double hyperkaisenaddon$getFatigueDivider(LivingEntity living) {
        MobEffectInstance fatigueEffect = living.m_21124_(JujutsucraftModMobEffects.FATIGUE.get());
        int rawDuration = fatigueEffect != null ? fatigueEffect.m_19557_() : 0;

        // Negative durations count as 0, and 6000 or more ticks caps at tier 10 (divider 3.5).
        // Example: 1500 ticks gives tier 2, so the divider is 1.5.
        int tier = Math.min(Math.max(rawDuration, 0) / 600, 10);
        double divider = 1.0 + tier * 0.25;

        // Apply HyperKaisen RCT Proficiency reduction (up to 70% off extra fatigue)
        int proficiency = living.getPersistentData().m_128451_("HyperKaisenRCTProficiency");
        if (proficiency > 0) {
            // Proficiency 10 or more gives the full 70%. Example: divider 1.5 with proficiency 5
            // gives reduction 0.35, so 1 + 0.5 × 0.65 = 1.325.
            double reduction = Math.min(proficiency * 0.07, 0.70);
            double extraFatigue = divider - 1.0;
            divider = 1.0 + (extraFatigue * (1.0 - reduction));
        }

        return divider;
    }
}
