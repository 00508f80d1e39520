// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

/** The client's own player. */
public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(ClientLevel level, GameProfile profile) { super(level, profile); }

    /** closeContainer: closes the open screen. */
    public void m_6915_() { Minecraft.m_91087_().m_91152_(null); }
}
