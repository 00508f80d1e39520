package net.mcreator.hyperkaisenaddon.mixin;

import net.mcreator.jujutsucraft.procedures.RangeAttackProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Mixin: modifica la probabilidad de Black Flash en RangeAttackProcedure.
 *
 * Cuando la entidad tiene un chance custom (HyperKaisenBFChance, en porcentaje),
 * reemplazamos el threshold 0.998 por 1 - chance / 100.
 */
@Mixin(RangeAttackProcedure.class)
public class BlackFlashChanceMixin {

    @Unique
    private static final Logger LOGGER = LoggerFactory.getLogger("HyperKaisen-BF");

    @Unique
    private static boolean loggedOnce = false;

    /**
     * @ModifyConstant en el literal 0.998 (el threshold de detección).
     */
    @ModifyConstant(method = "execute", constant = @Constant(doubleValue = 0.998), remap = false)
    private static double hyperkaisen$modifyBlackFlashChance(double constant,
                                                              LevelAccessor world, double x, double y, double z,
                                                              Entity entity) {
        // Logged only on the first call, to confirm at runtime that the 0.998 constant was found
        // and patched.
        if (!loggedOnce) {
            loggedOnce = true;
            LOGGER.info("[HyperKaisen] BlackFlashChanceMixin ACTIVE on RangeAttackProcedure!");
        }

        // Entities without the tag keep the original 0.998 threshold.
        if (!entity.getPersistentData().m_128441_("HyperKaisenBFChance")) {
            return constant;
        }

        double chancePercent = entity.getPersistentData().m_128459_("HyperKaisenBFChance");
        // The tag holds a percent, converted to a threshold. For example, 5 gives 0.95, 100 gives
        // 0.0, and 0.2 gives 0.998, the same as the original.
        double newThreshold = 1.0 - (chancePercent / 100.0);

        LOGGER.debug("[HyperKaisen] BF threshold for {}: {}% -> {} (original={})",
                entity.m_7755_().getString(), chancePercent, newThreshold, constant);

        return newThreshold;
    }
}
