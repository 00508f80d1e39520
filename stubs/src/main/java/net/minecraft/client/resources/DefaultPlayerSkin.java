// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

/** The default skins: wide Steve or slim Alex, chosen by the UUID. */
public final class DefaultPlayerSkin {
    private DefaultPlayerSkin() {}

    private static boolean slim(UUID id) { return (id.hashCode() & 1) == 1; }

    public static ResourceLocation m_118627_(UUID id) {
        return new ResourceLocation("minecraft", slim(id) ? "textures/entity/player/slim/alex.png" : "textures/entity/player/wide/steve.png");
    }

    public static String m_118629_(UUID id) { return slim(id) ? "slim" : "default"; }
}
