// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** A widget with bounds and a message. */
public abstract class AbstractWidget {
    protected int x, y, width, height;
    private Component message;
    public boolean f_93623_ = true;
    public boolean f_93624_ = true;
    private boolean hovered;

    /**
     * Only the message is drawn, centred; Minecraft's widget draws its own body through
     * renderWidget, and this stub draws none.
     */
    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void m_93666_(Component message) { this.message = message; }
    public boolean m_198029_() { return hovered; }

    public boolean m_5953_(double mx, double my) {
        return f_93623_ && f_93624_ && mx >= x && my >= y && mx < x + width && my < y + height;
    }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) return;
        hovered = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        g.m_280653_(net.minecraft.client.Minecraft.m_91087_().f_91062_, message, x + width / 2, y + (height - 8) / 2, f_93623_ ? 0xFFFFFF : 0xA0A0A0);
    }

    public boolean m_6375_(double mx, double my, int button) {
        // No click sound is played here, unlike Minecraft, which plays the button-down sound
        // before calling m_5716_.
        if (button != 0 || !m_5953_(mx, my)) return false;
        m_5716_(mx, my);
        return true;
    }

    public void m_5716_(double mx, double my) {}
}
