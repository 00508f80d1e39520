package net.mcreator.hyperkaisenaddon.mixin;

import net.mcreator.hyperkaisenaddon.util.BlackFlashCounterUtil;
import net.mcreator.jujutsucraft.procedures.RangeAttackProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Modifica el umbral aleatorio para Black Flash.
 * Si la entidad tiene HyperKaisenBFChance > 0, el umbral baja para mayor probabilidad.
 *
 * También recibe bonificación de logros de BF (BlackFlashCounterUtil).
 *
 * Hook: constante {@code 0.998} en RangeAttackProcedure
 */
@Mixin(RangeAttackProcedure.class)
public class BlackFlashChanceMixin {
    @Unique
    private static final Logger LOGGER = LoggerFactory.getLogger("HyperKaisen-BF");
    @Unique
    private static boolean loggedOnce = false;

    /**
     * With no ordinal, every 0.998 double constant in execute goes through this handler. The value
     * returned replaces the constant for that call only.
     */
    @ModifyConstant(method = "execute", constant = @Constant(doubleValue = 0.998), remap = false)
    private static double hyperkaisen$modifyBlackFlashChance(double constant,
            LevelAccessor world, double x, double y, double z, Entity entity) {
        // Logs on the first call rather than at load, so the message shows the hook actually
        // fired.
        if (!loggedOnce) {
            loggedOnce = true;
            LOGGER.info("[HyperKaisen] BlackFlashChanceMixin ACTIVE on RangeAttackProcedure!");
        }
        CompoundTag data = entity.getPersistentData();
        double chancePercent = data.m_128459_("HyperKaisenBFChance");

        // Bonificación de logros de Black Flash
        if (entity instanceof ServerPlayer sp) {
            // Only server players get the advancement bonus; other entities use the stored value
            // alone. Example: stored 3 plus a bonus of 2 gives 5%, so the threshold becomes 0.95.
            chancePercent += BlackFlashCounterUtil.getAdvancementBonusChance(sp);
        }

        // A sum of zero or below keeps the original constant. This includes a negative stored
        // value that cancels out the bonus.
        if (chancePercent <= 0) return constant;

        // Cap máximo 100%
        chancePercent = Math.min(chancePercent, 100.0);

        // Convertir porcentaje a umbral
        // 5% => 0.95, 15% => 0.85, 100% => 0.00
        double newThreshold = 1.0 - (chancePercent / 100.0);

        LOGGER.debug("[HyperKaisen] BF threshold for {}: {}% -> {} (original={})",
                entity.m_7755_().getString(), chancePercent, newThreshold, constant);
        return newThreshold;
    }
}
