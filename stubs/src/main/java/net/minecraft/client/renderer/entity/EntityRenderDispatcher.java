// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;

/** Hands back the renderer of an entity: players get the player renderer, every other type a plain one. */
public class EntityRenderDispatcher {
    private final PlayerRenderer playerRenderer = new PlayerRenderer();
    private final EntityRenderer<Entity> plain = new EntityRenderer<>();

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        if (entity instanceof AbstractClientPlayer) return (EntityRenderer<? super T>) (EntityRenderer<?>) playerRenderer;
        return plain;
    }
}
