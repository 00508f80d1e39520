/*
 * Starts a cursed technique change on right-click without using up the item. The server marks the
 * player's persistent data with a pending flag, the hand used and an expiry time, while the client
 * opens the technique screen through ClientScreenOpener. The three NBT key constants are public
 * names for that pending state. This class never shrinks the stack itself.
 */
package net.mcreator.hyperkaisenaddon.item;

import java.util.List;

import net.mcreator.hyperkaisenaddon.client.ClientScreenOpener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Cursed Technique Changer -- open the technique menu, but only consume on success.
 *
 * This item only:
 *   1. On server: sets the pending-use NBT flag (expiry + hand).
 *   2. On client: opens the technique screen.
 */
public class CursedTechniqueChangerItem extends Item {

    public static final String NBT_PENDING_USE    = "HyperKaisenTechniqueChangerPending";
    public static final String NBT_PENDING_HAND   = "HyperKaisenTechniqueChangerHand";
    public static final String NBT_PENDING_EXPIRY = "HyperKaisenTechniqueChangerExpiry";

    public CursedTechniqueChangerItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.EPIC));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);

        // The expiry is the current game time plus 200 ticks; used at tick 5000, it expires at
        // 5200. The hand is stored by its enum name, such as MAIN_HAND, recording which hand held
        // the item.
        if (!level.m_5776_()) {
            player.getPersistentData().m_128379_(NBT_PENDING_USE, true);
            player.getPersistentData().m_128359_(NBT_PENDING_HAND, hand.name());
            player.getPersistentData().m_128356_(NBT_PENDING_EXPIRY, level.m_46467_() + 200L);
        }

        // Opening the screen is client-only; the server side above only records state and shows
        // nothing.
        if (level.m_5776_()) {
            ClientScreenOpener.openHyperKaisenTechniques();
        }

        // The flag passed here is the client check itself, so the success result differs between
        // the two sides.
        return InteractionResultHolder.m_19092_(itemstack, level.m_5776_());
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return Component.m_237113_("Cursed Technique Changer");
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> list, TooltipFlag flag) {
        list.add(Component.m_237113_("\u00a77Opens the Hyper Kaisen technique menu."));
        list.add(Component.m_237113_("\u00a77Consumed only when you confirm a different technique."));
        list.add(Component.m_237113_("\u00a78Selecting your current technique will not consume it."));
    }

    @Override
    public boolean m_5812_(ItemStack stack) { return true; }
}
