/*
 * Handles a stackable orb that reveals or rerolls the player's sorcerer trait, all on the server.
 * A plain right-click only informs: it shows a hint or the current trait's details through
 * SorcererTraitUtil and never uses the orb. Sneaking rolls a trait (any trait when none is set,
 * otherwise through rollRandomDifferent), stores it and uses one orb. It then calls
 * playRevealEffects, which picks particles and a sound from the new trait's rarity, before sending
 * the chat details. Rolls that give nothing usable return early with the orb kept.
 */
package net.mcreator.hyperkaisenaddon.item;

import java.util.List;

import net.mcreator.hyperkaisenaddon.trait.SorcererTrait;
import net.mcreator.hyperkaisenaddon.trait.SorcererTraitUtil;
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

public class TraitOrbItem extends Item {
    public TraitOrbItem() {
        super(new Item.Properties().m_41487_(64).m_41497_(Rarity.EPIC));
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return Component.m_237113_("§d§lTrait Orb");
    }

    @Override
    public void m_7373_(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
        list.add(Component.m_237113_("§7Sneak-right-click to reveal or reroll your trait."));
        list.add(Component.m_237113_("§7Normal right-click shows instructions or your current trait info."));
        list.add(Component.m_237113_("§8Consumed immediately when the reveal or reroll happens."));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Client calls return here; reading, rolling and storing the trait happen only on the
        // server.
        if (world.m_5776_()) return InteractionResultHolder.m_19090_(stack);
        if (!(player instanceof ServerPlayer sp)) return InteractionResultHolder.m_19098_(stack);

        SorcererTrait current = SorcererTraitUtil.getTrait(sp);
        // Without sneaking, the method always returns before any roll, so inspecting the orb never
        // changes the trait or the stack.
        if (!sp.m_6144_()) {
            if (current == null) {
                sp.m_5661_(
                    Component.m_237113_("§eSneak-right-click to reveal your trait safely."),
                    true
                );
            } else {
                SorcererTraitUtil.sendTraitDetails(sp, current, "§b§lCurrent Trait");
                sp.m_5661_(
                    Component.m_237113_("§7Sneak-right-click to consume the orb and reroll it."),
                    true
                );
            }
            return InteractionResultHolder.m_19090_(stack);
        }

        // With no current trait any trait may be picked; otherwise the roll is asked for one that
        // differs from the current trait.
        SorcererTrait rolled = current == null
            ? SorcererTraitUtil.rollRandom(sp.m_217043_())
            : SorcererTraitUtil.rollRandomDifferent(sp.m_217043_(), current);
        // A null roll means nothing could be picked; nothing is stored and the orb is kept.
        if (rolled == null) {
            sp.m_5661_(
                Component.m_237113_("§c§l✘ §7No traits are configured right now."),
                true
            );
            return InteractionResultHolder.m_19100_(stack);
        }
        // A roll equal to the current trait counts as no alternative being available, so the orb
        // is kept rather than spent on no change.
        if (current != null && rolled == current) {
            sp.m_5661_(
                Component.m_237113_("§eNo different trait is available to reroll into right now."),
                true
            );
            return InteractionResultHolder.m_19090_(stack);
        }

        // The trait is stored first, then the orb is used, then the effects play; every earlier
        // exit therefore leaves both the trait and the stack unchanged.
        SorcererTraitUtil.setTrait(sp, rolled);
        stack.m_41774_(1);
        playRevealEffects(sp, rolled);
        // A first reveal shows only the details block, headed in the rarity's colour; a reroll
        // first prints the old and new trait names, then the details under a "New Trait" heading.
        if (current == null) {
            SorcererTraitUtil.sendTraitDetails(
                sp,
                rolled,
                rolled.getRarity().getColorCode() + "§lTrait Revealed"
            );
        } else {
            sp.m_5661_(
                Component.m_237113_(
                    "§7Trait rerolled from "
                        + current.getDisplayName()
                        + "§7 to "
                        + rolled.getDisplayName()
                        + "§7."
                ),
                false
            );
            SorcererTraitUtil.sendTraitDetails(
                sp,
                rolled,
                rolled.getRarity().getColorCode() + "§lNew Trait"
            );
        }
        return InteractionResultHolder.m_19096_(stack);
    }

    private void playRevealEffects(ServerPlayer sp, SorcererTrait trait) {
        // Effects are spawned only when the player's level is a ServerLevel; otherwise the method
        // returns and nothing plays.
        if (!(sp.m_9236_() instanceof ServerLevel sl)) return;
        // Each rarity gets its own particles and sound: LEGENDARY spawns 45 plus 24 particles at
        // pitch 1.0, EPIC 35 plus 16 at pitch 1.15, and RARE 20 at pitch 1.05. Any other rarity
        // falls to the empty default and plays nothing.
        switch (trait.getRarity()) {
            case LEGENDARY -> {
                sl.m_8767_(
                    ParticleTypes.f_123767_,
                    sp.m_20185_(),
                    sp.m_20186_() + 1.0,
                    sp.m_20189_(),
                    45,
                    0.45,
                    0.8,
                    0.45,
                    0.2
                );
                sl.m_8767_(
                    ParticleTypes.f_123810_,
                    sp.m_20185_(),
                    sp.m_20186_() + 1.2,
                    sp.m_20189_(),
                    24,
                    0.35,
                    0.6,
                    0.35,
                    0.03
                );
                sl.m_5594_(
                    null,
                    sp.m_20183_(),
                    SoundEvents.f_12496_,
                    SoundSource.PLAYERS,
                    1.0F,
                    1.0F
                );
            }
            case EPIC -> {
                sl.m_8767_(
                    ParticleTypes.f_123809_,
                    sp.m_20185_(),
                    sp.m_20186_() + 1.0,
                    sp.m_20189_(),
                    35,
                    0.45,
                    0.6,
                    0.45,
                    0.08
                );
                sl.m_8767_(
                    ParticleTypes.f_123745_,
                    sp.m_20185_(),
                    sp.m_20186_() + 1.0,
                    sp.m_20189_(),
                    16,
                    0.3,
                    0.45,
                    0.3,
                    0.02
                );
                sl.m_5594_(null, sp.m_20183_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 1.0F, 1.15F);
            }
            case RARE -> {
                sl.m_8767_(
                    ParticleTypes.f_123771_,
                    sp.m_20185_(),
                    sp.m_20186_() + 1.0,
                    sp.m_20189_(),
                    20,
                    0.35,
                    0.45,
                    0.35,
                    0.04
                );
                sl.m_5594_(
                    null,
                    sp.m_20183_(),
                    SoundEvents.f_11871_,
                    SoundSource.PLAYERS,
                    1.0F,
                    1.05F
                );
            }
            default -> {}
        }
    }
}
