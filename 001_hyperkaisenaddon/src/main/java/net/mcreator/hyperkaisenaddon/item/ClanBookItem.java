/*
 * Implements a single-stack item that assigns the player a randomly rolled clan on first use and,
 * on later uses, only reprints the clan already held. use() checks the clan game rule and reads
 * any existing clan through ClanManager. Otherwise it rolls one with the player's random source,
 * stores its id in the player's persistent data and consumes the book. It then passes the clan to
 * playRollEffects and sendClanMessage, so the chat card lists only nonzero bonuses formatted by
 * formatBonus and the effects scale with the clan's rarity.
 */
package net.mcreator.hyperkaisenaddon.item;

import java.util.List;

import net.mcreator.hyperkaisenaddon.ModGameRules;
import net.mcreator.hyperkaisenaddon.clan.ClanData;
import net.mcreator.hyperkaisenaddon.clan.ClanManager;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Clan Book - Right-click to roll a clan and assign its buffs.
 * Consumed on use when a clan is successfully assigned.
 */
public class ClanBookItem extends Item {

    /**
     * A stack size of 1 means the single shrink in use() always empties the slot.
     */
    public ClanBookItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.EPIC));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        
        // Client-side use returns early, so rolling and writing happen only on the server and the
        // roll is made once per use.
        if (level.m_5776_()) {
            return InteractionResultHolder.m_19090_(stack);
        }

        if (!(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.m_19098_(stack);
        }

        // The game rule blocks both new rolls and reviewing an existing clan, and in that case the
        // book is kept.
        if (level.m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_CLANS)) {
            player.m_5661_(Component.m_237113_("§c§l✘ §7Clans are disabled on this server."), true);
            return InteractionResultHolder.m_19100_(stack);
        }

        // A player who already has a clan never rerolls here: the book is not consumed and only
        // the stored clan is shown.
        if (ClanManager.hasClan(player)) {
            ClanData currentClan = ClanManager.getPlayerClanData(player);
            // hasClan can be true while the data lookup returns null; that case reports an error
            // and keeps the book.
            if (currentClan == null) {
                player.m_5661_(Component.m_237113_("§c§l✘ §7Your clan data could not be read."), true);
                return InteractionResultHolder.m_19100_(stack);
            }

            sendClanMessage(serverPlayer, currentClan);
            player.m_5661_(Component.m_237113_("§7Opened your current clan buffs."), true);
            return InteractionResultHolder.m_19090_(stack);
        }

        // Roll a random clan
        ClanData clan = ClanManager.rollRandomClan(player.m_217043_());
        // A null roll stores nothing and keeps the book, so the player can try again later.
        if (clan == null) {
            player.m_5661_(Component.m_237113_("§cError: No clans configured."), false);
            return InteractionResultHolder.m_19100_(stack);
        }

        // Assign the clan
        player.getPersistentData().m_128359_(ClanManager.NBT_PLAYER_CLAN, clan.getId());
        
        // Consume the book
        stack.m_41774_(1);

        // Play roll effects and send revelation message
        playRollEffects(serverPlayer, clan);
        // The id is stored and the book shrunk before any effects or chat output, so the
        // assignment is already in place when the messages are built.
        sendClanMessage(serverPlayer, clan);

        // Returns the consume result for the hand whose book was just used up.
        return InteractionResultHolder.m_19096_(stack);
    }

    /**
     * Prints a framed chat card with a header, the clan name in its colour code, a rarity tag, and
     * one line for each nonzero bonus. When all four bonuses are zero it prints a placeholder line
     * instead. The first roll and every later review share this method.
     */
    private void sendClanMessage(ServerPlayer player, ClanData clan) {
        ClanData.ClanRarity rarity = clan.getRarity();
        
        // Build the clan line
        String stars = rarity.getStars();
        // A rarity with an empty star string gets no trailing space, so its tag reads "[NAME]"
        // rather than "[NAME ]".
        String starsDisplay = stars.isEmpty() ? "" : " " + stars;
        
        // Send the message
        player.m_5661_(Component.m_237113_(""), false);
        player.m_5661_(Component.m_237113_("§8§m                                                    "), false);
        player.m_5661_(Component.m_237113_("§e§l   ✨ CLAN REVELATION ✨"), false);
        player.m_5661_(Component.m_237113_(""), false);

        // Clan name with color
        player.m_5661_(Component.m_237113_("   " + clan.getColorCode() + clan.getDisplayName() + " Clan§r §7[" + rarity.getDefaultColor() + rarity.name() + starsDisplay + "§7]"), false);
        player.m_5661_(Component.m_237113_(""), false);
        
        // List all buffs
        boolean hasBuffs = false;
        
        // Each bonus is compared with exactly 0, so any nonzero value gets a line even when the
        // formatter truncates it, for example 0.4 shows as "+0%".
        if (clan.getTechniqueDamageBonus() != 0) {
            player.m_5661_(Component.m_237113_("   §7▸ Technique Damage: " + formatBonus(clan.getTechniqueDamageBonus())), false);
            hasBuffs = true;
        }
        if (clan.getPhysicalDamageBonus() != 0) {
            player.m_5661_(Component.m_237113_("   §7▸ Physical Damage: " + formatBonus(clan.getPhysicalDamageBonus())), false);
            hasBuffs = true;
        }
        if (clan.getCeMaxBonus() != 0) {
            player.m_5661_(Component.m_237113_("   §7▸ Max Cursed Energy: " + formatBonus(clan.getCeMaxBonus())), false);
            hasBuffs = true;
        }
        if (clan.getCeRegenBonus() != 0) {
            player.m_5661_(Component.m_237113_("   §7▸ CE Regen: " + formatBonus(clan.getCeRegenBonus())), false);
            hasBuffs = true;
        }
        
        // hasBuffs stays false only when all four bonuses are zero.
        if (!hasBuffs) {
            player.m_5661_(Component.m_237113_("   §8No special buffs."), false);
        }
        
        player.m_5661_(Component.m_237113_(""), false);
        player.m_5661_(Component.m_237113_("§8§m                                                    "), false);
    }

    /**
     * Truncates toward zero and adds a percent sign: 12.7 gives "§a+12%" and -5.5 gives "§c-5%",
     * with the minus coming from the number itself.
     */
    private String formatBonus(double value) {
        if (value > 0) {
            return "§a+" + (int)value + "%";
        } else {
            // Zero would land here as "§c0%", but sendClanMessage never passes a zero bonus.
            return "§c" + (int)value + "%";
        }
    }

    /**
     * Plays rarity-scaled feedback at the player's position, with more particles and a different
     * sound for higher rarities. LEGENDARY uses bursts of 60 and 30 particles, EPIC 40 and 25,
     * RARE 20, and every other rarity 10.
     */
    private void playRollEffects(ServerPlayer player, ClanData clan) {
        // The cast holds because use() only reaches this method after returning early on the
        // client side.
        ServerLevel serverLevel = (ServerLevel) player.m_9236_();
        
        // In each particle call the arguments after the position are count, x, y and z spread, and
        // speed; the added y offsets lift each burst above the player's feet.
        switch (clan.getRarity()) {
            case LEGENDARY -> {
                serverLevel.m_8767_(
                        ParticleTypes.f_123767_,
                        player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                        60, 0.5, 1.0, 0.5, 0.3
                );
                serverLevel.m_8767_(
                        ParticleTypes.f_123810_,
                        player.m_20185_(), player.m_20186_() + 1.5, player.m_20189_(),
                        30, 0.3, 0.7, 0.3, 0.05
                );
                // A null player argument plays the sound for everyone nearby, including the user.
                player.m_9236_().m_5594_(null, player.m_20183_(), 
                        SoundEvents.f_12496_, SoundSource.PLAYERS, 1.0F, 1.0F);
            }
            case EPIC -> {
                serverLevel.m_8767_(
                        ParticleTypes.f_123745_,
                        player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                        40, 0.4, 0.8, 0.4, 0.02
                );
                serverLevel.m_8767_(
                        ParticleTypes.f_123809_,
                        player.m_20185_(), player.m_20186_() + 1.2, player.m_20189_(),
                        25, 0.5, 0.6, 0.5, 0.05
                );
                player.m_9236_().m_5594_(null, player.m_20183_(), 
                        SoundEvents.f_11887_, SoundSource.PLAYERS, 1.0F, 1.2F);
            }
            case RARE -> {
                serverLevel.m_8767_(
                        ParticleTypes.f_123809_,
                        player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                        20, 0.4, 0.6, 0.4, 0.05
                );
                player.m_9236_().m_5594_(null, player.m_20183_(), 
                        SoundEvents.f_11871_, SoundSource.PLAYERS, 1.0F, 1.0F);
            }
            // Every rarity other than the three named above uses this smallest burst and sound.
            default -> {
                serverLevel.m_8767_(
                        ParticleTypes.f_123762_,
                        player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                        10, 0.3, 0.4, 0.3, 0.01
                );
                player.m_9236_().m_5594_(null, player.m_20183_(), 
                        SoundEvents.f_11713_, SoundSource.PLAYERS, 1.0F, 1.0F);
            }
        }
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return Component.m_237113_("§6Clan Book");
    }

    /**
     * The tooltip text is fixed and does not depend on whether the player already has a clan.
     */
    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("§7Rolls and assigns your clan lineage."));
        tooltip.add(Component.m_237113_("§7Shows the clan rarity and all unlocked buffs in chat."));
        tooltip.add(Component.m_237113_("§7Right-click again later to review your clan buffs."));
        tooltip.add(Component.m_237113_("§8Consumed when a clan is successfully assigned."));
    }
    
    /**
     * The glint is forced on for every stack, whether or not it carries enchantments.
     */
    @Override
    public boolean m_5812_(ItemStack stack) {
        return true; // Always show enchantment glint
    }
}
