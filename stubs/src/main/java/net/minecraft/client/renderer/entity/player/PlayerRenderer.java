// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

/** A player's model: Forge's RenderPlayerEvent.Pre may replace it. */
public class PlayerRenderer extends EntityRenderer<AbstractClientPlayer> {
    @Override public void m_7392_(AbstractClientPlayer player, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        if (MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, this, partialTick, pose, buffers, light))) return;
        RENDERED.add("player:" + player.m_108564_() + ":" + player.m_108560_());
    }
}
