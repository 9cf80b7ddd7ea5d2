/*
 * Replaces the inherited title screen's look with a cover-scaled background and a scaled title
 * image, while still drawing the inherited renderables. A small corner toggle switches between
 * this look and the inherited one. The on/off state is a static flag, so it carries over to later
 * instances of the screen. Initialization also asks ClientScreens to start the menu music, which
 * plays only once per run.
 */
package com.evtenia.capnclarks.client.screen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.resources.ResourceLocation;

public class CapnTitleScreen extends TitleScreen {
    private static final ResourceLocation BACKGROUND =
            ClientScreens.id("textures/gui/main_menu_background.png");
    private static final ResourceLocation TITLE =
            ClientScreens.id("textures/gui/mod_title_screen.png");
    private static final int BACKGROUND_WIDTH = 1680;
    private static final int BACKGROUND_HEIGHT = 945;
    private static final int TITLE_WIDTH = 773;
    private static final int TITLE_HEIGHT = 541;
    private static final int TOGGLE_WIDTH = 138;
    private static final int TOGGLE_HEIGHT = 20;
    /**
     * Because this is static, the setting outlives each screen instance, and no code here resets
     * it.
     */
    private static boolean customMenuEnabled = true;

    @Override
    protected void m_7856_() {
        super.m_7856_();
        ClientScreens.playMenuMusicOnce();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (customMenuEnabled) {
            ClientScreens.drawCover(graphics, BACKGROUND, BACKGROUND_WIDTH, BACKGROUND_HEIGHT,
                    this.f_96543_, this.f_96544_);
            drawTitle(graphics);
            // The custom branch skips the superclass draw, so only the entries in f_169369_ are
            // drawn on top of the custom art.
            for (Renderable renderable : this.f_169369_) {
                renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
            }
        } else {
            super.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
        // The toggle is drawn after either branch, so it always sits on top.
        drawMenuToggle(graphics, mouseX, mouseY);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // A left click (button 0) on the toggle flips the mode and consumes the click; any other
        // click is passed to the superclass.
        if (button == 0 && isOverToggle(mouseX, mouseY)) {
            customMenuEnabled = !customMenuEnabled;
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    private void drawMenuToggle(GuiGraphics graphics, int mouseX, int mouseY) {
        int toggleX = toggleX();
        int toggleY = toggleY();
        boolean hovered = isOverToggle(mouseX, mouseY);
        String label = customMenuEnabled ? "Custom Menu: ON" : "Custom Menu: OFF";

        // Hover picks the background colour, and the 1-pixel bottom line shows the state: green
        // when on, red when off.
        graphics.m_280509_(toggleX, toggleY, toggleX + TOGGLE_WIDTH, toggleY + TOGGLE_HEIGHT,
                hovered ? 0xcc0100da : 0xaa112820);
        graphics.m_280509_(toggleX, toggleY + TOGGLE_HEIGHT - 1, toggleX + TOGGLE_WIDTH,
                toggleY + TOGGLE_HEIGHT, customMenuEnabled ? 0xff55ff55 : 0xffff5555);
        graphics.m_280056_(this.f_96547_, label, toggleX + 7, toggleY + 6, 0xffffff, true);
    }

    private boolean isOverToggle(double mouseX, double mouseY) {
        int toggleX = toggleX();
        int toggleY = toggleY();
        // The bounds are inclusive on both ends, so the hit area (139 by 21) is one pixel wider
        // and taller than the drawn box.
        return mouseX >= toggleX && mouseX <= toggleX + TOGGLE_WIDTH
                && mouseY >= toggleY && mouseY <= toggleY + TOGGLE_HEIGHT;
    }

    private int toggleX() {
        // This keeps an 8-pixel right margin; at width 427 it gives 281. Below a width of 152 the
        // value would drop under 6, so it is held at 6.
        return Math.max(6, this.f_96543_ - TOGGLE_WIDTH - 8);
    }

    private int toggleY() {
        return 8;
    }

    private void drawTitle(GuiGraphics graphics) {
        // The scale fits the title into 58% of the width and 32% of the height, clamped to
        // 0.22–0.72. At 427 by 240 the two ratios are 0.320 and 0.142; the smaller is raised to
        // 0.22, giving a 170 by 119 title at x 128 and y 24.
        float scale = Math.max(0.22F, Math.min(
                Math.min(this.f_96543_ * 0.58F / TITLE_WIDTH,
                        this.f_96544_ * 0.32F / TITLE_HEIGHT),
                0.72F));
        int scaledWidth = Math.round(TITLE_WIDTH * scale);
        int scaledHeight = Math.round(TITLE_HEIGHT * scale);
        int titleX = this.f_96543_ / 2 - scaledWidth / 2;
        int titleY = Math.max(8, this.f_96544_ / 10);

        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(titleX, titleY, 0.0F);
        graphics.m_280168_().m_85841_(scale, scale, 1.0F);
        graphics.m_280163_(TITLE, 0, 0, 0.0F, 0.0F, TITLE_WIDTH, TITLE_HEIGHT,
                TITLE_WIDTH, TITLE_HEIGHT);
        graphics.m_280168_().m_85849_();
    }
}
