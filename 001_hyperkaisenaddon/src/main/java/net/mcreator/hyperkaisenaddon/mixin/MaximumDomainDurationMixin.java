/*
 * Changes two literal values inside the simple-domain key procedure for server players who have
 * the maximum domain unlocked. If the HYPER_DISABLE_MAXIMUM_DOMAIN gamerule is on, or the entity
 * is anything else, the original values are kept.
 */
package net.mcreator.hyperkaisenaddon.mixin;

import net.mcreator.hyperkaisenaddon.ModGameRules;
import net.mcreator.hyperkaisenaddon.util.MaximumDomainUtil;
import net.mcreator.jujutsucraft.procedures.KeySimpleDomainOnKeyPressedProcedure;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(KeySimpleDomainOnKeyPressedProcedure.class)
public class MaximumDomainDurationMixin {

	/**
	 * Every 100.0 literal in execute passes through here, and an unlocked player gets 600.0, six
	 * times the base.
	 */
	@ModifyConstant(method = "execute", constant = @Constant(doubleValue = 100.0), remap = false)
	private static double hyperkaisenaddon$increaseSimpleDomainBaseDuration(double originalDuration, LevelAccessor world, double x, double y, double z, Entity entity) {
        // Entities that are not server players skip both checks and keep the original value.
        if (entity instanceof ServerPlayer player) {
            if (player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_MAXIMUM_DOMAIN)) {
                return originalDuration;
            }
            if (MaximumDomainUtil.hasMaximumDomainUnlocked(player)) {
                return 600.0;
            }
        }
		return originalDuration;
	}

	/**
	 * Every 20.0 literal becomes 0.0 for unlocked players, so whatever it adds is dropped while
	 * the base value is raised.
	 */
	@ModifyConstant(method = "execute", constant = @Constant(doubleValue = 20.0), remap = false)
	private static double hyperkaisenaddon$increaseSimpleDomainBonusDuration(double originalDuration, LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity instanceof ServerPlayer player) {
            if (player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_MAXIMUM_DOMAIN)) {
                return originalDuration;
            }
            if (MaximumDomainUtil.hasMaximumDomainUnlocked(player)) {
                return 0.0;
            }
        }
		return originalDuration;
	}
}
