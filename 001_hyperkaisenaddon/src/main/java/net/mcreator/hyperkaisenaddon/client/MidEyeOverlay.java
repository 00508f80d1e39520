/*
 * Registers a full-screen overlay, drawn above all other HUD layers, that darkens the left half of
 * the screen and fades the darkness out over 28 pixels to its right, but only while a local player
 * exists and AddonClientData.vow5Active is set.
 */
package net.mcreator.hyperkaisenaddon.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hyperkaisenaddon", value = { Dist.CLIENT }, bus = Mod.EventBusSubscriber.Bus.MOD)
public class MidEyeOverlay {

	@SubscribeEvent
	public static void registerOverlays(RegisterGuiOverlaysEvent event) {
		event.registerAboveAll("mid_eye", (gui, g, partialTick, screenW, screenH) -> {
			Minecraft mc = Minecraft.m_91087_(); // Minecraft.getInstance()
			if (mc.f_91074_ == null)
				return;
			if (!AddonClientData.vow5Active)
				return;

			int half = screenW / 2;

			// Noir solide à gauche
			g.m_280509_(0, 0, half, screenH, 0xE0000000);

			// Dégradé à droite (alpha 224 -> 0)
			int steps = 28;
			for (int i = 0; i < steps; i++) {
				// Alpha falls linearly from 224 at i = 0 to 112 at i = 14 and 8 at i = 27;
				// shifting it into the top byte gives black at that opacity.
				int alpha = (int) (224f * (1f - i / (float) steps));
				g.m_280509_(half + i, 0, half + i + 1, screenH, alpha << 24);
			}
		});
	}
}
