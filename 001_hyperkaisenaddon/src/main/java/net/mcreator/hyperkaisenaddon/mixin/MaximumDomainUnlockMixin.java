/*
 * Runs after the simple-domain key procedure finishes. Each press by a server player becomes
 * either a maximum-domain activation or a recorded use, and nothing happens while
 * HYPER_DISABLE_MAXIMUM_DOMAIN is on.
 */
package net.mcreator.hyperkaisenaddon.mixin;

import net.mcreator.hyperkaisenaddon.ModGameRules;
import net.mcreator.hyperkaisenaddon.util.MaximumDomainUtil;
import net.mcreator.jujutsucraft.procedures.KeySimpleDomainOnKeyPressedProcedure;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(KeySimpleDomainOnKeyPressedProcedure.class)
public class MaximumDomainUnlockMixin {

    /**
     * It is injected at RETURN, so it runs after execute has already read the duration constants
     * that MaximumDomainDurationMixin replaced using the same unlock check.
     */
    @Inject(method = "execute", at = @At("RETURN"), remap = false)
    private static void hyperkaisenaddon$trackSimpleDomainUsage(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        if (entity instanceof ServerPlayer player) {
            if (player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_MAXIMUM_DOMAIN)) {
                return;
            }
            if (MaximumDomainUtil.hasMaximumDomainUnlocked(player)) {
                MaximumDomainUtil.activateMaximumDomain(player);
            } else {
                MaximumDomainUtil.recordSimpleDomainUse(player);
            }
        }
    }
}
