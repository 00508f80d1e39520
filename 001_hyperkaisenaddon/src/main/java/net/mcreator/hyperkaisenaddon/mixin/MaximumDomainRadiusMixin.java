/*
 * Widens the simple-domain radius in both the per-tick procedure and the effect-start procedure
 * while a maximum-domain cast is active for a server player, unless the
 * HYPER_DISABLE_MAXIMUM_DOMAIN gamerule is on.
 */
package net.mcreator.hyperkaisenaddon.mixin;

import net.mcreator.hyperkaisenaddon.ModGameRules;
import net.mcreator.hyperkaisenaddon.util.MaximumDomainUtil;
import net.mcreator.jujutsucraft.procedures.SimpleDomainEffectStartedappliedProcedure;
import net.mcreator.jujutsucraft.procedures.SimpleDomainOnEffectActiveTickProcedure;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin({SimpleDomainOnEffectActiveTickProcedure.class, SimpleDomainEffectStartedappliedProcedure.class})
public class MaximumDomainRadiusMixin {

	@ModifyConstant(method = "execute", constant = @Constant(doubleValue = 4.0), remap = false)
	private static double hyperkaisenaddon$increaseSimpleDomainRadius(double originalRadius, LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity instanceof ServerPlayer player) {
            if (player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_MAXIMUM_DOMAIN)) {
                return originalRadius;
            }
            // This check looks at an active cast, not at the unlock, so an unlocked player who is
            // not casting still gets the original 4.0. An active cast gives 9.0 in place of each
            // 4.0 literal.
            if (MaximumDomainUtil.isMaximumDomainCastActive(player)) {
                return 9.0;
            }
        }
		return originalRadius;
	}
}
