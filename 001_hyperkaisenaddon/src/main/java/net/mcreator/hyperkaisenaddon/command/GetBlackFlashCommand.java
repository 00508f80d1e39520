/*
 * Registers the getblackflash command, which takes one player and reports in chat that player's
 * stored Black Flash chance, or a note that none is stored, together with the stored skill value.
 * It only reads persistent data. It shares its key with SetBlackFlashCommand, so what it shows
 * reflects the last set or reset.
 */
package net.mcreator.hyperkaisenaddon.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class GetBlackFlashCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requires predicate is checked before the player argument, so a source that fails it
        // never reaches executeGet, and a bare getblackflash has no executes and is rejected as
        // incomplete.
        dispatcher.register(
            Commands.m_82127_("getblackflash")
                .requires(source -> source.m_6761_(2))
                .then(
                    Commands.m_82129_("player", EntityArgument.m_91466_())
                        .executes(GetBlackFlashCommand::executeGet)
                )
        );
    }

    private static int executeGet(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.m_91474_(context, "player");
        String playerName = player.m_7755_().getString();
        CompoundTag data = player.getPersistentData();
        // SetBlackFlashCommand.NBT_KEY is written by setblackflash and removed by its reset, so a
        // player who was reset lands in the else branch.
        if (data.m_128441_(SetBlackFlashCommand.NBT_KEY)) {
            double chance = data.m_128459_(SetBlackFlashCommand.NBT_KEY);
            // skill is read the same way in both branches, so it is shown whether or not a chance
            // was set.
            double skill = data.m_128459_("skill");
            context.getSource().m_288197_(() ->
                Component.m_237113_("§b" + playerName + " §fBlack Flash chance: §a" + chance + "% §7| skill=" + skill), false);
        } else {
            double skill = data.m_128459_("skill");
            context.getSource().m_288197_(() ->
                Component.m_237113_("§b" + playerName + " §fno custom chance set (vanilla JJC) §7| skill=" + skill), false);
        }
        // Returns 1 as the result count Brigadier hands back for this command.
        return 1;
    }
}
