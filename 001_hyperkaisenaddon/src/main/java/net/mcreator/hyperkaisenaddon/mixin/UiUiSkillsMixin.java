/*
 * Takes over the technique-cycling key procedure when the player's technique number is UiUi. It
 * walks slots 0–5 in the key's direction and moves past each named slot while
 * ChangeTechniqueTestProcedure returns true. The slot it stops on goes to
 * TechniqueDecideProcedure, and the original procedure is then cancelled. Other technique numbers
 * pass through untouched, the same way UtahimeSkillsMixin guards the same procedure.
 */
package net.mcreator.hyperkaisenaddon.mixin;

import net.mcreator.hyperkaisenaddon.ModGameRules;
import net.mcreator.hyperkaisenaddon.util.UiUiTechniqueUtil;
import net.mcreator.jujutsucraft.procedures.ChangeTechniqueTestProcedure;
import net.mcreator.jujutsucraft.procedures.KeyChangeTechniqueOnKeyPressed5Procedure;
import net.mcreator.jujutsucraft.procedures.TechniqueDecideProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(KeyChangeTechniqueOnKeyPressed5Procedure.class)
public class UiUiSkillsMixin {

    /**
     * Highest slot index; selections wrap between 0 and this value in both directions.
     */
    private static final int MAX_SELECT = 5;

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void hyperkaisen$handleUiUiSkills(
            LevelAccessor world, double x, double y, double z,
            Entity entity, double playerCT, double playerSelect, CallbackInfo ci) {

        if (entity == null) return;
        // Any other technique number returns without cancelling, so the original procedure handles
        // it.
        if (Math.round(playerCT) != UiUiTechniqueUtil.TECHNIQUE_NUMBER) return;

        double selectNumber = playerSelect;

        // Wraps an out-of-range incoming selection, e.g. -1 becomes 5 and 6 becomes 0.
        if (selectNumber < 0) selectNumber = MAX_SELECT;
        else if (selectNumber > MAX_SELECT) selectNumber = 0;

        String name = "-----";
        boolean physical = false;
        boolean passive = false;
        double energy = 0;

        // Twelve steps cover the six slots twice; if every named slot tests true, no break occurs
        // and name ends as "-----".
        for (int i = 0; i < 12; i++) {
            int skill = (int) Math.round(selectNumber);
            physical = false;
            passive = false;
            name = "-----";
            energy = 0;

            // Skills handled by our util class
            if (skill >= 0 && skill <= 2) {
                name = UiUiTechniqueUtil.getSkillName(skill);
                physical = true;
                energy = UiUiTechniqueUtil.getSkillCost(skill);
            } else if (skill == 3 || skill == 4) {
                name = UiUiTechniqueUtil.getSkillName(skill);
                energy = UiUiTechniqueUtil.getSkillCost(skill);
            } else if (skill == 5) {
                // Only available with HYPER_NEW_ATTACKS
                if (entity.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_NEW_ATTACKS)) {
                    name = UiUiTechniqueUtil.getSkillName(skill);
                    energy = UiUiTechniqueUtil.getSkillCost(skill);
                }
            }

            if (!name.equals("-----")) {
                // A true result moves on to the next slot; false breaks with this slot's name,
                // cost and flags kept.
                if (!ChangeTechniqueTestProcedure.execute(
                        world, x, y, z, entity, playerCT, selectNumber)) {
                    break;
                }
                name = "-----";
            }

            // m_6144_() true steps backward, otherwise forward; from slot 5 a forward step wraps
            // to 0.
            selectNumber += (entity.m_6144_()) ? -1 : 1;

            if (selectNumber < 0) selectNumber = MAX_SELECT;
            else if (selectNumber > MAX_SELECT) selectNumber = 0;
        }

        TechniqueDecideProcedure.execute(
                entity, passive, physical, energy,
                playerCT, selectNumber, name);

        // Cancelling at HEAD means the original procedure body does not run for this technique.
        ci.cancel(); // skip original
    }
}
