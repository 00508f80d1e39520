package net.mcreator.hyperkaisenaddon.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Stores a per-player damage multiplier under NBT_KEY in persistent data. Reset removes it.
 */
public class SetDamageMultCommand {
	public static final String NBT_KEY = "HyperKaisenDamageMult";

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		// The parser bounds multiplier to 0.0–100.0 inclusive, so 0 is accepted. "reset <player>"
		// is a literal branch beside the player argument.
		dispatcher.register(Commands.m_82127_("setdamagemult").requires(source -> source.m_6761_(2)).then(Commands.m_82129_("player", EntityArgument.m_91466_()).then(Commands.m_82129_("multiplier", DoubleArgumentType.doubleArg(0.0, 100.0)).executes(SetDamageMultCommand::executeSet))).then(
				Commands.m_82127_("reset").then(Commands.m_82129_("player", EntityArgument.m_91466_()).executes(SetDamageMultCommand::executeReset))));
	}

	private static int executeSet(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
		ServerPlayer player = EntityArgument.m_91474_(context, "player");
		double mult = DoubleArgumentType.getDouble(context, "multiplier");
		String playerName = player.m_7755_().getString();
		player.getPersistentData().m_128347_(NBT_KEY, mult);
		// Shown with an "x" suffix, e.g. 2.5 reads "2.5x".
		context.getSource().m_288197_(() -> Component.m_237113_("\u00a7aDamage multiplier for " + playerName + " set to \u00a7e" + mult + "x"), true);
		return 1;
	}

	private static int executeReset(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
		ServerPlayer player = EntityArgument.m_91474_(context, "player");
		String playerName = player.m_7755_().getString();
		// Reset deletes the key instead of writing 1.0, so after a reset the player has no stored
		// multiplier at all.
		player.getPersistentData().m_128473_(NBT_KEY);
		context.getSource().m_288197_(() -> Component.m_237113_("\u00a7aDamage multiplier for " + playerName + " reset to default (1x)"), true);
		return 1;
	}
}
