/*
 * Builds a two-page technique picker around a centered 336×228 panel. The init step lays out five
 * selection buttons plus paging and back buttons, and setPage decides which of them are visible
 * and clickable for the current page. Each frame the render method redraws the panel, the
 * description cards for the current page and the footer, then lets the base screen draw the
 * buttons on top. Choosing a technique sends an ActionC2SPacket carrying a fixed action number to
 * the server and closes the screen. The page field survives a re-init, so a resize keeps the user
 * on the same page.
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

public class HyperKaisenTechniqueScreen extends Screen {
	private static final int PANEL_W = 336;
	private static final int PANEL_H = 228;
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
	/**
	 * Top-left corner of the panel, recomputed on every init so the panel stays centered; every
	 * button, card and label is placed as an offset from it.
	 */
	private int guiLeft;
	private int guiTop;
	/**
	 * Current page, always 0 or 1 once setPage has clamped it; init does not reset it, so a
	 * re-layout restores the page already shown.
	 */
	private int page;
	private Button utahimeButton;
	private Button insectButton;
	private Button mouseButton;
	private Button uiuiButton;
	private Button kenjakuButton;
	private Button previousButton;
	private Button nextButton;
	private Button backButton;

	public HyperKaisenTechniqueScreen() {
		super(Component.m_237113_("Hyper Kaisen Techniques"));
	}

	@Override
	protected void m_7856_() {
		// With a screen width of 480, guiLeft is (480 - 336) / 2 = 72, so the panel spans x 72 to
		// 408.
		this.guiLeft = (this.f_96543_ - PANEL_W) / 2;
		this.guiTop = (this.f_96544_ - PANEL_H) / 2;
		this.utahimeButton = this.m_142416_(Button.m_253074_(Component.m_237113_("Utahime Iori"), (button) -> {
			this.selectUtahime();
		}).m_252987_(this.guiLeft + 18, this.guiTop + 60, 140, 20).m_253136_());
		this.insectButton = this.m_142416_(Button.m_253074_(Component.m_237113_("Special Grade Insect"), (button) -> {
			this.selectInsect();
		}).m_252987_(this.guiLeft + 18, this.guiTop + 104, 140, 20).m_253136_());
		this.mouseButton = this.m_142416_(Button.m_253074_(Component.m_237113_("Special Grade Mouse"), (button) -> {
			this.selectMouse();
		}).m_252987_(this.guiLeft + 18, this.guiTop + 148, 140, 20).m_253136_());
		// Shares the y offset of 60 with the first page's first button, and both exist at once, so
		// only setPage hiding one set stops them overlapping.
		this.uiuiButton = this.m_142416_(Button.m_253074_(Component.m_237113_("Ui Ui"), (button) -> {
			this.selectUiUi();
		}).m_252987_(this.guiLeft + 18, this.guiTop + 60, 140, 20).m_253136_());
		this.kenjakuButton = this.m_142416_(Button.m_253074_(Component.m_237113_("Kenjaku"), (button) -> {
			this.selectKenjaku();
		}).m_252987_(this.guiLeft + 18, this.guiTop + 112, 140, 20).m_253136_());
		// Prev sits at guiLeft + 196 and Next at guiLeft + 256; Next ends at guiLeft + 316, which
		// leaves the same 20-pixel margin as on the left side.
		this.previousButton = this.m_142416_(Button.m_253074_(Component.m_237113_("< Prev"), (button) -> {
			this.setPage(this.page - 1);
		}).m_252987_(this.guiLeft + PANEL_W - 140, this.guiTop + PANEL_H - 34, 54, 20).m_253136_());
		this.nextButton = this.m_142416_(Button.m_253074_(Component.m_237113_("Next >"), (button) -> {
			this.setPage(this.page + 1);
		}).m_252987_(this.guiLeft + PANEL_W - 80, this.guiTop + PANEL_H - 34, 60, 20).m_253136_());
		this.backButton = this.m_142416_(Button.m_253074_(Component.m_237113_("< Back"), (button) -> {
			this.m_7379_();
		}).m_252987_(this.guiLeft + 18, this.guiTop + PANEL_H - 34, 60, 20).m_253136_());
		// Must run after every button above is assigned, because setPage writes to all eight
		// fields; passing the current page applies the visibility for that page.
		this.setPage(this.page);
	}

	@Override
	public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		// Order matters: the background, panel, labels and cards are drawn first so that the
		// buttons drawn by the base call at the end land on top.
		this.m_280273_(g);
		this.drawPanel(g, this.guiLeft, this.guiTop, PANEL_W, PANEL_H);
		this.drawWrappedText(g, Component.m_237113_("Hyper Kaisen Techniques"), this.guiLeft + 18, this.guiTop + 8, 300, WHITE, true, 1);
		this.drawWrappedText(g, Component.m_237113_("Select a custom addon technique"), this.guiLeft + 18, this.guiTop + 24, 300, SOFT, false, 2);
		// Placed 58 pixels in from the panel's right edge; on page 0 it reads Page 1/2.
		this.drawWrappedText(g, Component.m_237113_("Page " + (this.page + 1) + "/2"), this.guiLeft + PANEL_W - 58, this.guiTop + 8, 44, FOOTER, true, 1);
		if (this.page == 0) {
			// Each card starts 8 pixels above its button (card y 52, button y 60), and its text
			// starts at x + 166, 8 pixels right of the 140-wide button that begins at x + 18.
			this.drawCard(g, this.guiLeft + 14, this.guiTop + 52, 308, 36);
			this.drawWrappedText(g, Component.m_237113_("Support"), this.guiLeft + 166, this.guiTop + 54, 70, SOFT, true, 1);
			this.drawWrappedText(g, Component.m_237113_("Buffs allies with +120% CE and +20% damage"), this.guiLeft + 166, this.guiTop + 66, 148, MUTED, false, 2);
			this.drawCard(g, this.guiLeft + 14, this.guiTop + 96, 308, 36);
			this.drawWrappedText(g, Component.m_237113_("Ranged"), this.guiLeft + 166, this.guiTop + 98, 70, SOFT, true, 1);
			this.drawWrappedText(g, Component.m_237113_("Impact wave and rapid energy barrage attacks"), this.guiLeft + 166, this.guiTop + 110, 148, MUTED, false, 2);
			this.drawCard(g, this.guiLeft + 14, this.guiTop + 140, 308, 36);
			this.drawWrappedText(g, Component.m_237113_("Summon"), this.guiLeft + 166, this.guiTop + 142, 70, SOFT, true, 1);
			this.drawWrappedText(g, Component.m_237113_("Summon rat swarms and devastating explosions"), this.guiLeft + 166, this.guiTop + 154, 148, MUTED, false, 2);
		} else {
			// The second page has only two cards, at y 52 and 104, matching the buttons at 60 and
			// 112.
			this.drawCard(g, this.guiLeft + 14, this.guiTop + 52, 308, 36);
			this.drawWrappedText(g, Component.m_237113_("Warp"), this.guiLeft + 166, this.guiTop + 54, 70, SOFT, true, 1);
			this.drawWrappedText(g, Component.m_237113_("Set a mark and warp back to it when needed."), this.guiLeft + 166, this.guiTop + 66, 148, MUTED, false, 2);
			this.drawCard(g, this.guiLeft + 14, this.guiTop + 104, 308, 36);
			this.drawWrappedText(g, Component.m_237113_("Body Hop"), this.guiLeft + 166, this.guiTop + 106, 90, SOFT, true, 1);
			this.drawWrappedText(g, Component.m_237113_("Steal bodies, wear them, and use the stolen technique."), this.guiLeft + 166, this.guiTop + 118, 148, MUTED, false, 2);
		}
		this.drawFooter(g);
		super.m_88315_(g, mouseX, mouseY, partialTick);
	}

	private void selectUtahime() {
		// The number is the action id the server reads from the packet; each select method sends a
		// different one (8, 9, 10, 11, 21) and otherwise runs the same steps.
		HyperkaisenaddonMod.PACKET_HANDLER.sendToServer(new ModPackets.ActionC2SPacket(8));
		// Calls m_6915_ on the local player and then closes this screen, in that order, after the
		// packet has been queued.
		Minecraft.m_91087_().f_91074_.m_6915_();
		this.m_7379_();
	}

	private void selectInsect() {
		HyperkaisenaddonMod.PACKET_HANDLER.sendToServer(new ModPackets.ActionC2SPacket(9));
		Minecraft.m_91087_().f_91074_.m_6915_();
		this.m_7379_();
	}

	private void selectMouse() {
		HyperkaisenaddonMod.PACKET_HANDLER.sendToServer(new ModPackets.ActionC2SPacket(10));
		Minecraft.m_91087_().f_91074_.m_6915_();
		this.m_7379_();
	}

	private void selectUiUi() {
		HyperkaisenaddonMod.PACKET_HANDLER.sendToServer(new ModPackets.ActionC2SPacket(11));
		Minecraft.m_91087_().f_91074_.m_6915_();
		this.m_7379_();
	}

	private void selectKenjaku() {
		HyperkaisenaddonMod.PACKET_HANDLER.sendToServer(new ModPackets.ActionC2SPacket(21));
		Minecraft.m_91087_().f_91074_.m_6915_();
		this.m_7379_();
	}

	private void setPage(int newPage) {
		// Clamps to 0..1, so Prev on page 0 or Next on page 1 leaves the page unchanged:
		// setPage(-1) gives 0 and setPage(2) gives 1.
		this.page = Math.max(0, Math.min(1, newPage));
		boolean firstPage = this.page == 0;
		boolean secondPage = this.page == 1;
		// Technique buttons get both the active and the visible flag, so a button on the other
		// page can be neither seen nor clicked.
		this.utahimeButton.f_93623_ = firstPage;
		this.utahimeButton.f_93624_ = firstPage;
		this.insectButton.f_93623_ = firstPage;
		this.insectButton.f_93624_ = firstPage;
		this.mouseButton.f_93623_ = firstPage;
		this.mouseButton.f_93624_ = firstPage;
		this.uiuiButton.f_93623_ = secondPage;
		this.uiuiButton.f_93624_ = secondPage;
		this.kenjakuButton.f_93623_ = secondPage;
		this.kenjakuButton.f_93624_ = secondPage;
		// The paging buttons change only their visibility: Prev shows on page 1 and Next on page
		// 0.
		this.previousButton.f_93624_ = !firstPage;
		this.nextButton.f_93624_ = firstPage;
		// The back button is kept active on both pages; its visibility is left as it was built.
		this.backButton.f_93623_ = true;
	}

	private void drawPanel(GuiGraphics g, int x, int y, int w, int h) {
		// The drop shadow is offset 6 pixels right and 7 pixels down and drawn first, so the panel
		// covers all of it but its bottom and right strips.
		g.m_280509_(x + 6, y + 7, x + w + 6, y + h + 7, SHADOW);
		g.m_280509_(x, y, x + w, y + h, PANEL_OUTER);
		// The inner fill is inset by 2 pixels to leave a 2-pixel outer border; after it come a
		// 3-pixel top accent and a 1-pixel divider at y + 48, inset 18 on each side, under the
		// header text.
		g.m_280509_(x + 2, y + 2, x + w - 2, y + h - 2, PANEL_INNER);
		g.m_280509_(x, y, x + w, y + 3, EDGE);
		g.m_280509_(x + 18, y + 48, x + w - 18, y + 49, LINE);
	}

	private void drawCard(GuiGraphics g, int x, int y, int w, int h) {
		g.m_280509_(x, y, x + w, y + h, CARD_BG);
		// Draws a 3-pixel accent on the left, a 1-pixel top line to its right, and a faint bottom
		// line that starts 5 pixels in.
		g.m_280509_(x, y, x + 3, y + h, EDGE);
		g.m_280509_(x + 3, y, x + w, y + 1, LINE);
		g.m_280509_(x + 5, y + h - 1, x + w, y + h, 0x66253043);
	}

	private void drawFooter(GuiGraphics g) {
		// Positioned relative to the whole screen, 8 pixels from the left and 12 from the bottom,
		// not relative to the panel.
		g.m_280614_(this.f_96547_, Component.m_237113_("made by: kaito_dev").m_130940_(ChatFormatting.BOLD), 8, this.f_96544_ - 12, FOOTER, false);
	}

	private void drawWrappedText(GuiGraphics g, Component text, int x, int y, int width, int color, boolean bold, int maxLines) {
		// Bold is applied to a copy, so the caller's component is not restyled.
		Component component = bold ? text.m_6881_().m_130940_(ChatFormatting.BOLD) : text;
		List<FormattedCharSequence> lines = this.f_96547_.m_92923_(component, width);
		// Wrapped lines beyond maxLines are dropped with no ellipsis: text that wraps to 3 lines
		// with maxLines 2 shows only the first 2, drawn 10 pixels apart.
		int lineCount = Math.min(lines.size(), maxLines);
		for (int i = 0; i < lineCount; ++i) {
			g.m_280649_(this.f_96547_, lines.get(i), x, y + i * 10, color, false);
		}
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
