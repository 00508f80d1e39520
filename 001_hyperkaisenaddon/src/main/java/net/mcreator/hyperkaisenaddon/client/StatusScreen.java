/*
 * Draws a centred status panel that compares the player's technique and physical XP. It re-reads
 * the static fields of AddonClientData on every frame and turns them into levels, progress and
 * bonuses through StatusXPUtil. m_7856_ sets guiLeft and guiTop, adds the close button and sends
 * action 7 to the server. Every drawing method positions itself from guiLeft and guiTop, so
 * m_7856_ must run before m_88315_. One drawStatusCard routine draws both cards, switching
 * colours, data and bonus text on its boolean flag.
 */
package net.mcreator.hyperkaisenaddon.client;

import net.mcreator.hyperkaisenaddon.HyperkaisenaddonMod;
import net.mcreator.hyperkaisenaddon.network.ModPackets;
import net.mcreator.hyperkaisenaddon.util.StatusXPUtil;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Large wide status screen. Shows Technique and Physical cards side by side,
 * with progress bars for each.
 */
public class StatusScreen extends Screen {

    // ── Dimensions ────────────────────────────────────────────────────────
    private static final int PANEL_W   = 368;
    /**
     * The vertical layout fits inside this height: the cards run from guiTop + 56 to guiTop + 188,
     * the close button from guiTop + 196 to guiTop + 216, and the bottom stripe from guiTop + 220
     * to guiTop + 222.
     */
    private static final int PANEL_H   = 224;
    /**
     * Two cards plus three 16 px gaps give 3 * 16 + 2 * 160 = 368, exactly PANEL_W, so changing
     * CARD_W means changing PANEL_W as well.
     */
    private static final int CARD_W    = 160;
    private static final int CARD_H    = 132;

    // ── Colours ───────────────────────────────────────────────────────────
    private static final int BG_OUTER  = 0xF2050B18;
    private static final int BG_INNER  = 0xEE080D20;
    private static final int SHADOW    = 0x66000000;
    private static final int DIVIDER   = 0xFF111A2A;

    // Techniques (Cool)
    private static final int TECH_A    = 0xFF35E3FF;
    private static final int TECH_B    = 0xFF1B8CF2;
    /**
     * This has the same RGB as TECH_A but an alpha byte of only 0x28, so the card glow is a faint
     * tint rather than a solid block; PHYS_DIM follows the same pattern.
     */
    private static final int TECH_DIM  = 0x2835E3FF;
    private static final int TECH_BAR1 = 0xFF0D4F82;
    private static final int TECH_BAR2 = 0xFF28C2E8;
    private static final int TECH_FILL = 0xFF35E3FF;

    // Physique (Warm)
    private static final int PHYS_A    = 0xFFFF9820;
    private static final int PHYS_B    = 0xFFFF5E10;
    private static final int PHYS_DIM  = 0x28FF9820;
    private static final int PHYS_BAR1 = 0xFF6A2D00;
    private static final int PHYS_BAR2 = 0xFFE07A10;
    private static final int PHYS_FILL = 0xFFFF9820;

    // Shared
    private static final int WHITE     = 0xFFFAF8FF;
    private static final int SOFT      = 0xFFD4C7EE;
    private static final int MUTED     = 0xFF8A7EA8;
    private static final int GOLD      = 0xFFFFC857;
    private static final int SUB       = 0xFF55496A;

    /**
     * These hold the panel's top-left corner and stay zero until m_7856_ first runs; all drawing
     * offsets are taken from them.
     */
    private int guiLeft, guiTop;

    public StatusScreen() {
        super(Component.m_237113_("Hyper Status"));
    }

    /**
     * The close button is 96 px wide and starts at guiLeft + 184 - 48 = guiLeft + 136, so its
     * middle lines up with the panel centre. The packet is sent from this method, so it goes out
     * each time the method runs, not once per frame.
     */
    @Override
    protected void m_7856_() {
        // Centring: a 480 px wide screen gives guiLeft = (480 - 368) / 2 = 56.
        guiLeft = (this.f_96543_  - PANEL_W) / 2;
        // The same centring applies vertically. A screen shorter than 224 px makes guiTop
        // negative, so the panel starts above the top edge.
        guiTop = (this.f_96544_ - PANEL_H) / 2;

        // Close button (bottom-centre)
        this.m_142416_(Button.m_253074_(
                Component.m_237113_("\u00d7  Close"),
                btn -> this.m_7379_()
            ).m_252987_(guiLeft + PANEL_W / 2 - 48, guiTop + PANEL_H - 28, 96, 20).m_253136_());

        // Send action 7 to the server
        HyperkaisenaddonMod.PACKET_HANDLER.sendToServer(
            new ModPackets.ActionC2SPacket(7));
    }

    /**
     * The order matters: the background call comes first and super.m_88315_ comes last. Everything
     * drawn by drawPanel, drawTitle and the cards therefore lies under the widgets added with
     * m_142416_, such as the close button.
     */
    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float pt) {
        this.m_280273_(g);
        drawPanel(g);
        drawTitle(g);

        int cardY   = guiTop + 56;
        int tech_cx = guiLeft + 16;
        // 16 + 160 + 16 = guiLeft + 192. The card ends at guiLeft + 352, which leaves the same 16 px margin
        // as on the left.
        int phys_cx = guiLeft + 16 + CARD_W + 16;

        drawStatusCard(g, tech_cx, cardY, CARD_W, CARD_H, /*tech*/true);
        drawStatusCard(g, phys_cx, cardY, CARD_W, CARD_H, /*tech*/false);

        // Centre divider between the two cards
        int midX = guiLeft + 16 + CARD_W + 8;
        // midX = guiLeft + 184, the middle of the 16 px gap between the cards. The line is 2 px wide
        // and inset 8 px from the card's top and bottom.
        g.m_280509_(midX - 1, cardY + 8, midX + 1, cardY + CARD_H - 8, DIVIDER);

        super.m_88315_(g, mouseX, mouseY, pt);
    }

    // ── Main panel ────────────────────────────────────────────────────────

    private void drawPanel(GuiGraphics g) {
        // Drop shadow and background layers
        g.m_280509_(guiLeft + 4, guiTop + 4, guiLeft + PANEL_W + 4, guiTop + PANEL_H + 4, SHADOW);
        g.m_280509_(guiLeft,     guiTop,     guiLeft + PANEL_W,      guiTop + PANEL_H,     BG_OUTER);
        g.m_280509_(guiLeft + 1, guiTop + 1, guiLeft + PANEL_W - 1,  guiTop + PANEL_H - 1, BG_INNER);

        // Top accent stripe
        g.m_280509_(guiLeft + 2, guiTop + 2, guiLeft + PANEL_W - 2, guiTop + 4, TECH_A);

        // Bottom accent stripe
        g.m_280509_(guiLeft + 2, guiTop + PANEL_H - 4, guiLeft + PANEL_W - 2, guiTop + PANEL_H - 2, PHYS_FILL);

        // Faint inner top glow
        g.m_280509_(guiLeft + 2, guiTop + 4, guiLeft + PANEL_W - 2, guiTop + 7, TECH_DIM);

        // Title underline
        g.m_280509_(guiLeft + 4, guiTop + 42, guiLeft + PANEL_W - 4, guiTop + 43, DIVIDER);
    }

    private void drawTitle(GuiGraphics g) {
        int cx = guiLeft + PANEL_W / 2;

        // Title backdrop
        g.m_280509_(guiLeft + 2, guiTop + 8, guiLeft + PANEL_W - 2, guiTop + 38, 0xCC090E1C);

        // Title text flanked by coloured dashes
        String title = "HYPER  STATUS";
        int tw = f_96547_.m_92895_(title);
        // The dashes stop 6 px short of the title. With a measured width tw of 80, the left dash
        // ends at cx - 46 = guiLeft + 138 and the right dash starts at guiLeft + 230.
        g.m_280509_(guiLeft + 14, guiTop + 19, cx - tw / 2 - 6, guiTop + 20, TECH_A);
        g.m_280509_(cx + tw / 2 + 6, guiTop + 19, guiLeft + PANEL_W - 14, guiTop + 20, PHYS_A);
        g.m_280137_(f_96547_, "§l" + title, cx, guiTop + 12, GOLD);

        // The level lookups get the cap clamped to at least 1 by Math.max, while the MAX test and
        // the shown "Cap" use the raw game-rule value.
        int cap = AddonClientData.levelCap;
        int techLv = StatusXPUtil.computeLevel(AddonClientData.techXP, Math.max(1, cap));
        int physLv = StatusXPUtil.computeLevel(AddonClientData.physXP, Math.max(1, cap));
        // The § sequences are Minecraft formatting codes that colour the text after them, and §7
        // switches back to grey after each value. With techLv 12, physLv 40 and cap 40, the line
        // reads "Tech 12 • Phys MAX • Cap 40".
        String sub = "Tech §b" + (techLv >= cap ? "MAX" : techLv) +
                     "§7  •  Phys §6" + (physLv >= cap ? "MAX" : physLv) +
                     "§7  •  Cap §e" + cap;
        g.m_280137_(f_96547_, sub, cx, guiTop + 27, MUTED);
    }

    // ── Status card ───────────────────────────────────────────────────────

    private void drawStatusCard(GuiGraphics g, int cx, int cy, int w, int h, boolean isTech) {
        int accent  = isTech ? TECH_A   : PHYS_A;
        int mid     = isTech ? TECH_B   : PHYS_B;
        int bar1    = isTech ? TECH_BAR1 : PHYS_BAR1;
        int bar2    = isTech ? TECH_BAR2 : PHYS_BAR2;
        int glow    = isTech ? TECH_DIM  : PHYS_DIM;

        // Here the clamped cap also drives the MAX test, so a cap of 0 behaves like a cap of 1 on
        // the cards.
        int cap = Math.max(1, AddonClientData.levelCap);
        long xp = isTech ? AddonClientData.techXP : AddonClientData.physXP;
        int  level = StatusXPUtil.computeLevel(xp, cap);

        // Card background
        g.m_280509_(cx, cy, cx + w, cy + h, 0xCC0D1428);

        // Left accent bar
        g.m_280509_(cx,     cy,     cx + 3,     cy + h,     accent);
        // Top accent line
        g.m_280509_(cx,     cy,     cx + w,     cy + 2,     accent);
        // Faint inner glow
        g.m_280509_(cx + 3, cy + 2, cx + w,     cy + h,     glow);

        // ── Header ──
        String label = isTech ? "TECHNIQUE" : "PHYSICAL";
        g.m_280056_(f_96547_, "§l" + label, cx + 8, cy + 5, accent, false);
        // Small divider under header
        g.m_280509_(cx + 3, cy + 16, cx + w, cy + 17, mid);

        // ── Level big number ──
        String lvlStr = level >= cap ? "§a§lMAX" : "§l" + level;
        g.m_280137_(f_96547_, lvlStr, cx + w / 2, cy + 22, WHITE);

        // ── XP progress bar ──
        int bx = cx + 8;
        int by = cy + 36;
        // With the 160 px card the bar is 144 px wide, which leaves a 142 px interior inside the 1
        // px border.
        int bw = w - 16;
        int bh = 11;

        // Bar outer border
        g.m_280509_(bx,         by,         bx + bw,     by + bh,     0xFF070B16);
        // Bar inner background
        g.m_280509_(bx + 1,     by + 1,     bx + bw - 1, by + bh - 1, 0xFF0F1A2C);

        float progress;
        if (level >= cap) {
            progress = 1.0f;
        } else {
            long into = StatusXPUtil.xpIntoLevel(xp, level, cap);
            long needed = StatusXPUtil.xpForLevel(level + 1);
            // The needed > 0 check avoids dividing by zero, and Math.min keeps the ratio at most
            // 1. For example, 30 XP into a level that needs 120 gives 0.25.
            progress = needed > 0 ? Math.min(1.0f, (float) into / needed) : 0.0f;
        }
        // The cast truncates, so 142 * 0.25 = 35.5 gives a 35 px fill.
        int fillW = (int)((bw - 2) * progress);

        // Two-tone fill inside bar
        if (fillW > 0) {
            // The fill splits into two tones. For a 35 px fill, half is 17, so bar1 covers 17 px
            // and bar2 covers the remaining 18.
            int half = fillW / 2;
            g.m_280509_(bx + 1,        by + 1, bx + 1 + half,    by + bh - 1, bar1);
            g.m_280509_(bx + 1 + half, by + 1, bx + 1 + fillW,   by + bh - 1, bar2);
        }

        // Bar border in accent colour (all four sides)
        g.m_280509_(bx,         by,         bx + bw,     by + 1,     accent);
        g.m_280509_(bx,         by + bh-1,  bx + bw,     by + bh,    accent);
        g.m_280509_(bx,         by,         bx + 1,       by + bh,   accent);
        g.m_280509_(bx + bw-1,  by,         bx + bw,     by + bh,    accent);

        // Progress percentage overlaid on bar
        if (fillW > 12) {
            // The label appears only when the fill is at least 13 px, which needs progress of
            // about 9.2% across the 142 px interior. The int cast truncates, so 0.259 shows as
            // 25%.
            String pctText = (int)(progress * 100) + "%";
            g.m_280137_(f_96547_, pctText, bx + bw / 2, by + 2, 0xBBFFFFFF);
        }

        // ── XP text ──
        String xpLine;
        if (level >= cap) {
            xpLine = "§aMAX LEVEL REACHED";
        } else {
            long into  = StatusXPUtil.xpIntoLevel(xp, level, cap);
            long needed = StatusXPUtil.xpForLevel(level + 1);
            xpLine = "§7" + into + " / " + needed + " XP";
        }
        g.m_280137_(f_96547_, xpLine, cx + w / 2, by + bh + 3, SOFT);

        // ── Bonus line ──
        String bonusLine;
        if (isTech) {
            // The technique bonus is used as a percentage directly, but the physical value is
            // multiplied by 100 because the code treats it as a fraction, so 0.125 shows as
            // +12.5%. The %% in each format prints a literal percent sign.
            double pct = StatusXPUtil.getTechDamageBonusPct(level, cap);
            bonusLine = String.format("§b+%.1f%%§7 technique damage", pct);
        } else {
            double resistancePct = StatusXPUtil.getPhysResReductionFactor(level, cap) * 100.0;
            bonusLine = String.format("§6+%.1f%%§7 phys. resistance", resistancePct);
        }
        g.m_280137_(f_96547_, bonusLine, cx + w / 2, by + bh + 15, SOFT);

        // ── Total XP and next-level hint ──
        g.m_280137_(f_96547_,
                "§8Total: " + xp + " XP",
                cx + w / 2, by + bh + 27, SUB);

        // Unlike the XP line above, this line shows a total XP threshold from totalXpAtLevel, and
        // it is skipped at the cap.
        if (level < cap) {
            long next = StatusXPUtil.totalXpAtLevel(level + 1);
            g.m_280137_(f_96547_,
                    "§8Next lvl at " + next + " XP",
                    cx + w / 2, by + bh + 38, SUB);
        }
    }

    // ── Misc ──────────────────────────────────────────────────────────────

    @Override
    public boolean m_7043_() { return false; }
}
