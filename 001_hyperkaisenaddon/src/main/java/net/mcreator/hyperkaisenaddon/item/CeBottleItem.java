/*
 * Implements a stackable consumable that, used on the server, tops up a player's cursed energy in
 * the jujutsucraft player-variables capability. Each use adds at most 500 and never goes past the
 * player's maximum. The item is used up only when energy actually changed; a full bar or a missing
 * capability leaves the stack intact.
 */
package net.mcreator.hyperkaisenaddon.item;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

/**
 * CE Bottle - Restores 500 cursed energy when consumed.
 * Can stack up to 16 and displays a glint.
 */
public class CeBottleItem extends Item {

    /**
     * This is the upper bound per use; the real gain is smaller when the player is already close
     * to the maximum.
     */
    private static final double CE_RESTORE = 500.0;

    public CeBottleItem() {
        super(new Item.Properties()
                .m_41487_(16)
                .m_41497_(Rarity.UNCOMMON));
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true; // Always show enchantment glint
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return Component.m_237113_("§b§lCE Bottle");
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // The client returns without changing anything; only the server branch below alters energy
        // and shrinks the stack.
        if (level.m_5776_()) {
            return InteractionResultHolder.m_19090_(stack);
        }

        if (player instanceof ServerPlayer serverPlayer) {
            var optCap = serverPlayer.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY);
            // A one-element array lets the capability lambda report back whether energy was
            // restored, because a plain local variable cannot be reassigned inside it.
            boolean[] consumed = {false};

            optCap.ifPresent(cap -> {
                // Check if CE is already full
                if (cap.PlayerCursePower >= cap.PlayerCursePowerMAX) {
                    serverPlayer.m_5661_(Component.m_237113_("§c✖ CE is already full!"), true);
                    return;
                }

                // Restore up to 500 CE; the message shows what was actually gained
                double newCE = Math.min(cap.PlayerCursePower + CE_RESTORE, cap.PlayerCursePowerMAX);
                // Example: with 1800 of 2000 energy, newCE = min(2300, 2000) = 2000, so restored =
                // 200 and the message shows 200, not 500. The int cast in the message drops any
                // fraction, for example 199.7 shows as 199.
                double restored = newCE - cap.PlayerCursePower;
                cap.PlayerCursePower = newCE;
                // Called after the field is written so the synced values carry the new energy.
                cap.syncPlayerVariables(serverPlayer);

                serverPlayer.m_5661_(
                        Component.m_237113_("§b❖ §fRestored §b" + (int)restored + " §fCE"),
                        true
                );
                consumed[0] = true;
            });
            
            // Consumed is still false here when the bar was full or the capability is absent, so
            // the stack is returned unshrunk and no sound plays.
            if (!consumed[0]) {
                return InteractionResultHolder.m_19100_(stack);
            }

            // Play sound
            level.m_5594_(
                    null,
                    serverPlayer.m_20183_(),
                    SoundEvents.f_11769_,
                    SoundSource.PLAYERS,
                    1.0F,
                    1.2F
            );

            // Consume item
            stack.m_41774_(1);

            return InteractionResultHolder.m_19090_(stack);
        }

        // A player that is not a ServerPlayer on the server side falls through here with the stack
        // unchanged.
        return InteractionResultHolder.m_19098_(stack);
    }
}
