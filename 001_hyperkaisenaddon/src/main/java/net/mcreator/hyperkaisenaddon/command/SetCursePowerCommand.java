package net.mcreator.hyperkaisenaddon.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Command to set the Curse Power of a held Cursed Tool.
 * <p>
 * Usage: /setcursepower <amount> [player]
 * <p>
 * If no player is specified, the command is applied to the sender (must be a player).
 * If a player is specified, the amount is applied to that player's held item.
 * <p>
 * The held item must have the forge:cursed_tool tag.
 * Curse Power is stored in the NBT itemstack tag as CursePower.
 */
public class SetCursePowerCommand {

    /**
     * Only stacks carrying the forge:cursed_tool item tag can be changed.
     */
    private static final TagKey<Item> CURSED_TOOL_TAG =
            ItemTags.create(new ResourceLocation("forge", "cursed_tool"));

    /**
     * Register the /setcursepower command with the given dispatcher.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The amount has no bounds, so negative values and zero are accepted. The optional player
        // is a child node, giving two executors that share one method.
        dispatcher.register(
                Commands.m_82127_("setcursepower")
                        .requires(source -> source.m_6761_(2))
                        // /setcursepower <amount>
                        .then(Commands.m_82129_("amount", DoubleArgumentType.doubleArg())
                                .executes(ctx -> execute(ctx, null))
                                // /setcursepower <amount> <player>
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(ctx -> execute(ctx, EntityArgument.m_91474_(ctx, "player")))
                                )
                        )
        );
    }

    /**
     * A null targetPlayer means the sender itself is the target.
     */
    private static int execute(CommandContext<CommandSourceStack> context, ServerPlayer targetPlayer)
            throws CommandSyntaxException {
        double amount = DoubleArgumentType.getDouble(context, "amount");

        ServerPlayer player;
        if (targetPlayer != null) {
            player = targetPlayer;
        } else {
            // Must be a player executing the command
            if (!(context.getSource().m_81373_() instanceof ServerPlayer sp)) {
                // Without an explicit target, a source that is not a ServerPlayer cannot be
                // resolved to anyone, so the command fails with 0.
                context.getSource().m_81352_(Component.m_237113_(
                        "This command must be run by a player or specify a target player."));
                return 0;
            }
            player = sp;
        }

        ItemStack held = player.m_21205_();

        // The empty check comes first, so the tag check and the name in its error only ever see a
        // real item.
        if (held.m_41619_()) {
            context.getSource().m_81352_(Component.m_237113_(
                    "§c" + player.m_7755_().getString() + " is not holding any item."));
            return 0;
        }

        // A held item without the tag is refused without touching its NBT.
        if (!held.m_204117_(CURSED_TOOL_TAG)) {
            context.getSource().m_81352_(Component.m_237113_(
                    "§c" + held.m_41786_().getString() + " is not a Cursed Tool."));
            return 0;
        }

        // Apply the Curse Power to the item's NBT
        held.m_41784_().m_128347_("CursePower", amount);

        // The name is read after the write. Both messages use the same captured strings.
        String itemName = held.m_41786_().getString();
        String playerName = player.m_7755_().getString();
        context.getSource().m_288197_(() -> Component.m_237113_(
                "§aCurse Power of §6" + itemName + "§a for §b" + playerName + "§a set to §e" + amount + "§a."), true);

        player.m_5661_(Component.m_237113_(
                "§5§l✦ §fCurse Power of §6" + itemName + "§f set to §e" + amount + "§f!"), false);

        return 1;
    }
}
