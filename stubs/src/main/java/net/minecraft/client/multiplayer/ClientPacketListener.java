// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.client.multiplayer;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** The client's connection: it knows the players that are online. */
public class ClientPacketListener {
    private final MinecraftServer server;

    public ClientPacketListener(MinecraftServer server) { this.server = server; }

    public PlayerInfo m_104949_(UUID id) {
        ServerPlayer p = server.m_6846_().m_11259_(id);
        return p == null ? null : new PlayerInfo(p.m_36316_());
    }
}
