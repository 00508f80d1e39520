// Stand-in for Forge 47: not the real class, only the members this mod uses.
package net.minecraftforge.items;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class ItemHandlerHelper {
    private ItemHandlerHelper() {}

    /** Puts the stack in the player's inventory (what does not fit is lost: the stand-in has no item entities). */
    public static void giveItemToPlayer(Player player, ItemStack stack) {
        player.m_150109_().m_36054_(stack);
    }
}
