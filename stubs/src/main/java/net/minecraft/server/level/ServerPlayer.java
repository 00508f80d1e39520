// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec2;

/** The server's player: it keeps every chat and action-bar line it was sent, so a console can print them. */
public class ServerPlayer extends Player implements CommandSource {
    public final MinecraftServer f_8924_;
    public ServerGamePacketListenerImpl f_8906_;
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode();
    private PlayerAdvancements advancements = new PlayerAdvancements();
    private final List<String> received = new ArrayList<>();
    private int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.f_8924_ = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    public PlayerAdvancements m_8960_() { return advancements; }

    public void setPermissionLevel(int level) { permissionLevel = level; }

    /** createCommandSourceStack */
    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(this, m_20182_(), new Vec2(m_146909_(), m_146908_()), m_284548_(), permissionLevel,
                m_7755_().getString(), m_5446_(), f_8924_, this);
    }

    @Override public void m_5661_(Component message, boolean actionBar) {
        received.add((actionBar ? "[action bar] " : "") + message.getString());
    }

    @Override public void m_213846_(Component message) { received.add(message.getString()); }
    @Override public boolean m_6999_() { return true; }
    @Override public boolean m_7028_() { return true; }

    /** The lines received since the last call, which are then forgotten. */
    public List<String> drainReceived() {
        List<String> out = List.copyOf(received);
        received.clear();
        return out;
    }

    /** restoreFrom: what survives a respawn (Forge's Clone event copies the rest). */
    public void m_9015_(ServerPlayer old, boolean keepEverything) {
        this.advancements = old.advancements;
        this.permissionLevel = old.permissionLevel;
    }
}
