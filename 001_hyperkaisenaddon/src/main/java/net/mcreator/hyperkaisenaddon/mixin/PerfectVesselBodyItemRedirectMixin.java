/*
 * Intercepts each call to ReturnInsideItemProcedure.execute inside the execute methods of
 * ChangeTechniqueTestProcedure, PlayerTickSecondTechniqueProcedure and
 * DeathPaintingBloodOnEffectActiveTickProcedure. This lets those procedures see Death Paintings
 * for a Perfect Vessel player whose real body item is something else.
 */
package net.mcreator.hyperkaisenaddon.mixin;

import net.mcreator.hyperkaisenaddon.trait.SorcererTrait;
import net.mcreator.hyperkaisenaddon.trait.SorcererTraitUtil;
import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.procedures.ChangeTechniqueTestProcedure;
import net.mcreator.jujutsucraft.procedures.DeathPaintingBloodOnEffectActiveTickProcedure;
import net.mcreator.jujutsucraft.procedures.PlayerTickSecondTechniqueProcedure;
import net.mcreator.jujutsucraft.procedures.ReturnInsideItemProcedure;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin({
    ChangeTechniqueTestProcedure.class,
    PlayerTickSecondTechniqueProcedure.class,
    DeathPaintingBloodOnEffectActiveTickProcedure.class
})
public class PerfectVesselBodyItemRedirectMixin {

    @Redirect(
        method = "execute",
        at = @At(
            value = "INVOKE",
            target = "Lnet/mcreator/jujutsucraft/procedures/ReturnInsideItemProcedure;execute(Lnet/minecraft/world/entity/Entity;)Lnet/minecraft/world/item/ItemStack;"
        ),
        remap = false
    )
    private static ItemStack hyperkaisen$redirectBodyItemCheck(Entity entity) {
        // The real body item is fetched first and returned unchanged unless all three conditions
        // match.
        ItemStack original = ReturnInsideItemProcedure.execute(entity);
        if (entity instanceof ServerPlayer sp && 
            original.m_41720_() != JujutsucraftModItems.DEATH_PAINTING.get() && 
            SorcererTraitUtil.getTrait(sp) == SorcererTrait.PERFECT_VESSEL) {

            // A missing key reads as 0, so players with no recorded count fall through to the
            // original.
            int count = sp.getPersistentData().m_128451_("HyperKaisenDeathPaintingCount");
            if (count >= 1) {
                // A new stack is built from the saved count, capped at 9: a count of 12 gives 9
                // paintings and a count of 3 gives 3.
                return new ItemStack(JujutsucraftModItems.DEATH_PAINTING.get(), Math.min(count, 9));
            }
        }
        return original;
    }
}
