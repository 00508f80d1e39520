// Stand-in for Forge 47: not the real class, only the members this mod uses.
package net.minecraftforge.client.event;

import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

/** Fired on the mod bus: overlays registered here are drawn on the HUD every frame. */
public class RegisterGuiOverlaysEvent extends Event {
    public void registerAboveAll(String id, IGuiOverlay overlay) { ForgeGui.addOverlay(overlay); }
}
