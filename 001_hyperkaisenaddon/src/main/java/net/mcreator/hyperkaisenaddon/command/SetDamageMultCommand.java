/*
 * Stores a per-player damage boost fraction in persistent NBT under NBT_KEY, or deletes it. One
 * branch writes the given value and reports it as a rounded percentage, and the other removes the
 * key. No packet is sent here, so any effect depends on other code reading NBT_KEY.
 */
package net.mcreator.hyperkaisenaddon.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Admin-only command to set a damage multiplier boost on a player.
 * <p>
 * Usage: /setdamagemult <player> <boost>
 * /setdamagemult <player> 0.20
 * → +20 %
 * <p>
 * The boost value is stored in the player's persistent NBT as a double.
 * <p>
 * Use /setdamagemult reset <player> to remove.
 */
public class SetDamageMultCommand {

    /** NBT key used for the percentage boost. */
    public static final String NBT_KEY = "HyperKaisenDamageMult";

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The range -1.0 to 100.0 means -100% up to +10000%; Brigadier rejects values outside it
        // before executeSet runs.
        dispatcher.register(
                Commands.m_82127_("setdamagemult")
                        .requires(source -> source.m_6761_(2))

                        // /setdamagemult reset <player>
                        .then(Commands.m_82127_("reset")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(SetDamageMultCommand::executeReset)
                                )
                        )

                        // /setdamagemult <player> <boost>
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .then(Commands.m_82129_("boost", DoubleArgumentType.doubleArg(-1.0, 100.0))
                                        .executes(SetDamageMultCommand::executeSet)
                                )
                        )
        );
    }

    private static int executeSet(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.m_91474_(context, "player");
        double boost = DoubleArgumentType.getDouble(context, "boost");
        String name = player.m_7755_().getString();

        // The exact double is stored; only the message below is rounded.
        player.getPersistentData().m_128347_(NBT_KEY, boost);

        // Example: 0.20 becomes 20 and shows "+20%"; 0.123 is stored as 0.123 but shows "+12%";
        // -0.155 gives -15.5, which Math.round turns into -15.
        int pct = (int) Math.round(boost * 100);
        // Negative ints already print their own minus sign, so only non-negative values need a
        // prefix; zero shows "+0%".
        String sign = pct >= 0 ? "+" : "";

        context.getSource().m_288197_(() ->
                Component.m_237113_("Damage boost for ")
                        .m_7220_(Component.m_237113_(name).m_130940_(ChatFormatting.GREEN))
                        .m_130946_(" set to ")
                        .m_7220_(Component.m_237113_(sign + pct + "%").m_130940_(ChatFormatting.YELLOW))
                        .m_130946_("."),
                true);

        return 1;
    }

    private static int executeReset(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.m_91474_(context, "player");
        String name = player.m_7755_().getString();

        // Reset deletes the key rather than writing 0, so code reading the boost must treat a
        // missing key as no boost.
        player.getPersistentData().m_128473_(NBT_KEY);

        context.getSource().m_288197_(() ->
                Component.m_237113_("Damage boost for ")
                        .m_7220_(Component.m_237113_(name).m_130940_(ChatFormatting.GREEN))
                        .m_130946_(" reset."),
                true);

        return 1;
    }
}
