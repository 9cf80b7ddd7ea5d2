package com.evtenia.capnclarks.client;

import com.evtenia.capnclarks.CapnClarks;
import com.evtenia.capnclarks.client.screen.BackroomsIntroScreen;
import com.evtenia.capnclarks.client.screen.CapnTitleScreen;
import com.evtenia.capnclarks.client.screen.ClientScreens;
import com.evtenia.capnclarks.config.CapnConfig;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = CapnClarks.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ClientForgeEvents {
	private ClientForgeEvents() {
	}

	@SubscribeEvent
	public static void onScreenOpening(ScreenEvent.Opening event) {
		// Only the vanilla title screen is replaced, and only while the config flag is on. When
		// enabled, the intro wraps the replacement title screen.
		if (CapnConfig.MAIN_MENU_REPLACEMENT_ENABLED.get() && event.getScreen() instanceof TitleScreen) {
			Screen newScreen = new CapnTitleScreen();
			if (CapnConfig.INTRO_ENABLED.get() && ClientScreens.shouldShowIntro()) {
				newScreen = new BackroomsIntroScreen(newScreen);
			}
			event.setNewScreen(newScreen);
		}
	}

	// Mutes vanilla background music
	@SubscribeEvent
	public static void onPlaySound(PlaySoundEvent event) {
		// Sounds without a name are skipped. The name is only the sound's path, so the namespace is
		// read from the sound; the match covers every music sound in the minecraft namespace.
		String name = event.getName();
		if (name == null) {
			return;
		}
		if (name.startsWith("music") && event.getOriginalSound().m_7904_().m_135827_().equals("minecraft")) {
			event.setSound(null);
		}
	}
}
