// Stand-in for the host mod (jujutsucraft): not the real class, only the members this mod uses.
package net.mcreator.jujutsucraft.item;

import net.mcreator.jujutsucraft.procedures.DeathPaintingPlayerFinishesUsingItemProcedure;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Eaten: Forge's use-start event may cancel it; when it is finished the host's procedure runs. */
public class DeathPaintingItem extends net.minecraft.world.item.Item {
    public DeathPaintingItem() { super(new Properties().m_41487_(64)); }

    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        stack.m_41774_(1);
        DeathPaintingPlayerFinishesUsingItemProcedure.execute(level, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity);
        return stack;
    }
}
