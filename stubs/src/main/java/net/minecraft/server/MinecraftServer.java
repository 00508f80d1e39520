// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.server;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** The integrated server: one level, its players, commands and advancements, ticked on demand. */
public class MinecraftServer {
    private final ServerLevel level;
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();

    public MinecraftServer() {
        this.level = new ServerLevel(this, new GameRules());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));
    }

    public PlayerList m_6846_() { return playerList; }
    public Commands m_129892_() { return commands; }
    public ServerAdvancementManager m_129889_() { return advancements; }

    /** A player joins: added to the level and the list, then Forge's PlayerLoggedInEvent. */
    public ServerPlayer login(String name, int permissionLevel) {
        ServerPlayer player = new ServerPlayer(this, level, new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name));
        player.setPermissionLevel(permissionLevel);
        player.m_6034_(0.5, 64, 0.5);
        playerList.m_11314_().add(player);
        level.m_7967_(player);
        if (Minecraft.m_91087_().getServerPlayer() == null) Minecraft.m_91087_().join(this, player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** respawn: a new player object replaces the dead one; Forge's Clone, then PlayerRespawnEvent. */
    public ServerPlayer respawn(ServerPlayer old, boolean keepEverything) {
        ServerPlayer fresh = new ServerPlayer(this, level, old.m_36316_());
        fresh.m_9015_(old, keepEverything);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, !keepEverything));
        old.invalidateCaps();
        int i = playerList.m_11314_().indexOf(old);
        playerList.m_11314_().set(i, fresh);
        level.removeEntity(old);
        fresh.m_6034_(0.5, 64, 0.5);
        level.m_7967_(fresh);
        if (Minecraft.m_91087_().getServerPlayer() == old) Minecraft.m_91087_().setServerPlayer(fresh);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh, keepEverything));
        return fresh;
    }

    /** One server tick: ServerTickEvent START, the level's entities, each player, END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        level.tick();
        for (ServerPlayer p : java.util.List.copyOf(playerList.m_11314_())) p.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
