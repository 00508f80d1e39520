// Stand-in for the host mod (jujutsucraft): not the real class, only the members this mod uses.
package net.mcreator.jujutsucraft.item;

import net.mcreator.jujutsucraft.procedures.SukunaFingerFoodEatenProcedure;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class SukunaFingerItem extends Item {
    public SukunaFingerItem() { super(new Properties().m_41487_(20)); }

    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand)); }

    @Override public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // The stack shrinks by one even for a creative player, unlike a vanilla food item, whose
        // eating leaves a creative player's stack whole.
        stack.m_41774_(1);
        SukunaFingerFoodEatenProcedure.execute(level, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity);
        return stack;
    }
}
