/*
 * Handles right-clicking a stackable orb that replaces the player's clan with a randomly rolled
 * one. All work happens on the server. It checks the clans-disabled game rule, rolls a clan
 * through ClanManager, and reads the old clan id from the player's persistent data before
 * overwriting it. It then uses one orb, plays particles and a sound, and prints a framed chat
 * summary. When a check fails (the rule is on, or nothing is rolled), the method returns before
 * any data changes or the orb is used.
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
 * Clan Reroll Orb — right-click to get a new random clan affiliation.
 */
public class ClanRerollOrbItem extends Item {

    public ClanRerollOrbItem() {
        super(new Item.Properties().m_41487_(64).m_41497_(Rarity.RARE));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        // Client calls stop here, so the roll, the data write and the stack change happen only on
        // the server.
        if (level.m_5776_()) return InteractionResultHolder.m_19090_(held);
        if (!(player instanceof ServerPlayer sp)) return InteractionResultHolder.m_19098_(held);

        // This is checked before rolling, so on a server with clans disabled both the player's
        // clan and the orb stay untouched.
        if (level.m_46469_().m_46207_(ModGameRules.HYPER_DISABLE_CLANS)) {
            player.m_5661_(Component.m_237113_("§c§l✘ §7Clans are disabled on this server."), true);
            return InteractionResultHolder.m_19100_(held);
        }

        ClanData newClan = ClanManager.rollRandomClan(player.m_217043_());

        // A null roll means ClanManager had nothing to pick from; nothing is written and the orb
        // is kept.
        if (newClan == null) {
            player.m_5661_(Component.m_237113_("§cError: No clans configured."), false);
            return InteractionResultHolder.m_19100_(held);
        }

        // Grab old clan for the message (id may be empty)
        String oldId = player.getPersistentData().m_128461_(ClanManager.NBT_PLAYER_CLAN);
        // The old clan is read before the new id is written below; read afterwards, the message
        // would show the new clan as the old one. When getClan returns null, the message uses the
        // "You joined" wording instead of "changed from".
        ClanData oldClan = ClanManager.getClan(oldId);

        // Apply new clan
        player.getPersistentData().m_128359_(ClanManager.NBT_PLAYER_CLAN, newClan.getId());

        // One orb is used only after the new clan is stored, so each failure path above leaves the
        // stack intact.
        held.m_41774_(1);

        // ── Effects ───────────────────────────────────────────────────────────
        if (sp.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123809_,
                    sp.m_20185_(), sp.m_20186_() + 1.0, sp.m_20189_(), 30, 0.5, 0.5, 0.5, 0.3);
            sl.m_5594_(null, sp.m_20183_(), SoundEvents.f_11887_,
                    SoundSource.PLAYERS, 1.0F, 1.2F);
        }

        // ── Chat display ──────────────────────────────────────────────────────
        ClanData.ClanRarity rarity = newClan.getRarity();
        String stars = rarity.getStars();
        // A leading space is added only when there are stars: stars "★★" give " ★★", while empty
        // stars give "", so no stray space follows the clan name.
        String starsDisplay = stars.isEmpty() ? "" : " " + stars;

        // An empty line, then a dark-grey struck-through run of spaces, frames the summary; the
        // same divider closes it below.
        sp.m_5661_(Component.m_237113_(""), false);
        sp.m_5661_(
                Component.m_237113_("\u00a78\u00a7m                                                    "), false);
        if (oldClan != null) {
            sp.m_5661_(Component.m_237113_(
                    "§7Clan changed from "
                    + oldClan.getColorCode() + oldClan.getDisplayName()
                    + "§7 to "
                    + newClan.getColorCode() + "§l" + newClan.getDisplayName()
                    + "§r" + starsDisplay), false);
        } else {
            sp.m_5661_(Component.m_237113_(
                    "§7You joined the "
                    + newClan.getColorCode() + "§l" + newClan.getDisplayName()
                    + "§r" + "§7" + " clan!"
                    + starsDisplay), false);
        }
        sp.m_5661_(
                Component.m_237113_("\u00a78\u00a7m                                                    "), false);

        return InteractionResultHolder.m_19096_(held);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return Component.m_237113_("§dClan Reroll Orb");
    }

    @Override
    public void m_7373_(ItemStack stack, Level level,
                                 List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("§7Rerolls your current clan affiliation."));
        tooltip.add(Component.m_237113_("§7Works even if you already belong to a clan."));
        tooltip.add(Component.m_237113_("§7Updates your clan buffs after the reroll."));
        tooltip.add(Component.m_237113_("§8Found in dungeon chests."));
    }

    @Override
    public boolean m_5812_(ItemStack stack) { return true; }
}
