// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.client;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** The one local client: its player, level, open screen and a fixed-size window (GUI scale applied). */
public class Minecraft {
    public static final int WIDTH = 640, HEIGHT = 360;
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    public final net.minecraft.client.multiplayer.MultiPlayerGameMode f_91072_ = new net.minecraft.client.multiplayer.MultiPlayerGameMode(this);
    public final ForgeGui f_91065_ = new ForgeGui(this);
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private ClientPacketListener connection;
    private ServerPlayer serverPlayer;

    public static Minecraft m_91087_() { return INSTANCE; }

    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }
    public ClientPacketListener m_91403_() { return connection; }
    /** The server's player of this client (the integrated server's side of the connection). */
    public ServerPlayer getServerPlayer() { return serverPlayer; }

    /** Joins the integrated server as the given server player: a client level and local player are made. */
    public void join(MinecraftServer server, ServerPlayer player) {
        this.serverPlayer = player;
        this.connection = new ClientPacketListener(server);
        this.f_91073_ = new ClientLevel();
        this.f_91074_ = new LocalPlayer(f_91073_, player.m_36316_());
        f_91074_.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        f_91073_.m_7967_(f_91074_);
    }

    /** After a respawn the server has a new player object for this client. */
    public void setServerPlayer(ServerPlayer player) { this.serverPlayer = player; }

    public void leave() {
        if (f_91074_ != null) MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(f_91074_));
        m_91152_(null);
        f_91074_ = null;
        f_91073_ = null;
        connection = null;
        serverPlayer = null;
    }

    /** setScreen: the old screen is removed, the new one initialised at the window size. */
    public void m_91152_(Screen screen) {
        if (f_91080_ != null) f_91080_.m_7861_();
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, WIDTH, HEIGHT);
    }

    /** The keyboard handler's part: a key goes to the open screen, or else to the key mappings. */
    public void pressKey(int key) {
        if (f_91080_ != null) f_91080_.m_7933_(key, 0, 0);
        else net.minecraft.client.KeyMapping.m_90835_(key);
    }

    /** A client tick: ClientTickEvent START, the screen's tick, END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91080_ != null) f_91080_.m_86600_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Draws one frame: the players of the client level, the HUD overlays, then the open screen. */
    public GuiGraphics renderFrame(int mouseX, int mouseY) {
        GuiGraphics g = new GuiGraphics();
        if (f_91073_ != null)
            for (var p : List.copyOf(f_91073_.m_6907_()))
                if (p instanceof net.minecraft.client.player.AbstractClientPlayer cp)
                    entityRenderDispatcher.m_114382_(cp).m_7392_(cp, cp.m_146908_(), 1.0F, new com.mojang.blaze3d.vertex.PoseStack(), new net.minecraft.client.renderer.MultiBufferSource() {}, 0xF000F0);
        f_91065_.render(g, 1.0F);
        if (f_91080_ != null) f_91080_.m_88315_(g, mouseX, mouseY, 1.0F);
        return g;
    }
}
