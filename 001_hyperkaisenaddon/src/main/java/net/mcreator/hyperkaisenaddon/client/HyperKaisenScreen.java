/*
 * Draws the addon's control menu with two tabs: the first tab is this screen, and clicking the
 * second opens BindingVowScreen with this screen as its argument. Init sends action 7 and adds one
 * toggle button for auto reverse cursed technique. Each frame, render reads AddonClientData: it
 * enables or locks the toggle according to ruleRCT, shows the toggle's state and a health-based
 * status line, and summarises how many binding vows are active. Clicking the toggle flips the
 * local flag and sends action 0.
 */
package net.mcreator.hyperkaisenaddon.client;

import java.util.List;

import net.mcreator.hyperkaisenaddon.HyperkaisenaddonMod;
import net.mcreator.hyperkaisenaddon.network.ModPackets;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class HyperKaisenScreen extends Screen {
    private static final int PANEL_W = 336;
    private static final int PANEL_H = 210;
    private static final int TAB_W = 128;
    private static final int TAB_H = 22;

    private static final int SHADOW = 0x66000000;
    private static final int PANEL_OUTER = 0xF0101625;
    private static final int PANEL_INNER = 0xEE09101C;
    private static final int CARD_BG = 0xD0121A2B;
    private static final int CARD_BG_ALT = 0xD0141121;
    private static final int CYAN = 0xFF33E8FF;
    private static final int CYAN_DIM = 0x5533E8FF;
    private static final int PURPLE = 0xFFAC7CFF;
    private static final int PURPLE_DIM = 0x55AC7CFF;
    private static final int GOLD = 0xFFFFC857;
    private static final int GOLD_DIM = 0x55FFC857;
    private static final int GREEN = 0xFF57F2B4;
    private static final int RED = 0xFFFF788C;
    private static final int WHITE = 0xFFF7F8FF;
    private static final int SOFT = 0xFFBAC7E5;
    private static final int MUTED = 0xFF7C8AA6;
    private static final int FOOTER = 0xFFCCB37A;

    private int guiLeft;
    private int guiTop;
    /**
     * Kept as a field so render can change its active state, visibility and label each frame.
     */
    private Button autoRctBtn;

    public HyperKaisenScreen() {
        super(Component.m_237113_("Hyper Kaisen"));
    }

    protected void m_7856_()
    {
        this.guiLeft = (this.f_96543_ - PANEL_W) / 2;
        // The panel is centred on a height of 340, the same height that render passes to
        // drawPanel.
        this.guiTop = (this.f_96544_ - 340) / 2;

        // Sent every time init runs, which includes each window resize.
        HyperkaisenaddonMod.PACKET_HANDLER.sendToServer(new ModPackets.ActionC2SPacket(7));

        this.autoRctBtn = this.m_142416_(Button.m_253074_(autoRctButtonText(), btn -> {
            // The local flag flips before the packet is sent, so the label and badge change
            // straight away without waiting for the server.
            AddonClientData.autoRCT = !AddonClientData.autoRCT;
            // x = guiLeft + 218. The card's text columns are cardW - 126 = 178px wide, ending at guiLeft +
            // 208, 10px left of the button.
            send(0);
        }).m_252987_(guiLeft + PANEL_W - 118, guiTop + 108, 96, 20).m_253136_());
    }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick)
    {
        this.m_280273_(g);

        drawPanel(g, guiLeft, guiTop, PANEL_W, 340, CYAN, CYAN_DIM);
        drawTab(g, guiLeft + 18, guiTop + 20, TAB_W, TAB_H, Component.m_237113_("Core Systems"), CYAN, CYAN_DIM, true);
        drawTab(g, guiLeft + 18 + TAB_W + 10, guiTop + 20, TAB_W, TAB_H, Component.m_237113_("Binding Vows"), PURPLE, PURPLE_DIM, false);

        drawWrappedText(g, Component.m_237113_("Hyper Kaisen Control Menu"), guiLeft + 18, guiTop + 8, PANEL_W - 36, WHITE, true, 1);

        int cardX = guiLeft + 16;
        int cardW = PANEL_W - 32;

        drawCard(g, cardX, guiTop + 64, cardW, 94, CYAN, CYAN_DIM, CARD_BG);
        drawWrappedText(g, Component.m_237113_("Auto Reverse Cursed Technique"), cardX + 14, guiTop + 76, cardW - 126, WHITE, true, 1);
        drawWrappedText(g, Component.m_237113_("Keeps healing ready and respects the server rule without leaving combat."), cardX + 14, guiTop + 94, cardW - 126, SOFT, false, 3);

        if (AddonClientData.ruleRCT)
        {
            // These are set again every frame, so the button comes back after a gamerule change
            // and its label follows autoRCT even when the flag changes elsewhere.
            this.autoRctBtn.f_93623_ = true;
            this.autoRctBtn.f_93624_ = true;
            this.autoRctBtn.m_93666_(autoRctButtonText());
            drawBadge(g, cardX + 14, guiTop + 132, 74, 16, AddonClientData.autoRCT ? Component.m_237113_("ONLINE") : Component.m_237113_("STANDBY"), AddonClientData.autoRCT ? GREEN : GOLD, 0x55222F44);
            drawWrappedText(g, autoRctStatusText(), cardX + 96, guiTop + 135, cardW - 112, WHITE, true, 1);
        }
        else
        {
            // Only active is cleared and visibility is left as it was, so a button that was shown
            // stays drawn but cannot be clicked.
            this.autoRctBtn.f_93623_ = false;
            drawBadge(g, cardX + 14, guiTop + 132, 66, 16, Component.m_237113_("LOCKED"), RED, 0x552B1620);
            drawWrappedText(g, Component.m_237113_("Disabled by server gamerule."), cardX + 88, guiTop + 135, cardW - 104, WHITE, true, 1);
        }

        drawCard(g, cardX, guiTop + 166, cardW, 32, PURPLE, PURPLE_DIM, CARD_BG_ALT);
        drawWrappedText(g, Component.m_237113_("Binding Vows and Blood Exchange"), cardX + 14, guiTop + 175, cardW - 126, WHITE, true, 1);
        // The badge spans guiLeft + 232 to guiLeft + 310, at the right of the purple card.
        drawBadge(g, guiLeft + PANEL_W - 104, guiTop + 174, 78, 16, bindingVowSummaryText(), bindingVowSummaryColor(), 0x55222F44);

        drawFooter(g);

        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button)
    {
        // This uses the second tab's drawn rectangle (guiLeft + 156 to + 284, guiTop + 20 to +
        // 42). It is checked before super, so a click of any mouse button there opens the vow
        // screen and is not passed on. The first tab has no click handling.
        if(isInside(mouseX, mouseY, guiLeft + 18 + TAB_W + 10, guiTop + 20, TAB_W, TAB_H))
        {
            Minecraft.m_91087_().m_91152_(new BindingVowScreen(this));
            return true;
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    private void drawPanel(GuiGraphics g, int x, int y, int w, int h, int accent, int accentDim)
    {
        g.m_280509_(x + 6, y + 7, x + w + 6, y + h + 7, SHADOW);
        g.m_280509_(x, y, x + w, y + h, PANEL_OUTER);
        g.m_280509_(x + 2, y + 2, x + w - 2, y + h - 2, PANEL_INNER);
        g.m_280509_(x, y, x + w, y + 3, accent);
        // The divider uses the dim accent colour at y + 54, between the tabs and the first card.
        g.m_280509_(x + 18, y + 54, x + w - 18, y + 55, accentDim);
    }

    private void drawTab(GuiGraphics g, int x, int y, int w, int h, Component label, int accent, int accentDim, boolean active)
    {
        // The active tab gets the dim accent fill and a full-accent 3px underline; inactive tabs
        // use fixed grey tones.
        g.m_280509_(x, y, x + w, y + h, active ? accentDim : 0xAA141B2C);
        g.m_280509_(x, y + h - 3, x + w, y + h, active ? accent : 0xFF2E3951);
        g.m_280653_(this.f_96547_, label.m_6881_().m_130940_(ChatFormatting.BOLD), x + w / 2, y + 7, active ? WHITE : SOFT);
    }

    private void drawCard(GuiGraphics g, int x, int y, int w, int h, int accent, int accentDim, int background)
    {
        g.m_280509_(x, y, x + w, y + h, background);
        g.m_280509_(x, y, x + 5, y + h, accent);
        g.m_280509_(x + 5, y, x + w, y + 1, accentDim);
        g.m_280509_(x + 5, y + h - 1, x + w, y + h, 0x66253043);
    }

    private void drawBadge(GuiGraphics g, int x, int y, int w, int h, Component text, int accent, int background)
    {
        g.m_280509_(x, y, x + w, y + h, background);
        g.m_280509_(x, y, x + 2, y + h, accent);
        // The label is bold and centred, in the same accent colour as the 2px left strip.
        g.m_280653_(this.f_96547_, text.m_6881_().m_130940_(ChatFormatting.BOLD), x + w / 2, y + 4, accent);
    }

    private void drawFooter(GuiGraphics g)
    {
        g.m_280614_(this.f_96547_, Component.m_237113_("made by: ashfall").m_130940_(ChatFormatting.BOLD), 8, this.f_96544_ - 12, FOOTER, false);
    }

    private void drawWrappedText(GuiGraphics g, Component text, int x, int y, int width, int color, boolean bold, int maxLines)
    {
        Component component = text;
        if(bold)
        {
            component = component.m_6881_().m_130940_(ChatFormatting.BOLD);
        }

        List<FormattedCharSequence> lines = this.f_96547_.m_92923_(component, width);
        int lineCount = Math.min(lines.size(), maxLines);
        for(int i = 0; i < lineCount; i++)
        {
            g.m_280649_(this.f_96547_, lines.get(i), x, y + i * 10, color, false);
        }
    }

    private boolean isInside(double mouseX, double mouseY, int x, int y, int w, int h)
    {
        // Half-open bounds: with x = 156 and w = 128, mouseX 156.0 is inside and 284.0 is outside.
        return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
    }

    private Component autoRctButtonText()
    {
        return Component.m_237113_(AddonClientData.autoRCT ? "Disable" : "Enable");
    }

    /**
     * The checks run in order: the offline flag wins first, then a missing player, and only after
     * that is health compared.
     */
    private Component autoRctStatusText()
    {
        Minecraft mc = Minecraft.m_91087_();
        if(!AddonClientData.autoRCT)
        {
            return Component.m_237113_("Auto RCT is currently offline.");
        }

        if(mc.f_91074_ == null)
        {
            return Component.m_237113_("Waiting for player data.");
        }

        // Any health below maximum reports healing as ready; at full health the status reads as
        // armed and waiting.
        if(mc.f_91074_.m_21223_() < mc.f_91074_.m_21233_())
        {
            return Component.m_237113_("Healing is actively ready.");
        }

        return Component.m_237113_("Armed and waiting for damage.");
    }

    /**
     * Counts six flags. For example, vow1Active and bloodExchangeActive both true give "2 ACTIVE",
     * and no true flags give "READY". When the rule is off, the result is "DISABLED" whatever the
     * flags are.
     */
    private Component bindingVowSummaryText()
    {
        if(!AddonClientData.ruleBindingVow)
        {
            return Component.m_237113_("DISABLED");
        }

        int activeCount = 0;
        if(AddonClientData.vow1Active) activeCount++;
        if(AddonClientData.vow2Active) activeCount++;
        if(AddonClientData.vow3Active) activeCount++;
        if(AddonClientData.vow4Active) activeCount++;
        if(AddonClientData.bloodExchangeActive) activeCount++;
        if(AddonClientData.vow6Active) activeCount++;

        return activeCount > 0 ? Component.m_237113_(activeCount + " ACTIVE") : Component.m_237113_("READY");
    }

    /**
     * The colour follows the summary text (red when disabled, purple when any flag is set, gold
     * otherwise), so it must check the same six flags that bindingVowSummaryText counts.
     */
    private int bindingVowSummaryColor()
    {
        if(!AddonClientData.ruleBindingVow)
        {
            return RED;
        }

        if(AddonClientData.vow1Active || AddonClientData.vow2Active || AddonClientData.vow3Active || AddonClientData.vow4Active || AddonClientData.bloodExchangeActive || AddonClientData.vow6Active)
        {
            return PURPLE;
        }

        return GOLD;
    }

    private void send(int action)
    {
        HyperkaisenaddonMod.PACKET_HANDLER.sendToServer(new ModPackets.ActionC2SPacket(action));
    }

    public boolean m_7043_()
    {
        // The game keeps running while this menu is open.
        return false;
    }
}
