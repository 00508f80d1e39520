/*
 * Takes over the technique-cycling key procedure for Utahime's technique number. It searches slots
 * 0–20 in the key's direction for the next selectable attack, passes it to
 * TechniqueDecideProcedure and cancels the original. Slots 0–4 are physical with fixed costs,
 * while 5 and 6 exist only when HYPER_NEW_ATTACKS is on. Slots 7–19 are empty, and slot 20 is
 * accepted without ChangeTechniqueTestProcedure.
 */
package net.mcreator.hyperkaisenaddon.mixin;

import net.mcreator.hyperkaisenaddon.ModGameRules;
import net.mcreator.hyperkaisenaddon.util.UtahimeTechniqueUtil;
import net.mcreator.jujutsucraft.procedures.ChangeTechniqueTestProcedure;
import net.mcreator.jujutsucraft.procedures.KeyChangeTechniqueOnKeyPressed5Procedure;
import net.mcreator.jujutsucraft.procedures.TechniqueDecideProcedure;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(KeyChangeTechniqueOnKeyPressed5Procedure.class)
public class UtahimeSkillsMixin {

    /**
     * Highest selectable technique ID.
     * IDs 0–4 use JJK translation keys, IDs 5–6 are Hyper Kaisen custom attacks
     * gated behind HYPER_NEW_ATTACKS, ID 20 is Domain Expansion.
     */
    private static final int MAX_SELECT = 20;

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void hyperkaisen$handleUtahimeSkills(
            LevelAccessor world, double x, double y, double z,
            Entity entity, double playerCT, double playerSelect,
            CallbackInfo ci) {

        if (entity == null) return;
        // Any other technique number returns without cancelling, leaving the original procedure to
        // run.
        if (Math.round(playerCT) != UtahimeTechniqueUtil.TECHNIQUE_NUMBER) return;

        double selectNumber = playerSelect;

        // Out-of-range input wraps: -1 becomes 20 and 21 becomes 0.
        if (selectNumber < 0) selectNumber = MAX_SELECT;
        else if (selectNumber > MAX_SELECT) selectNumber = 0;

        String name = "-----";
        boolean physical = false;
        boolean passive = false;
        double energy = 0;

        // Step through the selection until an available technique is found
        for (int i = 0; i < 25; i++) {
            // name is not reset here; it is "-----" at the start of every step, because it only
            // changes when a slot matches and is reset after a slot tests true.
            physical = false;
            passive = false;
            int skill = (int) Math.round(selectNumber);

            if (skill >= 0 && skill <= 2) {
                // Slots 0–2 map to translation keys attack1 to attack3 through skill + 1 and cost
                // no energy.
                name = Component.m_237115_("jujutsu.technique.attack" + (skill + 1)).getString();
                physical = true;
                energy = 0;
            } else if (skill == 3) {
                physical = true;
                // Slot 3 shows the attack7 translation key and costs 50.
                name = Component.m_237115_("jujutsu.technique.attack7").getString();
                energy = 50;
            } else if (skill == 4) {
                physical = true;
                name = Component.m_237115_("jujutsu.technique.attack4").getString();
                energy = 75;
            } else if (skill == 5 && entity.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_NEW_ATTACKS)) {
                name = "Solo Forbidden Area";
                energy = 200;
            } else if (skill == 6 && entity.m_9236_().m_46469_().m_46207_(ModGameRules.HYPER_NEW_ATTACKS)) {
                name = "Cursed Aria";
                energy = 300;
            } else if (skill == 20) {
                // Domain Expansion — always last
                name = "Domain Expansion";
                energy = 1250;
            }

            if (!name.equals("-----")) {
                // Slot 20 ends the search before the availability test, so reaching it always
                // selects Domain Expansion at 1250 energy.
                if (skill == 20) break;
                if (!ChangeTechniqueTestProcedure.execute(world, x, y, z, entity, playerCT, selectNumber)) break;
                name = "-----";
            }

            // Example: moving forward from 7, slots 7–19 are empty, so after 13 steps the loop
            // reaches 20 and breaks. The 25 steps cover all 21 slots at least once.
            selectNumber += (entity.m_6144_()) ? -1 : 1;

            if (selectNumber < 0) selectNumber = MAX_SELECT;
            else if (selectNumber > MAX_SELECT) selectNumber = 0;
        }

        TechniqueDecideProcedure.execute(entity, passive, physical, energy, playerCT, selectNumber, name);

        // Cancelling at HEAD means the original procedure body does not run for this technique.
        ci.cancel(); // skip original code
    }
}
