/*
 * Stops the key-pressed cursed-technique switch procedure at the start of execute when the
 * entity's persistent data has HyperKaisenTechniqueLocked set, using the same check as the
 * right-click changer so both routes are locked together.
 */
package net.mcreator.hyperkaisenaddon.mixin;

import net.mcreator.jujutsucraft.procedures.KeySwitchCursedTechniqueOnKeyPressedProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Bloquear KeySwitchCursedTechnique cuando el jugador tiene HyperKaisenTechniqueLocked.
 */
@Mixin(KeySwitchCursedTechniqueOnKeyPressedProcedure.class)
public class TechniqueLockSwitchMixin {

    /**
     * Because the hook is injected at HEAD and marked cancellable, cancelling returns before the
     * original body runs.
     */
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void hyperkaisen$blockTechniqueSwitch(LevelAccessor world, double x, double y, double z,
                                                          Entity entity, CallbackInfo ci) {
        if (entity != null && entity.getPersistentData().m_128471_("HyperKaisenTechniqueLocked")) {
            ci.cancel();
        }
    }
}
