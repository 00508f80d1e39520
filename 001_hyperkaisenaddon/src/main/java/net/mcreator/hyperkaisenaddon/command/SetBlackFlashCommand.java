/*
 * Registers setblackflash with two branches. One takes a player and a chance and stores the chance
 * as a double under NBT_KEY in the player's persistent data. The other, the reset literal plus a
 * player, removes that entry. GetBlackFlashCommand reads the same key, so a set value shows there
 * and a reset sends it to its no-custom-chance branch. Both handlers log the change and report it
 * to the command source.
 */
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

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SetBlackFlashCommand {
	private static final Logger LOGGER = LogManager.getLogger("HyperKaisen");
	/**
	 * Read by GetBlackFlashCommand as well, so renaming it changes the entry both commands use.
	 */
	public static final String NBT_KEY = "HyperKaisenBFChance";

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(Commands.m_82127_("setblackflash").requires(source -> source.m_6761_(2))
				.then(Commands.m_82129_("player", EntityArgument.m_91466_())
						.then(Commands.m_82129_("chance", DoubleArgumentType.doubleArg(0.0, 100.0)).executes(SetBlackFlashCommand::executeSet)))
				.then(Commands.m_82127_("reset").then(Commands.m_82129_("player", EntityArgument.m_91466_()).executes(SetBlackFlashCommand::executeReset))));
	}

	private static int executeSet(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
		ServerPlayer player = EntityArgument.m_91474_(context, "player");
		double chance = DoubleArgumentType.getDouble(context, "chance");
		String playerName = player.m_7755_().getString();
		player.getPersistentData().m_128347_(NBT_KEY, chance);
		LOGGER.info("[HyperKaisen] Set BFChance={} for {}", chance, playerName);
		context.getSource().m_288197_(() -> Component.m_237113_("\u00a7aBlack Flash chance for " + playerName + " set to " + chance + "%"), true);
		return 1;
	}

	private static int executeReset(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
		ServerPlayer player = EntityArgument.m_91474_(context, "player");
		String playerName = player.m_7755_().getString();
		// Removing the entry instead of writing 0 keeps a reset player distinct from one
		// explicitly set to 0%.
		player.getPersistentData().m_128473_(NBT_KEY);
		LOGGER.info("[HyperKaisen] Reset BFChance for {}", playerName);
		context.getSource().m_288197_(() -> Component.m_237113_("\u00a7aBlack Flash chance for " + playerName + " reset to default (vanilla JJC)"), true);
		return 1;
	}
}
