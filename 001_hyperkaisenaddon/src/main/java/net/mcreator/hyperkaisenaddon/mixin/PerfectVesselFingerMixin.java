package net.mcreator.hyperkaisenaddon.mixin;

import net.mcreator.hyperkaisenaddon.trait.SorcererTrait;
import net.mcreator.hyperkaisenaddon.trait.SorcererTraitUtil;
import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.SukunaFingerFoodEatenProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for SukunaFingerFoodEatenProcedure#execute.
 *
 * For PERFECT_VESSEL trait:
 *   - Temporarily sets the CursedSpirit NBT flag (together with a
 *     HyperKaisenVesselBypass marker) for the duration of the procedure,
 *     and removes both again once it returns.
 *   - Strips any Death Painting from the player's body slot.
 */
@Mixin(SukunaFingerFoodEatenProcedure.class)
public class PerfectVesselFingerMixin {

    /**
     * Runs before the procedure body, so the procedure already sees the temporary flag and the
     * cleared body slot when it reads them.
     */
    @Inject(method = "execute", at = @At("HEAD"), remap = false)
    private static void hyperkaisen$beforeFingerEat(
            LevelAccessor world, double x, double y, double z, Entity entity,
            CallbackInfo ci) {
        // Non-player entities eating a finger are left untouched by both hooks.
        if (!(entity instanceof ServerPlayer player)) return;

        SorcererTrait trait = SorcererTraitUtil.getTrait(player);

        if (trait == SorcererTrait.PERFECT_VESSEL) {
            CompoundTag data = player.getPersistentData();
            // Only flag players that weren't already CursedSpirit, so the
            // cleanup after the procedure doesn't strip a real flag
            if (!data.m_128471_("CursedSpirit")) {
                data.m_128379_("CursedSpirit", true);
                // Marker telling the RETURN hook to undo the temporary flag
                data.m_128379_("HyperKaisenVesselBypass", true);
            }

            // Clear a Death Painting from the body slot
            player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(cap -> {
                // Only a Death Painting is removed; any other body item stays in place.
                if (cap.BodyItem.m_41720_() == JujutsucraftModItems.DEATH_PAINTING.get()) {
                    cap.BodyItem = ItemStack.f_41583_;
                }
            });
        }
    }

    /**
     * Runs for every server player whatever their trait. The marker, not the trait, decides
     * whether anything is undone, so a CursedSpirit flag set without the marker survives.
     */
    @Inject(method = "execute", at = @At("RETURN"), remap = false)
    private static void hyperkaisen$afterFingerEat(
            LevelAccessor world, double x, double y, double z, Entity entity,
            CallbackInfo ci) {
        if (!(entity instanceof ServerPlayer player)) return;

        CompoundTag data = player.getPersistentData();
        // If the CursedSpirit flag was only set temporarily by the HEAD hook,
        // remove it together with the marker
        if (data.m_128471_("HyperKaisenVesselBypass")) {
            data.m_128473_("CursedSpirit");
            data.m_128473_("HyperKaisenVesselBypass");
        }
    }
}
