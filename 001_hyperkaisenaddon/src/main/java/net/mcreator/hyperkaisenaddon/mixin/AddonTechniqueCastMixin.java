/*
 * Hooks the host's per-tick technique procedure so the addon's five techniques are cast by their
 * own code and never reach the host's handling of those skill values.
 */
package net.mcreator.hyperkaisenaddon.mixin;

import net.mcreator.hyperkaisenaddon.util.InsectTechniqueUtil;
import net.mcreator.hyperkaisenaddon.util.KenjakuTechniqueUtil;
import net.mcreator.hyperkaisenaddon.util.MouseTechniqueUtil;
import net.mcreator.hyperkaisenaddon.util.UiUiTechniqueUtil;
import net.mcreator.hyperkaisenaddon.util.UtahimeTechniqueUtil;
import net.mcreator.jujutsucraft.procedures.CursedTechniqueOnPotionActiveTickProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Casts the addon's own techniques. The host's tick procedure reads `skill` as technique x 100 +
 * select; for techniques 500-504 the select goes to that technique's execute and the host's
 * procedure is skipped. Every other technique goes on to the host.
 */
@Mixin(CursedTechniqueOnPotionActiveTickProcedure.class)
public class AddonTechniqueCastMixin {

    /**
     * remap = false keeps the target name execute exactly as written, since the method belongs to
     * the host mod; injecting at HEAD lets the addon cast before any host logic runs.
     */
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void hyperkaisen$castAddonTechnique(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        // A null entity returns without cancelling, so the host procedure still runs.
        if (entity == null) return;
        double skill = entity.getPersistentData().m_128459_("skill");
        // Example: skill 50203.0 rounds to 50203, the integer division gives technique 502, and
        // select is 50203 − 50200 = 3.0. Any fractional part of skill stays in select.
        long technique = Math.round(skill) / 100;
        double select = skill - technique * 100;
        if (technique == UtahimeTechniqueUtil.TECHNIQUE_NUMBER) UtahimeTechniqueUtil.execute(world, x, y, z, entity, select);
        else if (technique == InsectTechniqueUtil.TECHNIQUE_NUMBER) InsectTechniqueUtil.execute(world, x, y, z, entity, select);
        else if (technique == MouseTechniqueUtil.TECHNIQUE_NUMBER) MouseTechniqueUtil.execute(world, x, y, z, entity, select);
        else if (technique == UiUiTechniqueUtil.TECHNIQUE_NUMBER) UiUiTechniqueUtil.execute(world, x, y, z, entity, select);
        else if (technique == KenjakuTechniqueUtil.TECHNIQUE_NUMBER) KenjakuTechniqueUtil.execute(world, x, y, z, entity, select);
        else return;
        // Reached only after one of the addon executes has run; cancelling skips the whole host
        // body for this call.
        ci.cancel();
    }
}
