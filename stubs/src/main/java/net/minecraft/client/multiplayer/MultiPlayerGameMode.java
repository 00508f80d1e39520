// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

/** The client side of the player's actions: an item is used here first, then the server is asked. */
public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }

    /** useItem: the client's copy of the held stack is used on the client level, then the server player uses the real one. */
    public InteractionResult m_233721_(Player player, InteractionHand hand) {
        ServerPlayer server = minecraft.getServerPlayer();
        ItemStack held = server.m_21120_(hand);
        if (held.m_41619_()) return InteractionResult.PASS; // an empty hand uses no item, as the game's client
        player.m_21008_(hand, held.m_41777_());
        InteractionResult result = InteractionResult.PASS;
        if (!MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand)))
            result = held.m_41720_().m_7203_(player.m_9236_(), player, hand).m_19089_();
        server.f_8941_.m_6261_(server, server.m_9236_(), held, hand);
        player.m_21008_(hand, server.m_21120_(hand).m_41777_());
        return result;
    }
}
