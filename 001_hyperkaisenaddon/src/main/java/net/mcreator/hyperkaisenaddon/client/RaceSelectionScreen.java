/*
 * Shows a three-card race picker. In manual mode the player picks a card and confirms it in a
 * popup; in random mode a timed roulette spins across the cards and then reveals a result. Layout
 * is measured from the panel's top-left corner, which is worked out when the buttons are built.
 * The per-frame draw reads shared state (pending race, popup flag, roulette counters, hover and
 * glow fades) that the button callbacks and the per-tick roulette update write. Accepting sends
 * one action packet to the server and closes the screen, and the popup buttons and the three
 * select buttons are always toggled as opposite sets.
 */
package net.mcreator.hyperkaisenaddon.client;

import java.util.List;
import java.util.Random;

import net.mcreator.hyperkaisenaddon.HyperkaisenaddonMod;
import net.mcreator.hyperkaisenaddon.network.ModPackets;
import net.mcreator.hyperkaisenaddon.util.PlayerRaceUtil;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;

public class RaceSelectionScreen extends Screen {
    private static final int PANEL_W = 446;
    private static final int PANEL_H = 304;
    private static final int CARD_W = 126;
    private static final int CARD_H = 144;

    private static final int SHADOW = 0x77000000;
    private static final int PANEL_OUTER = 0xF010111A;
    private static final int PANEL_INNER = 0xEE070B12;
    private static final int CARD_BG = 0xD0121623;
    private static final int CARD_ALT = 0xD0141022;
    private static final int WHITE = 0xFFF7F8FF;
    private static final int SOFT = 0xFFB8C4DE;
    private static final int MUTED = 0xFF7F8AA6;
    private static final int GOLD = 0xFFE0BF74;
    private static final int BLUE = 0xFF67B7FF;
    private static final int PURPLE = 0xFFC27AFF;
    private static final int RED = 0xFFFF6E74;
    private static final int ROULETTE = 0xFF74D7A7;

    /**
     * The spin lasts 120 ticks and the result then holds for 40 more, so the popup opens at tick
     * 160.
     */
    private static final int ROULETTE_SPIN_TICKS = 120;
    private static final int ROULETTE_REVEAL_PAUSE = 40;
    private static final int ROULETTE_TOTAL = ROULETTE_SPIN_TICKS + ROULETTE_REVEAL_PAUSE;
    /**
     * Race ids 1, 2 and 3 in card order, left to right; the roulette cycles through this array by
     * index.
     */
    private static final int[] RACE_SEQUENCE = new int[] {1, 2, 3};

    private int guiLeft;
    private int guiTop;

    private final boolean randomMode;
    private Button curserButton;
    private Button spiritButton;
    private Button incarnateButton;
    private Button confirmButton;
    private Button cancelButton;

    private int hoveredRace = 0;
    private float hoverAlpha = 0.0F;
    /**
     * Race awaiting acceptance, with 0 meaning none; confirmRace does nothing while it is 0.
     */
    private int pendingRace = 0;
    private boolean confirmPopup = false;

    private boolean rouletteRunning = false;
    private boolean rouletteFinished = false;
    private int rouletteTicks = 0;
    private int rouletteDisplayRace = 1;
    /**
     * Set once before the spin starts and shown from tick 120 onward; it also becomes pendingRace
     * when the popup opens.
     */
    private int rouletteFinalRace = 0;
    private int rouletteStep = 0;
    private int nextSwitchTick = 0;
    private float cardGlow = 0.0F;
    /**
     * Only values 1 to 3 are honoured; anything else, such as 0, makes the screen roll a random
     * race itself.
     */
    private final int forcedRandomRace;

    public RaceSelectionScreen(boolean randomMode, int forcedRandomRace) {
        super(Component.m_237113_("Race Changer"));
        this.randomMode = randomMode;
        this.forcedRandomRace = forcedRandomRace;
    }

    @Override
    protected void m_7856_() {
        // Centres the 446×304 panel. Every card, button and popup position below is an offset from
        // guiLeft and guiTop.
        this.guiLeft = (this.f_96543_ - PANEL_W) / 2;
        this.guiTop = (this.f_96544_ - PANEL_H) / 2;

        // This 260×100 box must match the one drawn in renderConfirmationPopup so that Accept and
        // Cancel, at popupY + 68, land inside it.
        int popupW = 260;
        int popupH = 100;
        int popupX = this.guiLeft + PANEL_W / 2 - popupW / 2;
        int popupY = this.guiTop + PANEL_H / 2 - popupH / 2;

        // Each select button sits 12 pixels inside its card, for example 18 + 12 = 30, and is
        // CARD_W - 24 = 102 wide, which centres it under the card.
        this.curserButton = this.m_142416_(
                this.createSelectButton(this.guiLeft + 30, this.guiTop + 174, "Select", 1));
        this.spiritButton = this.m_142416_(
                this.createSelectButton(this.guiLeft + 168, this.guiTop + 174, "Select", 2));
        this.incarnateButton = this.m_142416_(
                this.createSelectButton(this.guiLeft + 306, this.guiTop + 174, "Select", 3));

        this.confirmButton = this.m_142416_(Button
                .m_253074_(Component.m_237113_("Accept"), b -> this.confirmRace())
                .m_252987_(popupX + 22, popupY + 68, 96, 20).m_253136_());
        this.cancelButton = this.m_142416_(Button
                .m_253074_(Component.m_237113_("Cancel"), b -> this.closeConfirmation())
                .m_252987_(popupX + popupW - 118, popupY + 68, 96, 20).m_253136_());
        this.confirmButton.f_93623_ = false;
        this.cancelButton.f_93623_ = false;

        // In random mode the select buttons stay disabled, because the roulette makes the choice.
        this.curserButton.f_93623_ = !this.randomMode;
        this.spiritButton.f_93623_ = !this.randomMode;
        this.incarnateButton.f_93623_ = !this.randomMode;

        // init runs again on every resize; the popup buttons follow the open popup, and the
        // roll and spin happen only once.
        if (this.confirmPopup) {
            this.setPopupButtonsVisible(true);
        }
        if (this.randomMode && !this.rouletteRunning && !this.rouletteFinished) {
            // With forcedRandomRace 2 the result is 2; with 0 or 5 it is a random pick among the
            // three ids.
            this.rouletteFinalRace = this.forcedRandomRace >= 1 && this.forcedRandomRace <= 3
                    ? this.forcedRandomRace
                    : RACE_SEQUENCE[new Random().nextInt(3)];
            this.startRoulette();
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(g);

        this.drawPanel(g, this.guiLeft, this.guiTop, PANEL_W, PANEL_H);

        this.drawCentered(g, Component.m_237113_("Race Changer").m_130940_(ChatFormatting.BOLD),
                this.guiLeft + PANEL_W / 2, this.guiTop + 16, WHITE);
        if (this.randomMode) {
            this.drawCentered(g, Component.m_237113_("Destiny chooses your race..."), this.guiLeft + PANEL_W / 2, this.guiTop + 34, SOFT);
        } else {
            this.drawCentered(g, Component.m_237113_("Choose your Jujutsu race"), this.guiLeft + PANEL_W / 2, this.guiTop + 34, SOFT);
        }

        int[] cardXs = {this.guiLeft + 18, this.guiLeft + 156, this.guiLeft + 294};
        int[] cardBgs = {CARD_BG, CARD_ALT, CARD_BG};
        Component[] titles = {Component.m_237113_("Curser Sorcerer"), Component.m_237113_("Cursed Spirit"),
                Component.m_237113_("Sorcerer Incarnate")};
        Component[] subtitles = {Component.m_237113_("Balanced RCT user"), Component.m_237113_("High CE monster"),
                Component.m_237113_("Offensive vessel")};
        for (int i = 0; i < 3; i++) {
            int raceId = RACE_SEQUENCE[i];
            // A card is highlighted only in random mode once a spin has started, and only while
            // the roulette is showing that card's race.
            boolean active = this.randomMode && (this.rouletteRunning || this.rouletteFinished)
                    && this.rouletteDisplayRace == raceId;
            this.drawRaceCard(g, cardXs[i], this.guiTop + 64, CARD_W, CARD_H,
                    active ? brighten(cardBgs[i], 0.40F) : cardBgs[i],
                    this.getAccent(raceId), titles[i], subtitles[i], active);
        }

        if (this.randomMode) {
            this.drawRouletteStatus(g);
        }

        // The superclass draws the widgets over the cards. The hover fade is updated before the
        // hover box is drawn so that the box uses this frame's alpha, and the popup comes last so
        // its dark overlay covers everything.
        super.m_88315_(g, mouseX, mouseY, partialTicks);
        this.updateHoverFade();
        this.renderHoverInfo(g);

        if (this.confirmPopup) {
            this.renderConfirmationPopup(g);
        }
    }

    @Override
    public void m_86600_() {
        // The roulette advances once per client tick, not per frame, and also eases cardGlow.
        if (this.randomMode) {
            this.tickRoulette();
        }
    }

    private Button createSelectButton(int x, int y, String label, int raceId) {
        return Button.m_253074_(Component.m_237113_(label), b -> this.openConfirmation(raceId))
                .m_252987_(x, y, CARD_W - 24, 20).m_253136_();
    }

    private void drawPanel(GuiGraphics g, int x, int y, int w, int h) {
        g.m_280509_(x + 8, y + 9, x + w + 8, y + h + 9, SHADOW);
        g.m_280509_(x, y, x + w, y + h, PANEL_OUTER);
        g.m_280509_(x + 2, y + 2, x + w - 2, y + h - 2, PANEL_INNER);
        g.m_280509_(x, y, x + w, y + 3, GOLD);
        g.m_280509_(x + 24, y + 48, x + w - 24, y + 49, 0x554E5A77);
    }

    private void drawRaceCard(GuiGraphics g, int x, int y, int w, int h, int bg, int accent,
                              Component title, Component subtitle, boolean active) {
        if (active) {
            // At full glow this alpha is 0x78 (120). The two overlapping rectangles make the outer
            // one-pixel ring fainter than the inner ring.
            int glowAlpha = (int) (this.cardGlow * 0x78);
            int glowColor = (glowAlpha << 24) | (accent & 0x00FFFFFF);
            g.m_280509_(x - 3, y - 3, x + w + 3, y + h + 3, glowColor);
            g.m_280509_(x - 2, y - 2, x + w + 2, y + h + 2, glowColor);
        }

        g.m_280509_(x, y, x + w, y + h, bg);
        g.m_280509_(x, y, x + 4, y + h, accent);
        g.m_280509_(x + 4, y, x + w, y + 1, 0x66414E68);
        if (active) {
            // Lays a white wash of up to 0x1E alpha over the card body, fading in with cardGlow.
            int innerGlow = ((int) (this.cardGlow * 0x1E) << 24) | 0x00FFFFFF;
            g.m_280509_(x + 4, y + 1, x + w, y + h, innerGlow);
        }
        g.m_280509_(x + 16, y + 18, x + w - 16, y + 56, 0x1CFFFFFF);
        g.m_280509_(x + 16, y + 68, x + w - 16, y + 69, 0x223B465E);
        int titleColor = active ? GOLD : WHITE;
        this.drawWrappedCentered(g, title.m_6881_().m_130940_(ChatFormatting.BOLD), x + w / 2, y + 22, w - 28, titleColor, 2);
        this.drawWrappedCentered(g, subtitle, x + w / 2, y + 82, w - 24, MUTED, 2);
    }

    private void renderHoverInfo(GuiGraphics g) {
        if (this.randomMode) {
            return;
        }
        this.hoveredRace = this.getHoveredRace();
        int alpha = (int) (this.hoverAlpha * 255.0F);
        // Skips the box while it is almost invisible (alpha 6 or less, about 2%), when no select
        // button is hovered, or while the popup is open.
        if (alpha <= 6 || this.hoveredRace == 0 || this.confirmPopup) {
            return;
        }

        // The fade value goes into the top byte of the colour, so the box and its gold line fade
        // together.
        int bg = alpha << 24 | 0x09111C;
        int line = Math.min(255, alpha) << 24 | 0xC1A35C;
        int x = this.guiLeft + 18;
        int y = this.guiTop + PANEL_H - 70;
        int w = PANEL_W - 36;
        g.m_280509_(x, y, x + w, y + 48, bg);
        g.m_280509_(x, y, x + w, y + 1, line);
        this.drawCentered(g, this.getHoverTitle(this.hoveredRace), this.guiLeft + PANEL_W / 2, y + 7, WHITE);
        this.drawWrappedCentered(g, this.getHoverBody(this.hoveredRace), this.guiLeft + PANEL_W / 2, y + 21, w - 20, SOFT, 2);
    }

    private void renderConfirmationPopup(GuiGraphics g) {
        // Darkens the whole screen behind the popup, not just the panel.
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x88000000);
        int popupW = 260;
        int popupH = 100;
        int x = this.guiLeft + PANEL_W / 2 - popupW / 2;
        int y = this.guiTop + PANEL_H / 2 - popupH / 2;
        g.m_280509_(x + 6, y + 6, x + popupW + 6, y + popupH + 6, 0x66000000);
        g.m_280509_(x, y, x + popupW, y + popupH, 0xF0121621);
        g.m_280509_(x + 2, y + 2, x + popupW - 2, y + popupH - 2, 0xEE0A0E17);
        // A random result tints the popup's top bar with the rolled race's colour; a manual choice
        // uses gold.
        int topColor = this.randomMode ? this.getAccentForRace(this.pendingRace) : GOLD;
        g.m_280509_(x, y, x + popupW, y + 2, topColor);

        if (this.randomMode) {
            this.drawCentered(g, Component.m_237113_("Your Destiny").m_130940_(ChatFormatting.BOLD), x + popupW / 2, y + 12, GOLD);
            this.drawCentered(g, Component.m_237113_("You are a " + PlayerRaceUtil.getRaceName(this.pendingRace) + "!").m_130940_(ChatFormatting.BOLD),
                    x + popupW / 2, y + 30, this.getAccentForRace(this.pendingRace));
            this.drawCentered(g, Component.m_237113_("This will consume the item."), x + popupW / 2, y + 48, MUTED);
        } else {
            this.drawCentered(g, Component.m_237113_("Confirm Race").m_130940_(ChatFormatting.BOLD), x + popupW / 2, y + 12, WHITE);
            this.drawCentered(g, Component.m_237113_("Apply " + PlayerRaceUtil.getRaceName(this.pendingRace) + "?"), x + popupW / 2, y + 32, SOFT);
            this.drawCentered(g, Component.m_237113_("This will consume the item."), x + popupW / 2, y + 48, MUTED);
        }
    }

    private void updateHoverFade() {
        if (this.randomMode) {
            this.hoverAlpha = 0.0F;
            return;
        }
        int newHoveredRace = this.getHoveredRace();
        // The hover box fades in while a select button is hovered and no popup is open, and fades
        // out otherwise.
        float target = newHoveredRace != 0 && !this.confirmPopup ? 1.0F : 0.0F;
        this.hoverAlpha = Mth.m_14179_(0.18F, this.hoverAlpha, target);
    }

    private int getHoveredRace() {
        // Uses the hover state of the three select buttons, so a race counts as hovered only while
        // its button's flags allow it.
        if (this.curserButton.m_198029_()) {
            return 1;
        }
        if (this.spiritButton.m_198029_()) {
            return 2;
        }
        if (this.incarnateButton.m_198029_()) {
            return 3;
        }
        return 0;
    }

    private Component getHoverTitle(int raceId) {
        return switch (raceId) {
            case 1 -> Component.m_237113_("Curser Sorcerer");
            case 2 -> Component.m_237113_("Cursed Spirit");
            case 3 -> Component.m_237113_("Sorcerer Incarnate");
            default -> Component.m_237119_();
        };
    }

    private Component getHoverBody(int raceId) {
        return switch (raceId) {
            case 1 -> Component.m_237113_("Can use RCT and gains 15% more cursed energy recovery.");
            case 2 -> Component.m_237113_("Cannot use RCT, takes damage from it, and gains 15% more total cursed energy.");
            case 3 -> Component.m_237113_("Can use RCT and deals increased damage with cursed techniques.");
            default -> Component.m_237119_();
        };
    }

    private void openConfirmation(int raceId) {
        this.pendingRace = raceId;
        this.confirmPopup = true;
        this.setPopupButtonsVisible(true);
    }

    private void closeConfirmation() {
        // A rolled result cannot be rolled again, so Cancel closes the screen instead of going
        // back to the cards.
        if (this.randomMode && this.rouletteFinished) {
            Minecraft.m_91087_().m_91152_(null);
            return;
        }
        this.pendingRace = 0;
        this.confirmPopup = false;
        this.setPopupButtonsVisible(false);
    }

    private void confirmRace() {
        if (this.pendingRace == 0) {
            return;
        }
        // Random mode sends action 19 without the race id, while manual mode sends the id's mapped
        // action; either way the screen then closes.
        if (this.randomMode) {
            HyperkaisenaddonMod.PACKET_HANDLER.sendToServer(new ModPackets.ActionC2SPacket(19));
        } else {
            HyperkaisenaddonMod.PACKET_HANDLER.sendToServer(new ModPackets.ActionC2SPacket(getActionForRace(this.pendingRace)));
        }
        Minecraft.m_91087_().m_91152_(null);
    }

    /**
     * Maps races 1, 2 and 3 to actions 16, 17 and 18, and any other id to 7.
     */
    private int getActionForRace(int raceId) {
        return switch (raceId) {
            case 1 -> 16;
            case 2 -> 17;
            case 3 -> 18;
            default -> 7;
        };
    }

    /**
     * Switches both flags on Accept and Cancel to the given value and sets the select buttons the
     * opposite way. The select buttons' other flag also stays off in random mode, so they can
     * never be used there.
     */
    private void setPopupButtonsVisible(boolean visible) {
        this.confirmButton.f_93623_ = visible;
        this.cancelButton.f_93623_ = visible;
        this.confirmButton.f_93624_ = visible;
        this.cancelButton.f_93624_ = visible;
        this.curserButton.f_93624_ = !visible;
        this.spiritButton.f_93624_ = !visible;
        this.incarnateButton.f_93624_ = !visible;
        this.curserButton.f_93623_ = !visible && !this.randomMode;
        this.spiritButton.f_93623_ = !visible && !this.randomMode;
        this.incarnateButton.f_93623_ = !visible && !this.randomMode;
    }

    private void startRoulette() {
        if (this.rouletteRunning) {
            return;
        }
        this.rouletteRunning = true;
        this.rouletteFinished = false;
        this.rouletteTicks = 0;
        this.rouletteStep = 0;
        // The first switch happens on tick 2, and the display starts on race 1.
        this.nextSwitchTick = 2;
        this.rouletteDisplayRace = RACE_SEQUENCE[0];
    }

    private void tickRoulette() {
        float glowTarget = this.rouletteRunning || this.rouletteFinished ? 1.0F : 0.0F;
        this.cardGlow = Mth.m_14179_(0.15F, this.cardGlow, glowTarget);
        if (!this.rouletteRunning) {
            return;
        }

        this.rouletteTicks++;
        // At tick 2 the progress is 2/120, giving an interval of 2 + (int)(18 × 0.00028) = 2. At
        // tick 60 the progress is 0.5, giving 2 + (int)4.5 = 6. At tick 120 and later the interval
        // is 20.
        if (this.rouletteTicks >= this.nextSwitchTick) {
            this.rouletteStep++;
            this.rouletteDisplayRace = RACE_SEQUENCE[this.rouletteStep % RACE_SEQUENCE.length];
            // Switch interval grows quadratically so the spin slows down towards the end
            float progress = Math.min(1.0F, this.rouletteTicks / (float) ROULETTE_SPIN_TICKS);
            int interval = 2 + (int) (18.0F * progress * progress);
            this.nextSwitchTick = this.rouletteTicks + interval;
        }

        // This runs after the switch logic, so a switch that lands at or after tick 120 is
        // overwritten on the same tick and the final race stays on show during the pause.
        if (this.rouletteTicks >= ROULETTE_SPIN_TICKS) {
            this.rouletteDisplayRace = this.rouletteFinalRace;
            // At tick 160 the spin stops and the result popup opens. Because rouletteRunning turns
            // false, later ticks only ease the glow.
            if (this.rouletteTicks >= ROULETTE_TOTAL) {
                this.rouletteRunning = false;
                this.rouletteFinished = true;
                this.pendingRace = this.rouletteFinalRace;
                this.confirmPopup = true;
                this.setPopupButtonsVisible(true);
            }
        }
    }

    private void drawRouletteStatus(GuiGraphics g) {
        int x = this.guiLeft + 18;
        int y = this.guiTop + PANEL_H - 62;
        int w = PANEL_W - 36;
        g.m_280509_(x, y, x + w, y + 40, 0x9909111C);
        g.m_280509_(x, y, x + w, y + 1, 0x66C1A35C);

        if (this.rouletteRunning) {
            float progress = Math.min(1.0F, this.rouletteTicks / (float) ROULETTE_SPIN_TICKS);
            // The gold fill is drawn first and the translucent white track over its full width
            // second, so the track tints the filled part too.
            int barW = (int) ((w - 20) * progress);
            g.m_280509_(x + 10, y + 32, x + 10 + barW, y + 35, GOLD);
            g.m_280509_(x + 10, y + 32, x + w - 10, y + 35, 0x33FFFFFF);
            Component title = Component.m_237113_("Rolling...").m_130940_(ChatFormatting.BOLD);
            Component name = Component.m_237113_(PlayerRaceUtil.getRaceName(this.rouletteDisplayRace));
            this.drawCentered(g, title, this.guiLeft + PANEL_W / 2, y + 6, ROULETTE);
            this.drawCentered(g, name, this.guiLeft + PANEL_W / 2, y + 19, this.getAccentForRace(this.rouletteDisplayRace));
        } else if (this.rouletteFinished) {
            Component title = Component.m_237113_("Result: " + PlayerRaceUtil.getRaceName(this.rouletteFinalRace)).m_130940_(ChatFormatting.BOLD);
            this.drawCentered(g, title, this.guiLeft + PANEL_W / 2, y + 12, this.getAccentForRace(this.rouletteFinalRace));
        }
    }

    private int getAccent(int raceId) {
        // Uses the same active test as the card loop in the draw method, so the highlighted card's
        // accent strip turns gold whatever its race.
        boolean active = this.randomMode && (this.rouletteRunning || this.rouletteFinished) && this.rouletteDisplayRace == raceId;
        if (active) {
            return GOLD;
        }
        return this.getAccentForRace(raceId);
    }

    private int getAccentForRace(int raceId) {
        return switch (raceId) {
            case 1 -> BLUE;
            case 2 -> PURPLE;
            case 3 -> RED;
            default -> WHITE;
        };
    }

    /**
     * Adds amount × 255 to each colour channel, capped at 255, and keeps the alpha. For example,
     * CARD_BG 0xD0121623 at 0.40 adds 102 to each channel: red 18 becomes 120, green 22 becomes
     * 124 and blue 35 becomes 137, with alpha still 0xD0.
     */
    private static int brighten(int color, float amount) {
        int a = color >> 24 & 0xFF;
        int r = Math.min(255, (int) ((color >> 16 & 0xFF) + 255.0F * amount));
        int g = Math.min(255, (int) ((color >> 8 & 0xFF) + 255.0F * amount));
        int b = Math.min(255, (int) ((color & 0xFF) + 255.0F * amount));
        return a << 24 | r << 16 | g << 8 | b;
    }

    private void drawCentered(GuiGraphics g, Component text, int x, int y, int color) {
        g.m_280653_(this.f_96547_, text, x, y, color);
    }

    private void drawWrappedCentered(GuiGraphics g, Component text, int centerX, int y, int width, int color, int maxLines) {
        // Splits the text to fit the width and draws at most maxLines lines, 10 pixels apart. Each
        // line is centred on its own measured width, and any extra lines are dropped.
        List<FormattedCharSequence> lines = this.f_96547_.m_92923_(text, width);
        int lineCount = Math.min(lines.size(), maxLines);
        for (int i = 0; i < lineCount; i++) {
            int lineWidth = this.f_96547_.m_92724_(lines.get(i));
            g.m_280649_(this.f_96547_, lines.get(i), centerX - lineWidth / 2, y + i * 10, color, false);
        }
    }

    /**
     * Reports false while the popup is open or the roulette is still spinning, and true otherwise.
     */
    public boolean m_6913_() {
        return !this.confirmPopup && !this.rouletteRunning;
    }

    /**
     * Always reports false.
     */
    public boolean m_7043_() {
        return false;
    }
}
