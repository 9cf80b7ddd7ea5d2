/*
 * Plays a timed intro. The first draw starts the intro sound, and every draw layers a cover-scaled
 * slideshow, one of four credit slides picked by elapsed ticks, and a black fade overlay. One tick
 * counter drives both the slide choice and the fade, and at 434 ticks the screen switches to the
 * one passed to the constructor. Building an instance already marks the intro as shown.
 */
package com.evtenia.capnclarks.client.screen;

import com.mojang.blaze3d.systems.RenderSystem;
import com.evtenia.capnclarks.registry.ModSounds;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class BackroomsIntroScreen extends Screen {
    private static final ResourceLocation SLIDESHOW =
            ClientScreens.id("textures/gui/intro_backrooms_slideshow.png");
    private static final ResourceLocation[] CREDIT_SLIDES = new ResourceLocation[] {
            ClientScreens.id("textures/gui/intro_credit_0.png"),
            ClientScreens.id("textures/gui/intro_credit_1.png"),
            ClientScreens.id("textures/gui/intro_credit_2.png"),
            ClientScreens.id("textures/gui/intro_credit_3.png")
    };
    private static final int SLIDESHOW_WIDTH = 1024;
    private static final int SLIDESHOW_HEIGHT = 1024;
    private static final int CREDITS_WIDTH = 1920;
    private static final int CREDITS_HEIGHT = 1080;
    private static final int DURATION_TICKS = 434;

    private final Screen nextScreen;
    private int ticks;
    private boolean soundStarted;

    public BackroomsIntroScreen(Screen nextScreen) {
        super(Component.m_237113_("Backrooms Intro"));
        this.nextScreen = nextScreen;
        ClientScreens.markIntroShown();
    }

    @Override
    public void m_86600_() {
        this.ticks++;
        if (this.ticks >= DURATION_TICKS) {
            this.f_96541_.m_91152_(this.nextScreen);
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (!this.soundStarted) {
            // Setting the flag first means the sound starts once per instance, on the first draw.
            this.soundStarted = true;
            this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(
                    ModSounds.INTRO_BACKROOMS.get(), 1.0F));
        }
        ClientScreens.drawCover(guiGraphics, SLIDESHOW, SLIDESHOW_WIDTH, SLIDESHOW_HEIGHT,
                this.f_96543_, this.f_96544_);

        drawCredits(guiGraphics);

        int transitionAlpha = transitionAlpha();
        if (transitionAlpha > 0) {
            // Shifting the alpha into the top byte leaves the RGB bits at zero, so the overlay is
            // black; for example, 180 becomes 0xB4000000.
            guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, transitionAlpha << 24);
        }
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    private void drawCredits(GuiGraphics guiGraphics) {
        // Segments are 434 / 4 = 108 ticks long, so ticks 0–107 show slide 0, 108–215 slide 1,
        // 216–323 slide 2 and 324–433 slide 3. Ticks 432 and 433 would give index 4, which the min
        // clamps to 3.
        int slide = Math.min(CREDIT_SLIDES.length - 1, Math.max(0,
                this.ticks / Math.max(1, DURATION_TICKS / CREDIT_SLIDES.length)));
        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        ClientScreens.drawCover(guiGraphics, CREDIT_SLIDES[slide], CREDITS_WIDTH, CREDITS_HEIGHT,
                this.f_96543_, this.f_96544_);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.disableBlend();
    }

    // Black overlay fading around each credit slide change, plus a fade-in at the very start.
    private int transitionAlpha() {
        int segment = Math.max(1, DURATION_TICKS / CREDIT_SLIDES.length);
        int local = this.ticks % segment;
        if (local < 8) {
            return 180 - local * 20;
        }
        // Here local runs from 101 to 107, giving alphas from 20 up to 140 as the next slide
        // change nears. For comparison, tick 110 has local 2 and returns 140 from the branch
        // above.
        if (local > segment - 8) {
            return (local - (segment - 8)) * 20;
        }
        // Only ticks 8 and 9 reach this line with a nonzero result (56 and 38), because ticks 0 to
        // 7 already took the first branch with values from 180 down to 40.
        return this.ticks < 10 ? 200 - this.ticks * 18 : 0;
    }

    @Override
    public boolean m_6913_() {
        return false;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
