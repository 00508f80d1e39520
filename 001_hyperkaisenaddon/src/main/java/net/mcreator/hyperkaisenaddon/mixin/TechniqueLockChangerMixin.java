/*
 * Stops the cursed-technique change procedure (fired by right-clicking in air) before any of its
 * body runs whenever the entity's persistent data has HyperKaisenTechniqueLocked set; otherwise
 * the procedure runs unchanged.
 */
package net.mcreator.hyperkaisenaddon.mixin;

import net.mcreator.jujutsucraft.procedures.ChangeCursedTechniqueRightClickedInAirProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Bloquear change_cursedtechnique cuando el jugador tiene HyperKaisenTechniqueLocked.
 */
@Mixin(ChangeCursedTechniqueRightClickedInAirProcedure.class)
public class TechniqueLockChangerMixin {

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void hyperkaisen$blockTechniqueChange(LevelAccessor world, double x, double y, double z,
                                                           Entity entity, CallbackInfo ci) {
        // A null entity falls through, so the procedure still runs.
        if (entity != null && entity.getPersistentData().m_128471_("HyperKaisenTechniqueLocked")) {
            ci.cancel();
        }
    }
}
