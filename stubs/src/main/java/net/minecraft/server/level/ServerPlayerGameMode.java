// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.server.level;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

/** The server side of a player's actions. */
public class ServerPlayerGameMode {
    /** useItem: Forge's RightClickItem may cancel it; the stack the item hands back replaces the held one. */
    public InteractionResult m_6261_(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand))) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(level, player, hand);
        ItemStack out = result.m_19095_();
        if (out != stack || out.m_41619_()) player.m_21008_(hand, out.m_41619_() ? ItemStack.f_41583_ : out);
        return result.m_19089_();
    }
}
