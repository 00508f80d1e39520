// Stand-in for Forge 47: not the real class, only the members this mod uses.
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

/** The in-game HUD: it renders the registered overlays, in order, every frame. */
public class ForgeGui {
    private static final List<IGuiOverlay> OVERLAYS = new ArrayList<>();

    private final Minecraft minecraft;

    public ForgeGui(Minecraft minecraft) { this.minecraft = minecraft; }

    public static void addOverlay(IGuiOverlay overlay) { OVERLAYS.add(overlay); }

    public void render(GuiGraphics g, float partialTick) {
        for (IGuiOverlay o : OVERLAYS) o.render(this, g, partialTick, Minecraft.WIDTH, Minecraft.HEIGHT);
    }
}
