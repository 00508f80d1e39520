/*
 * Takes over skill cycling in the select-key procedure when the entity's technique matches the
 * insect number. Starting from the current selection, it walks the skill slots and calls
 * ChangeTechniqueTestProcedure on each named slot. It stops at the first slot where that call
 * returns false. It then passes that slot, its tip, cost and flags to TechniqueDecideProcedure and
 * cancels the original procedure.
 */
package net.mcreator.hyperkaisenaddon.mixin;

import net.mcreator.hyperkaisenaddon.ModGameRules;
import net.mcreator.hyperkaisenaddon.util.InsectTechniqueUtil;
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
 * Reemplaza la selección de ataques en KeyChangeTechniqueOnKeyPressed5Procedure
 * para la técnica de insectos (501).
 *
 * Índices 0-2: ataques físicos. Índices 3-4: ataques con coste de CE.
 * Índice 5: solo si la gamerule {@code ModGameRules.HYPER_NEW_ATTACKS} está activa.
 * Los nombres y costes vienen de InsectTechniqueUtil.
 */
@Mixin(KeyChangeTechniqueOnKeyPressed5Procedure.class)
public class InsectSkillsMixin {

    /**
     * The injection is cancellable so the original selection logic is skipped once this handler
     * has picked a slot. For other techniques the handler returns without cancelling, and the
     * original runs.
     */
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void hyperkaisen$handleInsectSkills(
            LevelAccessor world, double x, double y, double z, Entity entity,
            double _playerCT, double _playerSelect,
            CallbackInfo ci) {

        if (entity == null) return;
        if (Math.round(_playerCT) != InsectTechniqueUtil.TECHNIQUE_NUMBER) return;

        double selectNumber = _playerSelect;

        // Out-of-range input wraps to the other end rather than by modulo: -1 becomes 5, and any
        // value above 5 becomes 0.
        if (selectNumber < 0) {
            selectNumber = MAX_SELECT;
        } else if (selectNumber > MAX_SELECT) {
            selectNumber = 0;
        }

        String _AttackTip = "-----";
        boolean physical = false;
        boolean passive = false;
        double cost = 0;

        // Twelve steps over six slots visit each slot twice. If the loop never breaks,
        // selectNumber ends where it started and the tip is the placeholder.
        for (int forcount = 0; forcount < 12; forcount++) {
            int skillIndex = (int) Math.round(selectNumber);

            physical = false;
            passive = false;
            _AttackTip = "-----";
            cost = 0;

            if (skillIndex >= 0 && skillIndex <= 2) {
                _AttackTip = InsectTechniqueUtil.getSkillName(skillIndex);
                physical = true;
            } else if (skillIndex == 3 || skillIndex == 4) {
                _AttackTip = InsectTechniqueUtil.getSkillName(skillIndex);
                cost = InsectTechniqueUtil.getSkillCost(skillIndex);
            } else if (skillIndex == 5) {
                // With the gamerule off, slot 5 keeps the placeholder, so the test is skipped and
                // the walk moves past it; going forward, 4 then goes to 0.
                if (entity.m_9236_().m_46469_()
                        .m_46207_(ModGameRules.HYPER_NEW_ATTACKS)) {
                    _AttackTip = InsectTechniqueUtil.getSkillName(skillIndex);
                    cost = InsectTechniqueUtil.getSkillCost(skillIndex);
                }
            }

            if (!_AttackTip.equals("-----")) {
                if (!ChangeTechniqueTestProcedure.execute(world, x, y, z, entity,
                        _playerCT, selectNumber)) {
                    break;
                }
                _AttackTip = "-----";
            }

            // The m_6144_ flag sets the direction: true steps down and false steps up, wrapping
            // the same way as on entry.
            selectNumber += entity.m_6144_() ? -1 : 1;
            if (selectNumber < 0) {
                selectNumber = MAX_SELECT;
            } else if (selectNumber > MAX_SELECT) {
                selectNumber = 0;
            }
        }

        TechniqueDecideProcedure.execute(entity, passive, physical,
                cost, _playerCT, selectNumber, _AttackTip);

        ci.cancel();
    }

    private static final int MAX_SELECT = 5;
}
