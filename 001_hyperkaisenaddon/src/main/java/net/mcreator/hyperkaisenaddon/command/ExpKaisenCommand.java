/*
 * Registers an operator-level command, /expkaisen, that adds a signed amount to one player's
 * technique or physical XP. The executor reads the current XP through StatusXPUtil and adds the
 * amount with overflow saturation. It then stores the result, reads back what was kept and works
 * out the level with the HYPER_LEVEL_CAP game rule. Finally it syncs the player's client and
 * reports the before and after values. An unrecognised type word sends an error and returns 0.
 */
package net.mcreator.hyperkaisenaddon.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.mcreator.hyperkaisenaddon.ModGameRules;
import net.mcreator.hyperkaisenaddon.network.ModPackets;
import net.mcreator.hyperkaisenaddon.util.StatusXPUtil;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * /expkaisen <technique|physical> <amount> <player>
 *
 * Add (or subtract) XP for the specified category on the named player.
 */
public class ExpKaisenCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.m_82127_("expkaisen")
                .requires(src -> src.m_6761_(2))
                .then(Commands.m_82129_("type", StringArgumentType.word())
                    .suggests((ctx, builder) -> {
                        // Suggestions only help with tab completion. Any single word parses, and
                        // the branches below check it case-insensitively.
                        builder.suggest("technique");
                        builder.suggest("physical");
                        return builder.buildFuture();
                    })
                    .then(Commands.m_82129_("amount", LongArgumentType.longArg())
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                            .executes(ctx -> {
                                String type    = StringArgumentType.getString(ctx, "type");
                                long   amount  = LongArgumentType.getLong(ctx, "amount");
                                ServerPlayer player = EntityArgument.m_91474_(ctx, "player");
                                String name   = player.m_7755_().getString();
                                // The cap is read from the game rule on each run and passed to
                                // computeLevel as it is, without the Math.max(1, ...) clamp that
                                // the status screen applies.
                                int    cap    = player.m_9236_().m_46469_()
                                                    .m_46215_(ModGameRules.HYPER_LEVEL_CAP);

                                if (type.equalsIgnoreCase("technique")) {
                                    long before = StatusXPUtil.getTechXP(player);
                                    long after;
                                    // Math.addExact throws on long overflow, and the catch
                                    // saturates the result. With before at Long.MAX_VALUE - 5 and
                                    // amount 10, the result is Long.MAX_VALUE, while an
                                    // overflowing negative sum becomes 0. A negative amount that
                                    // does not overflow still gives its plain sum, even below
                                    // zero, and that sum goes to setTechXP unchanged.
                                    try   { after = Math.addExact(before, amount); }
                                    catch (ArithmeticException e) { after = amount > 0 ? Long.MAX_VALUE : 0L; }
                                    StatusXPUtil.setTechXP(player, after);
                                    // Reading the value back, rather than reusing after, makes the
                                    // message show what the setter actually kept. It also gives
                                    // the lambda below an effectively final value, which after is
                                    // not, since it is assigned in two places.
                                    long stored = StatusXPUtil.getTechXP(player);
                                    int  level  = StatusXPUtil.computeLevel(stored, cap);
                                    // Syncing comes after the store so that the client receives
                                    // the new value.
                                    ModPackets.syncStatusToClient(player);
                                    ctx.getSource().m_288197_(() ->
                                        Component.m_237113_("Technique XP for " + name
                                            + ": " + before + " → " + stored
                                            + "  (Level " + level + ")"), true);
                                    // Brigadier takes the returned int as the command's result: 1
                                    // here marks success, and 0 marks the unknown-type case.
                                    return 1;
                                } else if (type.equalsIgnoreCase("physical")) {
                                    long before = StatusXPUtil.getPhysXP(player);
                                    long after;
                                    try   { after = Math.addExact(before, amount); }
                                    catch (ArithmeticException e) { after = amount > 0 ? Long.MAX_VALUE : 0L; }
                                    // This applies the same saturating add and read-back as the
                                    // technique branch, but to physical XP.
                                    StatusXPUtil.setPhysXP(player, after);
                                    long stored = StatusXPUtil.getPhysXP(player);
                                    int  level  = StatusXPUtil.computeLevel(stored, cap);
                                    ModPackets.syncStatusToClient(player);
                                    ctx.getSource().m_288197_(() ->
                                        Component.m_237113_("Physical XP for " + name
                                            + ": " + before + " → " + stored
                                            + "  (Level " + level + ")"), true);
                                    return 1;
                                } else {
                                    ctx.getSource().m_81352_(
                                        Component.m_237113_("Unknown type '" + type + "'. Use 'technique' or 'physical'."));
                                    return 0;
                                }
                            })
                        )
                    )
                )
        );
    }
}
