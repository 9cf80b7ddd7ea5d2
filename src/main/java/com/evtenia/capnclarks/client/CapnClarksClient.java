/*
 * Client-side setup that registers renderers for two entity types and three block entities,
 * listens for a server packet that opens a first-join video, and checks after each client tick
 * whether the vanilla title screen should be swapped for the mod's own menu, optionally preceded
 * by an intro screen.
 */
package com.evtenia.capnclarks.client;

import com.evtenia.capnclarks.client.model.CaveManPosterTrapModel;
import com.evtenia.capnclarks.client.model.ChristmasTreeBlockModel;
import com.evtenia.capnclarks.client.model.UndergroundCorpseModel;
import com.evtenia.capnclarks.client.renderer.PirateClarkRenderer;
import com.evtenia.capnclarks.client.renderer.RedheadedStillLifeRenderer;
import com.evtenia.capnclarks.client.screen.BackroomsIntroScreen;
import com.evtenia.capnclarks.client.screen.CapnTitleScreen;
import com.evtenia.capnclarks.client.screen.ClientScreens;
import com.evtenia.capnclarks.config.CapnConfig;
import com.evtenia.capnclarks.network.ModNetworking;
import com.evtenia.capnclarks.registry.ModBlockEntities;
import com.evtenia.capnclarks.registry.ModEntityTypes;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_437;
import net.minecraft.class_442;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

@Environment(EnvType.CLIENT)
public class CapnClarksClient implements ClientModInitializer {
   /**
    * Each registration binds a factory, so a fresh model object is built every time a factory is
    * called rather than once here.
    */
   public void onInitializeClient() {
      EntityRendererRegistry.register(ModEntityTypes.PIRATE_CLARK.get(), PirateClarkRenderer::new);
      EntityRendererRegistry.register(ModEntityTypes.REDHEADED_STILL_LIFE.get(), RedheadedStillLifeRenderer::new);
      // Each block entity gets a generic GeckoLib block renderer; the context argument is unused,
      // so only the model passed in sets how the block looks.
      BlockEntityRendererRegistry.register(ModBlockEntities.CAVE_MAN_POSTER_TRAP.get(), (context) -> {
         return new GeoBlockRenderer(new CaveManPosterTrapModel());
      });
      BlockEntityRendererRegistry.register(ModBlockEntities.CHRISTMAS_TREE_BLOCK.get(), (context) -> {
         return new GeoBlockRenderer(new ChristmasTreeBlockModel());
      });
      BlockEntityRendererRegistry.register(ModBlockEntities.UNDERGROUND_CORPSE.get(), (context) -> {
         return new GeoBlockRenderer(new UndergroundCorpseModel());
      });
      // Fabric runs play-packet handlers off the client thread, so opening the video is deferred
      // through client.execute onto the client thread.
      ClientPlayNetworking.registerGlobalReceiver(ModNetworking.SHOW_FIRST_JOIN_VIDEO, (client, handler, buffer, responseSender) -> {
         client.execute(() -> {
            ClientScreens.showFirstJoinVideo();
         });
      });
      // Runs after every client tick, so the work and check below repeat each tick.
      ClientTickEvents.END_CLIENT_TICK.register((client) -> {
         client.method_1538().method_4859();
         // Swap the vanilla title screen for the mod's own, optionally preceded by the intro
         if (CapnConfig.MAIN_MENU_REPLACEMENT_ENABLED.get() && client.field_1755 instanceof class_442 && !(client.field_1755 instanceof CapnTitleScreen)) {
            class_437 replacementScreen = new CapnTitleScreen();
            // The intro wraps the title screen as the screen it leads to, and appears only when
            // the config flag and ClientScreens.shouldShowIntro() both allow it.
            if (CapnConfig.INTRO_ENABLED.get() && ClientScreens.shouldShowIntro()) {
               replacementScreen = new BackroomsIntroScreen(replacementScreen);
            }

            // When either intro condition is false, the bare title screen is installed directly.
            client.method_1507(replacementScreen);
         }

      });
   }
}
