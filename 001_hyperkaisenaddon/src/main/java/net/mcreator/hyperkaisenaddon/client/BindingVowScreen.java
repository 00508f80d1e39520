/*
 * Draws a paged panel of seven binding-vow cards, three per page, each with a button that sends a
 * numbered action to the server through the mod's packet handler. Layout is computed twice:
 * rebuildPage places the current page's buttons, and the render override draws the cards at
 * matching y positions, so card heights and gaps must agree in both loops. Button states and
 * labels are refreshed every frame from AddonClientData, and the five plain toggle buttons also
 * flip their flag locally before sending. Clicking the left tab shows the parent screen again, and
 * Back/Next change currentPage and rebuild the buttons.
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

public class BindingVowScreen extends Screen {
    private static final int PANEL_W = 432;
    private static final int PANEL_H = 360;
    private static final int TAB_W = 128;
    private static final int TAB_H = 22;
    private static final int GAP = 8;
    private static final int BUTTON_W = 88;
    private static final int CARD_SHORT_H = 62;
    private static final int CARD_TALL_H = 70;
    /**
     * These two values set both loops and the page count: 7 vows in pages of 3 gives (7 + 2) / 3 =
     * 3 pages, and the last page holds only index 6.
     */
    private static final int VOWS_PER_PAGE = 3;
    private static final int TOTAL_VOWS = 7;

    /**
     * Colours are ARGB ints. Each *_DIM variant keeps its colour's RGB with alpha 0x55, e.g.
     * PURPLE 0xFFA96EFF and PURPLE_DIM 0x55A96EFF.
     */
    private static final int SHADOW = 0x66000000;
    private static final int PANEL_OUTER = 0xF0141122;
    private static final int PANEL_INNER = 0xEE0D0916;
    private static final int CARD_BG = 0xD0131929;
    private static final int WHITE = 0xFFF8F3FF;
    private static final int SOFT = 0xFFD4C7EE;
    private static final int MUTED = 0xFFA38EBE;
    private static final int PURPLE = 0xFFA96EFF;
    private static final int PURPLE_DIM = 0x55A96EFF;
    private static final int CYAN = 0xFF35E3FF;
    private static final int CYAN_DIM = 0x5535E3FF;
    private static final int GOLD = 0xFFFFC857;
    private static final int GOLD_DIM = 0x55FFC857;
    private static final int RED = 0xFFFF788C;
    private static final int RED_DIM = 0x55FF788C;
    private static final int GREEN = 0xFF5AF0B7;
    private static final int GREEN_DIM = 0x555AF0B7;
    private static final int INDIGO = 0xFF6C7AFF;
    private static final int INDIGO_DIM = 0x556C7AFF;
    private static final int FOOTER = 0xFFCCB37A;

    /**
     * Screen shown again when the Core Systems tab is clicked.
     */
    private final Screen parent;
    private int guiLeft;
    private int guiTop;

    /**
     * References only to buttons on the current page. Buttons for vows on other pages stay null,
     * and updateButtons checks for null before using them.
     */
    private Button vow1Btn;
    private Button vow2Btn;
    private Button vow3Btn;
    private Button vow4Btn;
    private Button bloodExchangeBtn;
    private Button vow5Btn;
    private Button vow6Btn;
    private Button nextBtn;
    private Button backBtn;
    private int currentPage = 0;

    public BindingVowScreen(Screen parent) {
        super(Component.m_237113_("Binding Vows"));
        this.parent = parent;
    }

    /**
     * Computes the panel origin from the screen's width and height fields, then builds the page.
     * The origin must be set first because rebuildPage positions every button from guiLeft and
     * guiTop.
     */
    @Override
    protected void m_7856_() {
        // Centres the panel, e.g. a 480-wide screen gives guiLeft = (480 - 432) / 2 = 24.
        this.guiLeft = (this.f_96543_ - PANEL_W) / 2;
        this.guiTop = (this.f_96544_ - PANEL_H) / 2;

        rebuildPage();
    }

    /**
     * Removes the current widgets and adds only those for currentPage. It runs on setup and from
     * the Back/Next handlers, and nulling every field stops updateButtons from updating a button
     * left over from another page.
     */
    private void rebuildPage() {
        this.m_169413_();
        // Clear button references
        this.vow1Btn = null;
        this.vow2Btn = null;
        this.vow3Btn = null;
        this.vow4Btn = null;
        this.bloodExchangeBtn = null;
        this.vow5Btn = null;
        this.vow6Btn = null;
        this.nextBtn = null;
        this.backBtn = null;

        // Add buttons for current page
        int cardX = this.guiLeft + 16;
        int cardW = PANEL_W - 32;
        // Buttons sit at the card's right edge with a 14 px margin: guiLeft + 16 + 400 - 88 - 14 =
        // guiLeft + 314.
        int buttonX = cardX + cardW - BUTTON_W - 14;
        int cardY = this.guiTop + 72;

        int startVow = currentPage * VOWS_PER_PAGE;
        // Clamped so the last page stops at the final vow. Page 2 gives startVow 6 and endVow
        // min(9, 7) = 7, so it shows one card.
        int endVow = Math.min(startVow + VOWS_PER_PAGE, TOTAL_VOWS);

        for (int i = startVow; i < endVow; i++) {
            // Indices 1 and 2 use the taller card for their extra status line, and their buttons
            // sit 4 px lower (cardY + 25 instead of + 21). This height must match what
            // renderVowCard returns, or later buttons drift off their cards.
            int cardHeight = (i == 1 || i == 2) ? CARD_TALL_H : CARD_SHORT_H;
            switch (i) {
            case 0 -> {
                // Toggle buttons flip the client flag at once, before any server reply, so the
                // badge and label change on the next frame. The number passed to send selects the
                // server action.
                this.vow1Btn = this.m_142416_(Button.m_253074_(Component.m_237113_("Enable"),
                        b -> { AddonClientData.vow1Active = !AddonClientData.vow1Active; send(1); })
                        .m_252987_(buttonX, cardY + 21, BUTTON_W, 20).m_253136_());
                cardY += cardHeight + GAP;
            }
            case 1 -> {
                // No local flag changes here. Inactive sends 2. Once active, it sends 3 only after
                // vow2Timer reaches zero, so clicks during the free-CE window do nothing.
                this.vow2Btn = this.m_142416_(Button.m_253074_(Component.m_237113_("Commit"), b -> {
                    if (!AddonClientData.vow2Active) send(2);
                    else if (AddonClientData.vow2Timer <= 0) send(3);
                }).m_252987_(buttonX, cardY + 25, BUTTON_W, 20).m_253136_());
                cardY += cardHeight + GAP;
            }
            case 2 -> {
                // Sends 4 only when the burst is not running and both the lock and cooldown timers
                // are at or below zero. There is no action that ends a running burst from this
                // button.
                this.vow3Btn = this.m_142416_(Button.m_253074_(Component.m_237113_("Start"), b -> {
                    if (!AddonClientData.vow3Active && AddonClientData.vow3LockTimer <= 0
                            && AddonClientData.vow3Cooldown <= 0) {
                        send(4);
                    }
                }).m_252987_(buttonX, cardY + 25, BUTTON_W, 20).m_253136_());
                cardY += cardHeight + GAP;
            }
            case 3 -> {
                this.vow4Btn = this.m_142416_(Button.m_253074_(Component.m_237113_("Enable"),
                        b -> { AddonClientData.vow4Active = !AddonClientData.vow4Active; send(5); })
                        .m_252987_(buttonX, cardY + 21, BUTTON_W, 20).m_253136_());
                cardY += cardHeight + GAP;
            }
            case 4 -> {
                this.bloodExchangeBtn = this.m_142416_(Button.m_253074_(Component.m_237113_("Enable"),
                        b -> { AddonClientData.bloodExchangeActive = !AddonClientData.bloodExchangeActive; send(6); })
                        .m_252987_(buttonX, cardY + 21, BUTTON_W, 20).m_253136_());
                cardY += cardHeight + GAP;
            }
            case 5 -> {
                this.vow5Btn = this.m_142416_(Button.m_253074_(Component.m_237113_("Enable"),
                        b -> { AddonClientData.vow5Active = !AddonClientData.vow5Active; send(22); })
                        .m_252987_(buttonX, cardY + 21, BUTTON_W, 20).m_253136_());
                cardY += cardHeight + GAP;
            }
            case 6 -> {
                this.vow6Btn = this.m_142416_(Button.m_253074_(Component.m_237113_("Enable"),
                        b -> { AddonClientData.vow6Active = !AddonClientData.vow6Active; send(20); })
                        .m_252987_(buttonX, cardY + 21, BUTTON_W, 20).m_253136_());
                cardY += cardHeight + GAP;
            }
            // Only indices outside 0..6 reach this branch, and the loop bounds never produce them.
            default -> {}
            }
        }

        // Navigation buttons
        int totalPages = (TOTAL_VOWS + VOWS_PER_PAGE - 1) / VOWS_PER_PAGE;
        // Page 0 cards end at guiTop + 72 + 62 + 8 + 70 + 8 + 70 = guiTop + 290, above the nav row at guiTop +
        // 314.
        int navY = this.guiTop + PANEL_H - 46;
        // Back is added only from page 1 on, and Next only before the last page, so currentPage
        // stays within 0..totalPages - 1.
        if (currentPage > 0) {
            this.backBtn = this.m_142416_(Button.m_253074_(Component.m_237113_("◀ Back"),
                    b -> { currentPage--; rebuildPage(); })
                    .m_252987_(this.guiLeft + 18, navY, 80, 20).m_253136_());
        }
        if (currentPage < totalPages - 1) {
            this.nextBtn = this.m_142416_(Button.m_253074_(Component.m_237113_("Next ▶"),
                    b -> { currentPage++; rebuildPage(); })
                    .m_252987_(this.guiLeft + PANEL_W - 98, navY, 80, 20).m_253136_());
        }
    }

    /**
     * updateButtons runs before anything is drawn, so button labels and states reflect the latest
     * AddonClientData values in this same frame. The superclass call comes last, after all the
     * panel fills.
     */
    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);
        updateButtons();

        drawPanel(g, this.guiLeft, this.guiTop, PANEL_W, PANEL_H);
        drawTab(g, this.guiLeft + 18, this.guiTop + 20, TAB_W, TAB_H, Component.m_237113_("Core Systems"), CYAN, CYAN_DIM, false);
        drawTab(g, this.guiLeft + 18 + TAB_W + 10, this.guiTop + 20, TAB_W, TAB_H, Component.m_237113_("Binding Vows"),
                PURPLE, PURPLE_DIM, true);

        drawWrappedText(g, Component.m_237113_("Binding Vow Registry"), this.guiLeft + 18, this.guiTop + 8, PANEL_W - 36, WHITE, true, 1);
        drawWrappedText(g, Component.m_237113_("Trade safety, output and recovery for sharper cursed-energy control."),
                this.guiLeft + 18, this.guiTop + 48, PANEL_W - 36, SOFT, false, 2);

        int cardX = this.guiLeft + 16;
        int cardW = PANEL_W - 32;
        int textW = cardW - BUTTON_W - 42;
        // textW = 400 - 88 - 42 = 270. badgeX = cardX + 210, so an 88-wide badge ends at cardX +
        // 298, where the button column starts.
        int badgeX = cardX + cardW - BUTTON_W - 102;
        int cardY = this.guiTop + 72;

        int startVow = currentPage * VOWS_PER_PAGE;
        int endVow = Math.min(startVow + VOWS_PER_PAGE, TOTAL_VOWS);

        // Must walk the same index range and add the same GAP as rebuildPage so that each card
        // lines up with its button.
        for (int i = startVow; i < endVow; i++) {
            int cardHeight = renderVowCard(g, i, cardX, cardY, cardW, textW, badgeX);
            cardY += cardHeight + GAP;
        }

        // Page indicator
        int totalPages = (TOTAL_VOWS + VOWS_PER_PAGE - 1) / VOWS_PER_PAGE;
        // Centred at the panel midpoint (guiLeft + 216), 4 px below navY (guiTop + 314), between
        // the Back and Next slots.
        g.m_280653_(this.f_96547_, Component.m_237113_("Page " + (currentPage + 1) + "/" + totalPages).m_130940_(ChatFormatting.BOLD),
                this.guiLeft + PANEL_W / 2, this.guiTop + PANEL_H - 42, SOFT);

        // Disabled notice
        if (!AddonClientData.ruleBindingVow) {
            drawWrappedText(g, Component.m_237113_("Binding Vows are disabled by server gamerule."), this.guiLeft + 18, this.guiTop + PANEL_H - 22, PANEL_W - 36, RED, true, 1);
        }

        drawFooter(g);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /**
     * Draws one card by index and returns its height so the caller can advance cardY. Cases 1 and
     * 2 return CARD_TALL_H, matching what rebuildPage assumed for their buttons. An unknown index
     * draws nothing but still returns the short height.
     */
    private int renderVowCard(GuiGraphics g, int vowIndex, int cardX, int cardY, int cardW, int textW, int badgeX) {
        return switch (vowIndex) {
        case 0 -> {
            drawCard(g, cardX, cardY, cardW, CARD_SHORT_H, GOLD, GOLD_DIM);
            drawWrappedText(g, Component.m_237113_("Fragile Vessel"), cardX + 14, cardY + 10, textW, WHITE, true, 1);
            drawWrappedText(g, Component.m_237113_("+35% technique damage. Nearby mobs within 16 blocks gain Resistance I."),
                    cardX + 14, cardY + 26, textW, SOFT, false, 3);
            drawBadge(g, badgeX, cardY + 10, 74, 16, AddonClientData.vow1Active ? Component.m_237113_("ACTIVE") : Component.m_237113_("OFF"),
                    AddonClientData.vow1Active ? GREEN : MUTED, 0x55222F44);
            yield CARD_SHORT_H;
        }
        case 1 -> {
            drawCard(g, cardX, cardY, cardW, CARD_TALL_H, RED, RED_DIM);
            drawWrappedText(g, Component.m_237113_("Exchange of Survival"), cardX + 14, cardY + 10, textW, WHITE, true, 1);
            drawWrappedText(g, Component.m_237113_("-50% Max HP while active. Free CE refill for 30s on commit. 3min cooldown after release."),
                    cardX + 14, cardY + 26, textW, SOFT, false, 4);
            // The badge text, badge colour and status line come from three helpers that test vow
            // 2's state in the same order, so they always describe the same state.
            drawBadge(g, badgeX, cardY + 10, 88, 16, vow2BadgeText(), vow2BadgeColor(), 0x55222F44);
            drawWrappedText(g, vow2StatusText(), cardX + 14, cardY + 52, textW, WHITE, true, 1);
            yield CARD_TALL_H;
        }
        case 2 -> {
            drawCard(g, cardX, cardY, cardW, CARD_TALL_H, CYAN, CYAN_DIM);
            drawWrappedText(g, Component.m_237113_("Burst Window"), cardX + 14, cardY + 10, textW, WHITE, true, 1);
            drawWrappedText(g, Component.m_237113_("+50% technique damage for 30s. 60s technique lock + 3min cooldown after burst ends."),
                    cardX + 14, cardY + 26, textW, SOFT, false, 4);
            drawBadge(g, badgeX, cardY + 10, 88, 16, vow3BadgeText(), vow3BadgeColor(), 0x55222F44);
            drawWrappedText(g, vow3StatusText(), cardX + 14, cardY + 52, textW, WHITE, true, 1);
            yield CARD_TALL_H;
        }
        case 3 -> {
            drawCard(g, cardX, cardY, cardW, CARD_SHORT_H, GREEN, GREEN_DIM);
            drawWrappedText(g, Component.m_237113_("Steady Output"), cardX + 14, cardY + 10, textW, WHITE, true, 1);
            drawWrappedText(g, Component.m_237113_("+20% technique damage + Speed I when below 30% HP. +15% damage taken at all times."),
                    cardX + 14, cardY + 26, textW, SOFT, false, 3);
            drawBadge(g, badgeX, cardY + 10, 74, 16, AddonClientData.vow4Active ? Component.m_237113_("ACTIVE") : Component.m_237113_("OFF"),
                    AddonClientData.vow4Active ? GREEN : MUTED, 0x55222F44);
            yield CARD_SHORT_H;
        }
        case 4 -> {
            drawCard(g, cardX, cardY, cardW, CARD_SHORT_H, PURPLE, PURPLE_DIM);
            drawWrappedText(g, Component.m_237113_("Blood Exchange"), cardX + 14, cardY + 10, textW, WHITE, true, 1);
            drawWrappedText(g, Component.m_237113_("HP converts to CE at 0.1 HP per 1 CE. Drains continuously until 1 HP minimum."),
                    cardX + 14, cardY + 26, textW, SOFT, false, 3);
            drawBadge(g, badgeX, cardY + 10, 86, 16, AddonClientData.bloodExchangeActive ? Component.m_237113_("EXCHANGE") : Component.m_237113_("OFF"),
                    AddonClientData.bloodExchangeActive ? RED : MUTED, 0x55222F44);
            yield CARD_SHORT_H;
        }
        case 5 -> {
            drawCard(g, cardX, cardY, cardW, CARD_SHORT_H, RED, RED_DIM);
            drawWrappedText(g, Component.m_237113_("One-Eyed Sacrifice"), cardX + 14, cardY + 10, textW, WHITE, true, 1);
            drawWrappedText(g, Component.m_237113_("+50% technique damage. You lose sight in your left eye — half the screen is blind."),
                    cardX + 14, cardY + 26, textW, SOFT, false, 3);
            drawBadge(g, badgeX, cardY + 10, 74, 16, AddonClientData.vow5Active ? Component.m_237113_("ACTIVE") : Component.m_237113_("OFF"),
                    AddonClientData.vow5Active ? GREEN : MUTED, 0x55222F44);
            yield CARD_SHORT_H;
        }
        case 6 -> {
            drawCard(g, cardX, cardY, cardW, CARD_SHORT_H, INDIGO, INDIGO_DIM);
            drawWrappedText(g, Component.m_237113_("Cursed Suppression"), cardX + 14, cardY + 10, textW, WHITE, true, 1);
            drawWrappedText(g, Component.m_237113_("-50% technique damage. 3x CE regeneration rate. Toggle on/off freely."),
                    cardX + 14, cardY + 26, textW, SOFT, false, 3);
            drawBadge(g, badgeX, cardY + 10, 74, 16, AddonClientData.vow6Active ? Component.m_237113_("ACTIVE") : Component.m_237113_("OFF"),
                    AddonClientData.vow6Active ? GREEN : MUTED, 0x55222F44);
            yield CARD_SHORT_H;
        }
        default -> CARD_SHORT_H;
        };
    }

    /**
     * Checks the Core Systems tab before anything else, so a click there shows the parent and is
     * consumed. The hit box is the same rectangle as the first drawTab call, so the two must
     * change together. Other clicks fall through to the superclass.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // "Core Systems" tab clickable — navigates back
        if (isInside(mouseX, mouseY, this.guiLeft + 18, this.guiTop + 20, TAB_W, TAB_H)) {
            Minecraft.m_91087_().m_91152_(parent);
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * A vow's button is usable only if the server rule allows vows and either that vow is on or
     * none is. While one vow is active, every other vow's button is disabled and only the active
     * one can be turned off.
     */
    private void updateButtons() {
        boolean enabled = AddonClientData.ruleBindingVow;
        boolean anyVowActive = hasAnyActiveVow();
        if (this.vow1Btn != null) {
            this.vow1Btn.f_93623_ = enabled && (AddonClientData.vow1Active || !anyVowActive);
            this.vow1Btn.m_93666_(Component.m_237113_(AddonClientData.vow1Active ? "Disable" : "Enable"));
        }
        if (this.vow2Btn != null) {
            // While vow 2 is active, its button stays disabled and reads Charging until vow2Timer
            // runs out. It then reads Release, and its handler sends 3.
            this.vow2Btn.f_93623_ = enabled && (AddonClientData.vow2Active || !anyVowActive) && (!AddonClientData.vow2Active || AddonClientData.vow2Timer <= 0);
            if (!AddonClientData.vow2Active) this.vow2Btn.m_93666_(Component.m_237113_("Commit"));
            else if (AddonClientData.vow2Timer > 0) this.vow2Btn.m_93666_(Component.m_237113_("Charging"));
            else this.vow2Btn.m_93666_(Component.m_237113_("Release"));
        }
        if (this.vow3Btn != null) {
            // Starting vow 3 also needs no other vow on and both timers at or below zero. While it
            // runs, the button stays enabled and reads Active, but its handler ignores clicks.
            boolean vow3Ready = enabled && !AddonClientData.vow3Active && AddonClientData.vow3LockTimer <= 0
                    && AddonClientData.vow3Cooldown <= 0 && !anyVowActive;
            this.vow3Btn.f_93623_ = enabled && (AddonClientData.vow3Active || vow3Ready);
            this.vow3Btn.m_93666_(Component.m_237113_(AddonClientData.vow3Active ? "Active" : "Start"));
        }
        if (this.vow4Btn != null) {
            this.vow4Btn.f_93623_ = enabled && (AddonClientData.vow4Active || !anyVowActive);
            this.vow4Btn.m_93666_(Component.m_237113_(AddonClientData.vow4Active ? "Disable" : "Enable"));
        }
        if (this.bloodExchangeBtn != null) {
            this.bloodExchangeBtn.f_93623_ = enabled && (AddonClientData.bloodExchangeActive || !anyVowActive);
            this.bloodExchangeBtn.m_93666_(Component.m_237113_(AddonClientData.bloodExchangeActive ? "Disable" : "Enable"));
        }
        if (this.vow5Btn != null) {
            this.vow5Btn.f_93623_ = enabled && (AddonClientData.vow5Active || !anyVowActive);
            this.vow5Btn.m_93666_(Component.m_237113_(AddonClientData.vow5Active ? "Disable" : "Enable"));
        }
        if (this.vow6Btn != null) {
            this.vow6Btn.f_93623_ = enabled && (AddonClientData.vow6Active || !anyVowActive);
            this.vow6Btn.m_93666_(Component.m_237113_(AddonClientData.vow6Active ? "Disable" : "Enable"));
        }
    }

    /**
     * True if any of the seven flags is set. Vow 3's lock and cooldown timers do not count as
     * active, so other vows can start during them.
     */
    private boolean hasAnyActiveVow() {
        return AddonClientData.vow1Active || AddonClientData.vow2Active || AddonClientData.vow3Active 
               || AddonClientData.vow4Active || AddonClientData.bloodExchangeActive 
               || AddonClientData.vow5Active || AddonClientData.vow6Active;
    }

    /**
     * Later fills paint over earlier ones: a shadow offset by (6, 7), the outer frame, an inner
     * fill inset by 2 px, a 3 px purple top strip and a 1 px divider at y + 54.
     */
    private void drawPanel(GuiGraphics g, int x, int y, int w, int h) {
        g.m_280509_(x + 6, y + 7, x + w + 6, y + h + 7, SHADOW);
        g.m_280509_(x, y, x + w, y + h, PANEL_OUTER);
        g.m_280509_(x + 2, y + 2, x + w - 2, y + h - 2, PANEL_INNER);
        g.m_280509_(x, y, x + w, y + 3, PURPLE);
        g.m_280509_(x + 18, y + 54, x + w - 18, y + 55, PURPLE_DIM);
    }

    /**
     * Active tabs fill with the dim accent and get an accent underline. Inactive tabs use fixed
     * dark colours and the softer label colour.
     */
    private void drawTab(GuiGraphics g, int x, int y, int w, int h, Component label, int accent, int accentDim, boolean active) {
        g.m_280509_(x, y, x + w, y + h, active ? accentDim : 0xAA141B2C);
        g.m_280509_(x, y + h - 3, x + w, y + h, active ? accent : 0xFF2E3951);
        g.m_280653_(this.f_96547_, label.m_6881_().m_130940_(ChatFormatting.BOLD), x + w / 2, y + 7,
                active ? WHITE : SOFT);
    }

    /**
     * Card background, then a 5 px accent bar on the left, a 1 px dim accent line along the top
     * and a 1 px dark line along the bottom.
     */
    private void drawCard(GuiGraphics g, int x, int y, int w, int h, int accent, int accentDim) {
        g.m_280509_(x, y, x + w, y + h, CARD_BG);
        g.m_280509_(x, y, x + 5, y + h, accent);
        g.m_280509_(x + 5, y, x + w, y + 1, accentDim);
        g.m_280509_(x + 5, y + h - 1, x + w, y + h, 0x66253043);
    }

    /**
     * The label is drawn in the accent colour, centred horizontally and 4 px below the badge top.
     */
    private void drawBadge(GuiGraphics g, int x, int y, int w, int h, Component text, int accent, int background) {
        g.m_280509_(x, y, x + w, y + h, background);
        g.m_280509_(x, y, x + 2, y + h, accent);
        g.m_280653_(this.f_96547_, text.m_6881_().m_130940_(ChatFormatting.BOLD), x + w / 2, y + 4, accent);
    }

    private void drawFooter(GuiGraphics g) {
        g.m_280614_(this.f_96547_, Component.m_237113_("made by: modauthor").m_130940_(ChatFormatting.BOLD),
                8, this.f_96544_ - 12, FOOTER, false);
    }

    /**
     * Bold is applied before wrapping so that line breaks allow for the wider glyphs. At most
     * maxLines lines are drawn, 10 px apart, and further lines are dropped without notice, e.g.
     * text wrapping to 5 lines with maxLines 4 loses its last line.
     */
    private void drawWrappedText(GuiGraphics g, Component text, int x, int y, int width,
            int color, boolean bold, int maxLines) {
        Component component = text;
        if (bold) {
            component = component.m_6881_().m_130940_(ChatFormatting.BOLD);
        }
        List<FormattedCharSequence> lines = this.f_96547_.m_92923_(component, width);
        int lineCount = Math.min(lines.size(), maxLines);
        for (int i = 0; i < lineCount; i++) {
            g.m_280649_(this.f_96547_, lines.get(i), x, y + i * 10, color, false);
        }
    }

    /**
     * Half-open test: the left and top edges count as inside, the right and bottom edges don't. A
     * 128-wide tab at x 18 covers mouseX from 18 up to, but not including, 146.
     */
    private boolean isInside(double mouseX, double mouseY, int x, int y, int w, int h) {
        return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
    }

    /**
     * The active checks come before the cooldown check, so an active vow never shows COOLDOWN even
     * if a cooldown value is left over.
     */
    private Component vow2BadgeText() {
        if (AddonClientData.vow2Active && AddonClientData.vow2Timer > 0) return Component.m_237113_("FREE CE");
        if (AddonClientData.vow2Active) return Component.m_237113_("HALVED HP");
        if (AddonClientData.vow2Cooldown > 0) return Component.m_237113_("COOLDOWN");
        return Component.m_237113_("READY");
    }

    private int vow2BadgeColor() {
        if (AddonClientData.vow2Active && AddonClientData.vow2Timer > 0) return GREEN;
        if (AddonClientData.vow2Active) return GOLD;
        if (AddonClientData.vow2Cooldown > 0) return RED;
        return GOLD;
    }

    private Component vow2StatusText() {
        if (AddonClientData.vow2Active && AddonClientData.vow2Timer > 0) {
            // Integer division by 20 floors the tick count, e.g. a vow2Timer of 599 shows 29s.
            return Component.m_237113_("Free CE for " + (AddonClientData.vow2Timer / 20) + "s");
        }
        if (AddonClientData.vow2Active) return Component.m_237113_("Release the vow to restore your normal flow.");
        if (AddonClientData.vow2Cooldown > 0) return Component.m_237113_("Cooldown: " + (AddonClientData.vow2Cooldown / 20) + "s");
        return Component.m_237113_("Ready to commit.");
    }

    private Component vow3BadgeText() {
        if (AddonClientData.vow3Active) return Component.m_237113_("BOOSTED");
        if (AddonClientData.vow3LockTimer > 0) return Component.m_237113_("LOCKED");
        if (AddonClientData.vow3Cooldown > 0) return Component.m_237113_("COOLDOWN");
        return Component.m_237113_("READY");
    }

    private int vow3BadgeColor() {
        if (AddonClientData.vow3Active) return GREEN;
        // Lock and cooldown share the red colour. Only the badge text tells them apart.
        if (AddonClientData.vow3LockTimer > 0 || AddonClientData.vow3Cooldown > 0) return RED;
        return CYAN;
    }

    private Component vow3StatusText() {
        if (AddonClientData.vow3Active) return Component.m_237113_("Boost active for " + (AddonClientData.vow3Timer / 20) + "s");
        // Lock is checked before cooldown, e.g. lock 1200 with cooldown 3600 shows "Locked for
        // 60s" until the lock reaches zero.
        if (AddonClientData.vow3LockTimer > 0) return Component.m_237113_("Locked for " + (AddonClientData.vow3LockTimer / 20) + "s");
        if (AddonClientData.vow3Cooldown > 0) return Component.m_237113_("Cooldown: " + (AddonClientData.vow3Cooldown / 20) + "s");
        return Component.m_237113_("Ready to start.");
    }

    /**
     * Every button reaches the server through this one packet type carrying only the action
     * number. No vow state is sent with it.
     */
    private void send(int action) {
        HyperkaisenaddonMod.PACKET_HANDLER.sendToServer(new ModPackets.ActionC2SPacket(action));
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
