// Stand-in for the host mod (jujutsucraft): not the real class, only the members this mod uses.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.JujutsucraftMod;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

/** What the entity carries inside its body (Sukuna fingers, Death Paintings). */
public class ReturnInsideItemProcedure {
    public static ItemStack execute(Entity entity) {
        if (entity == null) return ItemStack.f_41583_;
        return JujutsucraftMod.vars(entity).BodyItem;
    }
}
