/*
 * Runs at the start of every StartCursedTechniqueProcedure.execute call to count a cast before the
 * procedure's own code runs. Each non-null entity is passed to TechniqueMasteryUtil.recordUse, and
 * server players also get 10 StatusXP from StatusXPUtil.addTechXP. The hook never cancels or
 * alters the procedure.
 */
package net.mcreator.hyperkaisenaddon.mixin;

import net.mcreator.hyperkaisenaddon.util.StatusXPUtil;
import net.mcreator.hyperkaisenaddon.util.TechniqueMasteryUtil;
import net.mcreator.jujutsucraft.procedures.StartCursedTechniqueProcedure;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(StartCursedTechniqueProcedure.class)
public class TechniqueUseMixin {

    @Inject(method = "execute", at = @At("HEAD"), remap = false)
    private static void hyperkaisen$recordTechniqueUse(
            LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {

        // Null entities are skipped, so neither mastery nor XP is recorded for them.
        if (entity == null) return;

        // Record for Technique Mastery
        TechniqueMasteryUtil.recordUse(entity);

        // Award small per-cast StatusXP
        if (entity instanceof ServerPlayer player) {
            StatusXPUtil.addTechXP(player, 10L);
        }
    }
}
