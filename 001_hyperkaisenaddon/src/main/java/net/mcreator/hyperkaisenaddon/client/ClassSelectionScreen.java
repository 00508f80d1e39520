/*
 * Shows a paged chooser of seven player classes, four per page, and sends the chosen class's
 * action id to the server. Init centres the panel and calls rebuildPage, which recreates the
 * select and page buttons for currentPage. Render draws the cards and descriptions at y positions
 * that match those buttons. When forcedChoice is set, Escape is disabled and closing only works
 * once AddonClientData.playerClass is nonzero.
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

public class ClassSelectionScreen extends Screen {
    private static final int PANEL_W = 336;
    private static final int PANEL_H = 290;
    /**
     * Together with TOTAL_CLASSES this gives ceil(7 / 4) = 2 pages: four classes on the first page
     * and three on the second.
     */
    private static final int CLASSES_PER_PAGE = 4;
    /**
     * Must equal the number of CLASS_DATA rows, because both loops index CLASS_DATA with values up
     * to TOTAL_CLASSES - 1.
     */
    private static final int TOTAL_CLASSES = 7;

    private static final int SHADOW = 0x66000000;
    private static final int PANEL_OUTER = 0xF0101625;
    private static final int PANEL_INNER = 0xEE09101C;
    private static final int CARD_BG = 0xD0121A2B;
    private static final int LINE = 0xFF55627A;
    private static final int EDGE = 0xFF90A0BD;
    private static final int WHITE = 0xFFF7F8FF;
    private static final int SOFT = 0xFFBAC7E5;
    private static final int MUTED = 0xFF7C8AA6;
    private static final int FOOTER = 0xFFCCB37A;
    private static final int CYAN = 0xFF33E8FF;
    private static final int CYAN_DIM = 0x5533E8FF;

    /**
     * When true, Escape and closing are blocked and the header tells the player a class is
     * required.
     */
    private final boolean forcedChoice;
    private int guiLeft;
    private int guiTop;

    /**
     * Zero-based page index. It survives a window resize because init rebuilds the buttons from
     * this value.
     */
    private int currentPage = 0;

    /**
     * Each row holds the button label, the action id sent to the server (stored as text and parsed
     * in rebuildPage), and the description drawn beside the button.
     */
    private static final String[][] CLASS_DATA = {
            {"Warrior",    "12", "More M1 damage and physical technique damage"},
            {"Healer",     "13", "Better RCT healing and more max health"},
            {"Blacksmith", "14", "More sword and weapon damage"},
            {"Mage",       "15", "More technique damage and cursed energy recovery"},
            {"Assassin",   "23", "+15% speed, -10% HP, +30% backstab damage"},
            {"Tank",       "24", "+20 HP, 15% damage reduction, -15% damage dealt"},
            {"Summoner",   "25", "+12% technique damage and +8 CE regen/sec"}
    };

    public ClassSelectionScreen(boolean forcedChoice) {
        super(Component.m_237113_("Choose Your Class"));
        this.forcedChoice = forcedChoice;
    }

    @Override
    protected void m_7856_() {
        // Centres the panel. On a window smaller than the panel, guiLeft or guiTop goes negative and the
        // panel runs off-screen.
        guiLeft = (this.f_96543_ - PANEL_W) / 2;
        guiTop = (this.f_96544_ - PANEL_H) / 2;
        rebuildPage();
    }

    private void rebuildPage() {
        // Clears every widget before adding the current page's buttons, so paging does not stack
        // old class or navigation buttons.
        this.m_169413_();

        int startIdx = currentPage * CLASSES_PER_PAGE;
        // On page 1, startIdx = 4 and endIdx = min(8, 7) = 7, so only slots 0 to 2 get buttons.
        int endIdx = Math.min(startIdx + CLASSES_PER_PAGE, TOTAL_CLASSES);

        for (int i = startIdx; i < endIdx; i++) {
            int slot = i - startIdx;
            // Buttons sit 6px below the card top (cards start at guiTop + 56), keeping the 20px button
            // inside the 36px card.
            int y = guiTop + 62 + slot * 44;
            // The id text must be a plain integer, or parseInt throws while the screen is being
            // built.
            int actionId = Integer.parseInt(CLASS_DATA[i][1]);
            this.m_142416_(createSelectButton(guiLeft + 18, y, CLASS_DATA[i][0], actionId));
        }

        // Ceiling division: (7 + 4 - 1) / 4 = 2.
        int totalPages = (TOTAL_CLASSES + CLASSES_PER_PAGE - 1) / CLASSES_PER_PAGE;
        // Back appears only after the first page and Next only before the last, so currentPage
        // stays within 0..totalPages-1.
        if (currentPage > 0) {
            this.m_142416_(Button.m_253074_(Component.m_237113_("◀ Back"), btn -> {
                currentPage--;
                rebuildPage();
            }).m_252987_(guiLeft + 18, guiTop + PANEL_H - 32, 80, 20).m_253136_());
        }
        if (currentPage < totalPages - 1) {
            this.m_142416_(Button.m_253074_(Component.m_237113_("Next ▶"), btn -> {
                currentPage++;
                rebuildPage();
            }).m_252987_(guiLeft + PANEL_W - 98, guiTop + PANEL_H - 32, 80, 20).m_253136_());
        }
    }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);

        drawPanel(g, guiLeft, guiTop, PANEL_W, PANEL_H);
        drawWrappedText(g, Component.m_237113_("Choose Your Class"), guiLeft + 24, guiTop + 12, 288, WHITE, true, 1);
        drawWrappedText(g, Component.m_237113_("Choose a class that grants permanent player bonuses."), guiLeft + 24, guiTop + 30, 288, SOFT, false, 2);
        drawWrappedText(g,
                Component.m_237113_(forcedChoice ? "A class must be chosen before you continue." : "Choose your class."),
                guiLeft + 24, guiTop + 48, 288, FOOTER, true, 1);

        // These bounds repeat the ones in rebuildPage and must stay the same, so that each card is
        // drawn under its button.
        int startIdx = currentPage * CLASSES_PER_PAGE;
        int endIdx = Math.min(startIdx + CLASSES_PER_PAGE, TOTAL_CLASSES);
        int totalPages = (TOTAL_CLASSES + CLASSES_PER_PAGE - 1) / CLASSES_PER_PAGE;

        for (int i = startIdx; i < endIdx; i++) {
            int slot = i - startIdx;
            // Each card is 36px tall on a 44px step, which leaves an 8px gap between cards.
            int y = guiTop + 56 + slot * 44;
            drawCard(g, guiLeft + 14, y, 308, 36);
            // The description column starts right of the 140px button (which ends at guiLeft + 158) and
            // stops at guiLeft + 314, inside the card edge at guiLeft + 322.
            drawWrappedText(g, Component.m_237113_(CLASS_DATA[i][2]), guiLeft + 166, y + 12, 148, MUTED, false, 2);
        }

        // The page label is centred between the Back and Next buttons, slightly lower than their
        // top edge; on the second page it reads "Page 2/2".
        g.m_280653_(this.f_96547_, Component.m_237113_("Page " + (currentPage + 1) + "/" + totalPages), guiLeft + PANEL_W / 2, guiTop + PANEL_H - 28, SOFT);

        drawFooter(g);

        // Widgets are drawn after the custom panel and cards, so the buttons appear on top of
        // them.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    private Button createSelectButton(int x, int y, String label, int action) {
        // The lambda captures this row's action id, so each button sends its own class id.
        return Button.m_253074_(Component.m_237113_(label), btn -> selectClass(action))
                .m_252987_(x, y, 140, 20)
                .m_253136_();
    }

    private void drawPanel(GuiGraphics g, int x, int y, int w, int h) {
        // The shadow is the panel rectangle shifted 6px right and 7px down, and is drawn first so
        // the panel covers all of it except that offset.
        g.m_280509_(x + 6, y + 7, x + w + 6, y + h + 7, SHADOW);
        g.m_280509_(x, y, x + w, y + h, PANEL_OUTER);
        g.m_280509_(x + 2, y + 2, x + w - 2, y + h - 2, PANEL_INNER);
        g.m_280509_(x, y, x + w, y + 3, EDGE);
        // The thin divider sits at y + 52, under the header text and just above the first card at
        // y + 56.
        g.m_280509_(x + 18, y + 52, x + w - 18, y + 53, LINE);
    }

    private void drawCard(GuiGraphics g, int x, int y, int w, int h) {
        g.m_280509_(x, y, x + w, y + h, CARD_BG);
        g.m_280509_(x, y, x + 3, y + h, EDGE);
        g.m_280509_(x + 3, y, x + w, y + 1, LINE);
        g.m_280509_(x + 5, y + h - 1, x + w, y + h, 0x66253043);
    }

    private void drawFooter(GuiGraphics g) {
        g.m_280614_(this.f_96547_, Component.m_237113_("made by: ashfall").m_130940_(ChatFormatting.BOLD), 8, this.f_96544_ - 12, FOOTER, false);
    }

    /**
     * Splits the text to the given width and draws at most maxLines lines, 10px apart; any extra
     * lines are dropped. Bold text is styled on a copy, so the caller's component is left
     * unchanged.
     */
    private void drawWrappedText(GuiGraphics g, Component text, int x, int y, int width, int color, boolean bold, int maxLines) {
        Component component = bold ? text.m_6881_().m_130940_(ChatFormatting.BOLD) : text;
        List<FormattedCharSequence> lines = this.f_96547_.m_92923_(component, width);
        int lineCount = Math.min(lines.size(), maxLines);
        for (int i = 0; i < lineCount; i++) {
            g.m_280649_(this.f_96547_, lines.get(i), x, y + i * 10, color, false);
        }
    }

    private void selectClass(int action) {
        // The screen closes right after sending, without waiting for a reply;
        // AddonClientData.playerClass is not set here.
        HyperkaisenaddonMod.PACKET_HANDLER.sendToServer(new ModPackets.ActionC2SPacket(action));
        Minecraft.m_91087_().m_91152_(null);
    }

    @Override
    public void m_7379_() {
        // With a forced choice, close requests are ignored until the client already holds a
        // nonzero playerClass.
        if (!forcedChoice || AddonClientData.playerClass != 0) {
            super.m_7379_();
        }
    }

    @Override
    public boolean m_6913_() {
        // Escape closes the screen only when the choice is optional.
        return !forcedChoice;
    }

    @Override
    public boolean m_7043_() {
        // The game keeps running while this screen is open.
        return false;
    }
}
