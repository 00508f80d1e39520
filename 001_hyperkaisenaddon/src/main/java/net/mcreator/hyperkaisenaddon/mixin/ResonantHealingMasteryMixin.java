/*
 * For server players only, each time the reverse cursed technique key procedure returns, the use
 * is passed to ResonantHealingUtil.recordRCTUse. The procedure's own result is never changed.
 * Non-player entities are ignored.
 */
package net.mcreator.hyperkaisenaddon.mixin;

import net.mcreator.hyperkaisenaddon.ModGameRules;
import net.mcreator.hyperkaisenaddon.util.ResonantHealingUtil;
import net.mcreator.jujutsucraft.procedures.KeyReverseCursedTechniqueOnKeyPressedProcedure;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(KeyReverseCursedTechniqueOnKeyPressedProcedure.class)
public class ResonantHealingMasteryMixin {

    @Inject(method = "execute", at = @At("RETURN"), remap = false)
    private static void hyperkaisenaddon$trackRCTUsage(Entity entity, CallbackInfo ci) {
        // Only ServerPlayer instances are recorded, so client-side players and other living
        // entities fall through before the game rule is read.
        if (!(entity instanceof ServerPlayer player)) return;
        // Record every RCT key press unless resonant healing is disabled
        if (player.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_RESONANT_HEALING)) return;
        ResonantHealingUtil.recordRCTUse(player);
    }
}
