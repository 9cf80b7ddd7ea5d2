/*
 * Plays a short video as 300 numbered frame images over 606 ticks, with a matching sound started
 * on the first draw and a Skip button. Both the Skip button and reaching the tick limit go through
 * closeVideo, which stops the sound before clearing the screen. The sound is kept in a field so it
 * can be stopped, and that field is cleared once stopped, so a second stop does nothing.
 */
package com.evtenia.capnclarks.client.screen;

import com.evtenia.capnclarks.registry.ModSounds;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GameVideoScreen extends Screen {
    private static final int FRAME_COUNT = 300;
    private static final int VIDEO_DURATION_TICKS = 606;
    private static final int VIDEO_WIDTH = 1280;
    private static final int VIDEO_HEIGHT = 720;

    private int ticks;
    private SimpleSoundInstance sound;

    public GameVideoScreen() {
        super(Component.m_237113_("Cap'n Clark's Video"));
    }

    @Override
    protected void m_7856_() {
        int buttonWidth = 120;
        // The button is centred, 120 wide and 20 high, and placed 34 pixels above the bottom so it
        // sits inside the 48-pixel darkened strip drawn below.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Skip"), button -> closeVideo())
                .m_252987_(this.f_96543_ / 2 - buttonWidth / 2, this.f_96544_ - 34, buttonWidth, 20)
                .m_253136_());
    }

    @Override
    public void m_86600_() {
        this.ticks++;
        if (this.ticks >= VIDEO_DURATION_TICKS) {
            closeVideo();
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (this.sound == null) {
            this.sound = SimpleSoundInstance.m_119752_(ModSounds.GAME_VIDEO_SOUND.get(), 1.0F);
            this.f_96541_.m_91106_().m_120367_(this.sound);
        }

        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xff000000);
        ClientScreens.drawCover(guiGraphics, frameTexture(), VIDEO_WIDTH, VIDEO_HEIGHT,
                this.f_96543_, this.f_96544_);
        // This darkens the bottom 48 pixels at alpha 0x99, and the superclass draw runs after it.
        guiGraphics.m_280509_(0, this.f_96544_ - 48, this.f_96543_, this.f_96544_, 0x99000000);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    // Maps elapsed ticks onto one of the numbered frame images.
    private ResourceLocation frameTexture() {
        // Spreads 300 frames over 606 ticks, numbered from 1: tick 0 gives frame 1, tick 303 gives
        // 151 and tick 605 gives 300. The min keeps any later tick at frame 300.
        int frame = 1 + Math.min(FRAME_COUNT - 1,
                Math.max(0, (int) ((this.ticks / (double) VIDEO_DURATION_TICKS) * FRAME_COUNT)));
        // %03d pads the number to three digits, so frame 7 loads a name ending in -frame-007.png.
        return ClientScreens.id("textures/gui/game_video/ezgif-frame-%03d.png".formatted(frame));
    }

    private void closeVideo() {
        stopVideoSound();
        this.f_96541_.m_91152_(null);
    }

    private void stopVideoSound() {
        if (this.sound != null) {
            this.f_96541_.m_91106_().m_120399_(this.sound);
            this.sound = null;
        }
    }

    @Override
    public void m_7861_() {
        // This path stops the sound as well, which is harmless after closeVideo because the field
        // is already null by then.
        stopVideoSound();
        super.m_7861_();
    }

    @Override
    public boolean m_7043_() {
        return true;
    }
}
