package net.mcreator.hyperkaisenaddon.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Sets or reports a player's cursed energy through the Jujutsucraft player-variables capability,
 * not through persistent data.
 */
public class SetCECommand {

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		// value has only a lower bound of 0.0, so it can be set above PlayerCursePowerMAX.
		dispatcher.register(Commands.m_82127_("setce").requires(source -> source.m_6761_(2))
				.then(Commands.m_82129_("player", EntityArgument.m_91466_())
						.then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0.0)).executes(SetCECommand::executeSet))).then(Commands.m_82127_("get")
						.then(Commands.m_82129_("player", EntityArgument.m_91466_()).executes(SetCECommand::executeGet))));
	}

	private static int executeSet(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
		ServerPlayer player = EntityArgument.m_91474_(context, "player");
		double value = DoubleArgumentType.getDouble(context, "value");
		String playerName = player.m_7755_().getString();
		// If the capability is absent nothing changes, yet the success message below is still sent
		// and 1 is returned.
		player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
			JujutsucraftModVariables.PlayerVariables cap = (JujutsucraftModVariables.PlayerVariables) capability;
			cap.PlayerCursePower = value;
			// Sync runs after the assignment so the synced values include the new
			// PlayerCursePower.
			cap.syncPlayerVariables(player);
		});
		context.getSource().m_288197_(() -> Component.m_237113_("§aCursed Energy for " + playerName + " set to §e" + value), true);
		return 1;
	}

	private static int executeGet(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
		ServerPlayer player = EntityArgument.m_91474_(context, "player");
		String playerName = player.m_7755_().getString();
		player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
			JujutsucraftModVariables.PlayerVariables cap = (JujutsucraftModVariables.PlayerVariables) capability;
			// Both values are shown to one decimal, e.g. 12.345 shows as "12.3". If the capability
			// is absent, no message is sent at all.
			context.getSource().m_288197_(() -> Component.m_237113_("§b" + playerName + " §fCE: §e" + String.format("%.1f", cap.PlayerCursePower) + "§f / §e" + String.format("%.1f", cap.PlayerCursePowerMAX)), false);
		});
		return 1;
	}
}
