/*
 * Static helpers shared by the screens. They cover once-per-run flags for the intro and menu
 * music, a scheduled switch to the game video, a cover-fit texture draw, and resource-location
 * creation in the mod's namespace. The two flags are plain static booleans that are never reset
 * here, so they last for the life of the client process.
 */
package com.evtenia.capnclarks.client.screen;

import com.mojang.blaze3d.systems.RenderSystem;
import com.evtenia.capnclarks.CapnClarks;
import com.evtenia.capnclarks.registry.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceLocation;

public final class ClientScreens {
    private static boolean introShown;
    private static boolean menuMusicStarted;

    private ClientScreens() {
    }

    public static void showFirstJoinVideo() {
        Minecraft minecraft = Minecraft.m_91087_();
        // The screen change is handed to minecraft.execute rather than done inline, so the
        // client's executor performs the switch even when this is called from another thread.
        minecraft.execute(() -> minecraft.m_91152_(new GameVideoScreen()));
    }

    public static boolean shouldShowIntro() {
        return !introShown;
    }

    public static void markIntroShown() {
        introShown = true;
    }

    public static void playMenuMusicOnce() {
        if (menuMusicStarted) {
            return;
        }

        // The flag is set before playing, so any later call returns early whatever happened with
        // the first sound.
        menuMusicStarted = true;
        Minecraft.m_91087_().m_91106_().m_120367_(
                SimpleSoundInstance.m_119745_(ModSounds.MAIN_MENU_MUSIC.get()));
    }

    // Scales the texture to fill the whole screen, keeping its aspect ratio and centering the overflow.
    public static void drawCover(GuiGraphics guiGraphics, ResourceLocation texture,
                                 int textureWidth, int textureHeight,
                                 int screenWidth, int screenHeight) {
        // Example: a 1024 by 1024 texture on a 427 by 240 screen gets scale max(0.417, 0.234) =
        // 0.417. It is drawn 427 by 427 at x 0 and y -93.5, cropping the top and bottom.
        float scale = Math.max((float) screenWidth / textureWidth, (float) screenHeight / textureHeight);
        float drawWidth = textureWidth * scale;
        float drawHeight = textureHeight * scale;
        float x = (screenWidth - drawWidth) * 0.5F;
        float y = (screenHeight - drawHeight) * 0.5F;

        RenderSystem.enableBlend();
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(x, y, 0.0F);
        guiGraphics.m_280168_().m_85841_(scale, scale, 1.0F);
        guiGraphics.m_280163_(texture, 0, 0, 0.0F, 0.0F,
                textureWidth, textureHeight, textureWidth, textureHeight);
        guiGraphics.m_280168_().m_85849_();
        RenderSystem.disableBlend();
    }

    public static ResourceLocation id(String path) {
        // Delegates to CapnClarks.id, so every screen texture resolves in the same namespace as
        // the models.
        return CapnClarks.id(path);
    }
}
