/*
 * Registers /traitinfo and /trait as two aliases with no permission requirement. Both look up the
 * caller's sorcerer trait through SorcererTraitUtil and print its details to that player.
 */
package net.mcreator.hyperkaisenaddon.command;

import com.mojang.brigadier.CommandDispatcher;

import net.mcreator.hyperkaisenaddon.trait.SorcererTrait;
import net.mcreator.hyperkaisenaddon.trait.SorcererTraitUtil;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Sends a detailed breakdown of the executing player's assigned trait.
 */
public class TraitInfoCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("traitinfo").executes(ctx -> execute(ctx.getSource())));
        dispatcher.register(Commands.m_82127_("trait").executes(ctx -> execute(ctx.getSource())));
    }

    private static int execute(CommandSourceStack source) {
        // Console and command-block sources have no player entity, so they get an error message
        // and a 0 result instead of a lookup.
        if (!(source.m_81373_() instanceof ServerPlayer player)) {
            source.m_81352_(Component.m_237113_("Only players can use this command."));
            return 0;
        }

        SorcererTrait trait = SorcererTraitUtil.getTrait(player);
        SorcererTraitUtil.sendTraitDetails(player, trait, "§b§lTrait Information");
        // The details are sent even when no trait is found; only the result code differs, 1 with a
        // trait and 0 without.
        return trait != null ? 1 : 0;
    }
}
