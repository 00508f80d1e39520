package net.mcreator.hyperkaisenaddon;

import java.util.List;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeEach;

/** The mod loaded as the console loads it, a fresh server and an operator Dev joined by the local client. */
public abstract class ModTestBase {
	protected MinecraftServer server;
	protected ServerPlayer player;

	@BeforeEach
	void startServer() {
		ModLoader.load("hyperkaisenaddon");
		Minecraft.m_91087_().leave();
		server = new MinecraftServer();
		player = server.login("Dev", 4);
		player.drainReceived();
	}

	/** Runs a command line as the player and returns what the player was sent. */
	protected List<String> run(String command) {
		server.m_129892_().m_230957_(player.m_20203_(), command);
		return player.drainReceived();
	}

	/** Puts the stack in the player's main hand. */
	protected ItemStack hold(ItemLike item, int count) {
		ItemStack stack = new ItemStack(item, count);
		player.m_21008_(InteractionHand.MAIN_HAND, stack);
		return stack;
	}

	/** A right-click with the main hand, as the game runs it: on the client, then on the server. */
	protected InteractionResult use() {
		Minecraft mc = Minecraft.m_91087_();
		return mc.f_91072_.m_233721_(mc.f_91074_, InteractionHand.MAIN_HAND);
	}

	protected void tick(int ticks) {
		for (int i = 0; i < ticks; i++) server.tick();
	}

	protected JujutsucraftModVariables.PlayerVariables vars() {
		return player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY).orElse(null);
	}
}
