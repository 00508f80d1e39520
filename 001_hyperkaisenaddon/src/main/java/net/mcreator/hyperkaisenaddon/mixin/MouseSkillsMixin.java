/*
 * Takes over the technique-switch key procedure for MouseTechniqueUtil.TECHNIQUE_NUMBER. From the
 * current selection it scans slots 0 to MAX_SELECT for the first one that has a name and passes
 * ChangeTechniqueTestProcedure. Names and costs come from MouseTechniqueUtil, and the result goes
 * to TechniqueDecideProcedure before the original procedure is cancelled.
 */
package net.mcreator.hyperkaisenaddon.mixin;

import net.mcreator.hyperkaisenaddon.ModGameRules;
import net.mcreator.hyperkaisenaddon.util.MouseTechniqueUtil;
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
public class MouseSkillsMixin {

    /**
     * This is the highest slot index, so slots run from 0 to 6, seven in all.
     */
    private static final int MAX_SELECT = 6;

    @Inject(
        method = "execute",
        at = @At("HEAD"),
        cancellable = true,
        remap = false
    )
    private static void hyperkaisen$handleMouseSkills(
        LevelAccessor world,
        double x, double y, double z,
        Entity entity,
        double playerCT,
        double playerSelect,
        CallbackInfo ci
    ) {
        if (entity == null) return;
        if (Math.round(playerCT) != MouseTechniqueUtil.TECHNIQUE_NUMBER) return;

        // Out-of-range selections wrap, so 7 becomes 0 and -1 becomes 6.
        double selectNumber = playerSelect;
        if (selectNumber < 0.0) selectNumber = MAX_SELECT;
        else if (selectNumber > MAX_SELECT) selectNumber = 0.0;

        String name = "-----";
        boolean physical = false;
        boolean passive = false;
        double cost = 0.0;

        // Twelve passes exceed the seven slots, so every slot is checked at least once before the
        // scan gives up with name left as "-----".
        for (int i = 0; i < 12; i++) { // Safety limit
            int skill = (int) Math.round(selectNumber);
            // These are reset on each pass so that a skipped empty slot carries no flags or cost
            // from the previous one.
            physical = false;
            passive = false;
            name = "-----";
            cost = 0.0;

            // 0-2: Physical Attacks
            if (skill >= 0 && skill <= 2) {
                // Slots 0 to 2 have no cost; only the physical flag is set.
                name = MouseTechniqueUtil.getSkillName(skill);
                physical = true;
            }
            // 3-5: skills with a cursed energy cost
            else if (skill >= 3 && skill <= 5) {
                name = MouseTechniqueUtil.getSkillName(skill);
                cost = MouseTechniqueUtil.getSkillCost(skill);
            }
            // 6: only available with the new-attacks gamerule
            else if (skill == 6) {
                // With the HYPER_NEW_ATTACKS gamerule off, slot 6 keeps the blank name and is
                // skipped. For example, selection 6 with the rule off steps to 7, which wraps to
                // 0.
                if (entity.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_NEW_ATTACKS)) {
                    name = MouseTechniqueUtil.getSkillName(skill);
                    cost = MouseTechniqueUtil.getSkillCost(skill);
                }
            }

            if (name.equals("-----")) {
                // Skip locked skills
                selectNumber += entity.m_6144_() ? -1.0 : 1.0;
                if (selectNumber < 0.0) selectNumber = MAX_SELECT;
                else if (selectNumber > MAX_SELECT) selectNumber = 0.0;
                continue;
            }

            // A false result counts as usable and ends the scan on this slot. A true result falls
            // through, marks the slot blank and moves on.
            if (!ChangeTechniqueTestProcedure.execute(world, x, y, z, entity, playerCT, selectNumber)) {
                break;
            }

            name = "-----";

            selectNumber += entity.m_6144_() ? -1.0 : 1.0;
            if (selectNumber < 0.0) selectNumber = MAX_SELECT;
            else if (selectNumber > MAX_SELECT) selectNumber = 0.0;
        }

        TechniqueDecideProcedure.execute(entity, passive, physical, cost, playerCT, selectNumber, name);
        ci.cancel();
    }
}
