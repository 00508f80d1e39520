/*
 * Begins a race change on the server when the item is right-clicked. Unless the races-disabled
 * game rule is on, it records a pending flag, the hand and an expiry in the player's persistent
 * data. It may also roll a race, then sends a packet telling that player's client to open the race
 * screen. The item is not used up here, and the client side only returns a result.
 */
package net.mcreator.hyperkaisenaddon.item;

import java.util.List;

import net.mcreator.hyperkaisenaddon.HyperkaisenaddonMod;
import net.mcreator.hyperkaisenaddon.ModGameRules;
import net.mcreator.hyperkaisenaddon.network.ModPackets;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PacketDistributor;

public class RaceChangerItem extends Item {
    public static final String NBT_PENDING_USE = "HyperKaisenRaceChangerPending";
    public static final String NBT_PENDING_HAND = "HyperKaisenRaceChangerHand";
    public static final String NBT_PENDING_EXPIRY = "HyperKaisenRaceChangerExpiry";

    public RaceChangerItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
        ItemStack itemstack = entity.m_21120_(hand);

        if (!world.m_5776_() && entity instanceof ServerPlayer sp) {
            // This is checked before any pending data is written, so a disabled server leaves no
            // pending flag behind.
            if (world.m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_RACES)) {
                entity.m_5661_(Component.m_237113_("Races are disabled."), true);
                return InteractionResultHolder.m_19100_(itemstack);
            }

            // Mark as "pending" so we consume it later on the server AFTER a selection is made.
            entity.getPersistentData().m_128379_(NBT_PENDING_USE, true);
            entity.getPersistentData().m_128359_(NBT_PENDING_HAND, hand.name());
            // The expiry is the current game time plus 200 ticks; tick 3000 gives 3200.
            entity.getPersistentData().m_128356_(NBT_PENDING_EXPIRY, world.m_46467_() + 200L);

            // If randomRace is enabled server-side, roll now and send BOTH flags.
            boolean randomRace = world.m_46469_().m_46207_(ModGameRules.HYPER_RANDOM_RACE);
            // The random draw with bound 3, plus 1, yields race 1, 2 or 3; when the rule is off
            // the value is 0.
            int rolledRace = randomRace ? sp.m_217043_().m_188503_(3) + 1 : 0;
            if (randomRace) {
                entity.getPersistentData().m_128405_(ModPackets.KEY_RACE_CHANGER_ROLLED, rolledRace);
            } else {
                // Removing the key when the rule is off stops a roll from an earlier use from
                // staying in the player's data.
                entity.getPersistentData().m_128473_(ModPackets.KEY_RACE_CHANGER_ROLLED);
            }
            // The packet goes only to this player and carries both the rule state and the rolled
            // value (0 when not random), so the screen gets the same roll the server stored.
            HyperkaisenaddonMod.PACKET_HANDLER.send(
                PacketDistributor.PLAYER.with(() -> sp),
                new ModPackets.OpenRaceScreenS2CPacket(randomRace, rolledRace)
            );
        }

        return InteractionResultHolder.m_19092_(itemstack, world.m_5776_());
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return Component.m_237113_("Race Changer");
    }

    @Override
    public void m_7373_(ItemStack stack, Level world, List<Component> list, TooltipFlag flag) {
        list.add(Component.m_237113_("§7Opens the race selection menu."));
        list.add(Component.m_237113_("§7Consumed only after the race is confirmed."));
        list.add(Component.m_237113_("§7If randomRace is enabled, the server rolls your result."));
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }
}
