/*
 * Binds three client keys and reacts to them once per client tick: two open local screens, and the
 * third asks the server, through the addon's action packet, to run the player's clan ability.
 */
package net.mcreator.hyperkaisenaddon.init;

import net.mcreator.hyperkaisenaddon.HyperkaisenaddonMod;
import net.mcreator.hyperkaisenaddon.client.HyperKaisenScreen;
import net.mcreator.hyperkaisenaddon.client.StatusScreen;
import net.mcreator.hyperkaisenaddon.network.ModPackets;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribed on the mod bus and only on the client dist, where key mappings are declared during
 * loading.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = {Dist.CLIENT})
public class ModKeyMappings {
	// Default keys are GLFW key codes: 72 = H, 74 = J, 71 = G.
	public static final KeyMapping MENU = new KeyMapping("key.hyperkaisenaddon.menu", 72, "key.categories.hyperkaisenaddon");
	public static final KeyMapping STATUS = new KeyMapping("key.hyperkaisenaddon.status", 74, "key.categories.hyperkaisenaddon");
	public static final KeyMapping CLAN_ABILITY = new KeyMapping("key.hyperkaisenaddon.clan_ability", 71, "key.categories.hyperkaisenaddon");

	@SubscribeEvent
	public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
		event.register(MENU);
		event.register(STATUS);
		event.register(CLAN_ABILITY);
	}

	// Listens on the Forge bus, which carries the per-tick client events.
	@Mod.EventBusSubscriber({Dist.CLIENT})
	public static class KeyEventListener {
		@SubscribeEvent
		public static void onClientTick(TickEvent.ClientTickEvent event) {
			// Nothing is checked while the client's f_91080_ holds a screen, so these keys are
			// inert inside any menu. The three checks are independent, so if more than one key was
			// pressed in a tick, each one acts.
			if (event.phase != TickEvent.Phase.END || Minecraft.m_91087_().f_91080_ != null)
				return;
			if (MENU.m_90859_())
				Minecraft.m_91087_().m_91152_(new HyperKaisenScreen());
			if (STATUS.m_90859_())
				Minecraft.m_91087_().m_91152_(new StatusScreen());
			if (CLAN_ABILITY.m_90859_())
				HyperkaisenaddonMod.PACKET_HANDLER.sendToServer(new ModPackets.ActionC2SPacket(ModPackets.ACTION_ACTIVATE_CLAN_ABILITY));
		}
	}
}
