/*
 * Takes over the technique-switch key procedure when the technique number rounds to
 * KenjakuTechniqueUtil.TECHNIQUE_NUMBER. From the current selection it walks the borrowed-skill
 * slots until one has a name and passes the availability test. The slots are described by
 * KenjakuTechniqueUtil.getSkillInfo. The chosen slot goes to TechniqueDecideProcedure, then the
 * original procedure is cancelled; other technique numbers return early and are left to the
 * original.
 */
package net.mcreator.hyperkaisenaddon.mixin;

import net.mcreator.hyperkaisenaddon.util.KenjakuTechniqueUtil;
import net.mcreator.jujutsucraft.procedures.ChangeTechniqueTestProcedure;
import net.mcreator.jujutsucraft.procedures.KeyChangeTechniqueOnKeyPressed5Procedure;
import net.mcreator.jujutsucraft.procedures.TechniqueDecideProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces technique selection for the Kenjaku technique (CT 504): cycles through
 * slots 0-40 and selects the next borrowed skill that is available.
 */
@Mixin(KeyChangeTechniqueOnKeyPressed5Procedure.class)
public class KenjakuSkillsMixin {

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void hyperkaisen$handleKenjakuSkills(LevelAccessor world, double x, double y, double z, Entity entity, double playerCT, double playerSelect, CallbackInfo ci) {
        if (entity == null) return;
        // Only the Kenjaku technique is handled; every other technique falls through to the original
        // procedure.
        if (Math.round(playerCT) != KenjakuTechniqueUtil.TECHNIQUE_NUMBER) return;

        // Out-of-range selections wrap: below 0 jumps to MAX_LOCAL_SELECT and above it returns to
        // 0, so -1 starts the scan at the last slot.
        double selectNumber = playerSelect;
        if (selectNumber < 0.0) selectNumber = KenjakuTechniqueUtil.MAX_LOCAL_SELECT;
        else if (selectNumber > KenjakuTechniqueUtil.MAX_LOCAL_SELECT) selectNumber = 0.0;

        String name = "-----";
        boolean physical = false;
        boolean passive = false;
        double cost = 0.0;

        // If every pass fails, name ends as "-----" while cost and the flags keep the values of
        // the last slot read.
        int loopLimit = 45; // 41 indices + 4 safety
        int i = 0;
        while (i < loopLimit) {
            int skill = (int) Math.round(selectNumber);
            KenjakuTechniqueUtil.BorrowedSkillInfo info = KenjakuTechniqueUtil.getSkillInfo(world, x, y, z, entity, skill);
            name = info.name();
            cost = info.cost();
            physical = info.physical();
            passive = info.passive();

            if (name.equals("-----")) {
                // m_6144_() sets the step direction: true moves down and false moves up, and both
                // wrap as above.
                selectNumber += entity.m_6144_() ? -1.0 : 1.0;
                if (selectNumber < 0.0) selectNumber = KenjakuTechniqueUtil.MAX_LOCAL_SELECT;
                else if (selectNumber > KenjakuTechniqueUtil.MAX_LOCAL_SELECT) selectNumber = 0.0;
                i++;
                continue;
            }

            // Slots flagged by the util are taken without running the change-technique test.
            if (KenjakuTechniqueUtil.shouldBypassChangeTechniqueTest(skill)) {
                break;
            }

            // A false result counts as usable, so the scan stops with selectNumber on this slot.
            if (!ChangeTechniqueTestProcedure.execute(world, x, y, z, entity, playerCT, selectNumber)) {
                break;
            }

            // Skill is locked; continue scanning.
            name = "-----";
            selectNumber += entity.m_6144_() ? -1.0 : 1.0;
            if (selectNumber < 0.0) selectNumber = KenjakuTechniqueUtil.MAX_LOCAL_SELECT;
            else if (selectNumber > KenjakuTechniqueUtil.MAX_LOCAL_SELECT) selectNumber = 0.0;
            i++;
        }

        TechniqueDecideProcedure.execute(entity, passive, physical, cost, playerCT, selectNumber, name);
        // Cancelling keeps the original procedure from running its own selection after this one
        // was applied.
        ci.cancel();
    }
}
