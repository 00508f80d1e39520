// Stand-in for the host mod (jujutsucraft): not the real class, only the members this mod uses.
package net.mcreator.jujutsucraft.item;

import net.mcreator.jujutsucraft.procedures.ChangeCursedTechniqueRightClickedInAirProcedure;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The host's own technique changer: right-clicked in the air, it rerolls the technique. */
public class ChangeCursedTechniqueItem extends Item {
    public ChangeCursedTechniqueItem() { super(new Properties().m_41487_(1)); }

    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.m_5776_()) ChangeCursedTechniqueRightClickedInAirProcedure.execute(level, player.m_20185_(), player.m_20186_(), player.m_20189_(), player);
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
