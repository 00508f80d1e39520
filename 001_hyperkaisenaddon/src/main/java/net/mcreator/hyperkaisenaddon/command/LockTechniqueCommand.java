/*
 * Registers locktechnique and unlocktechnique, each taking one player and guarded by the same
 * requires predicate. Locking writes a true flag under NBT_KEY in the player's persistent data.
 * Unlocking removes that entry, so the unlocked state is the entry's absence rather than a stored
 * false. Both commands report the change to the command source and return 1.
 */
package net.mcreator.hyperkaisenaddon.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class LockTechniqueCommand {
	/**
	 * Other code reads this key as a literal. Changing it here makes lock and unlock stop matching
	 * what that code reads.
	 */
	public static final String NBT_KEY = "HyperKaisenTechniqueLocked";

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(Commands.m_82127_("locktechnique").requires(source -> source.m_6761_(2)).then(Commands.m_82129_("player", EntityArgument.m_91466_()).executes(LockTechniqueCommand::executeLock)));
		dispatcher.register(Commands.m_82127_("unlocktechnique").requires(source -> source.m_6761_(2)).then(Commands.m_82129_("player", EntityArgument.m_91466_()).executes(LockTechniqueCommand::executeUnlock)));
	}

	private static int executeLock(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
		ServerPlayer player = EntityArgument.m_91474_(context, "player");
		String playerName = player.m_7755_().getString();
		// Locking an already locked player rewrites the same flag, so repeating the command leaves
		// the data as it was.
		player.getPersistentData().m_128379_(NBT_KEY, true);
		context.getSource().m_288197_(() -> Component.m_237113_("\u00a7cTechnique change LOCKED for " + playerName), true);
		return 1;
	}

	private static int executeUnlock(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
		ServerPlayer player = EntityArgument.m_91474_(context, "player");
		String playerName = player.m_7755_().getString();
		// Unlocking a player who has no entry changes nothing but still reports success and
		// returns 1.
		player.getPersistentData().m_128473_(NBT_KEY);
		context.getSource().m_288197_(() -> Component.m_237113_("\u00a7aTechnique change UNLOCKED for " + playerName), true);
		return 1;
	}
}
