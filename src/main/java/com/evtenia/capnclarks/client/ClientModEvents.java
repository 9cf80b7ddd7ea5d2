/*
 * Client-only mod-bus subscriber that binds renderers when Forge fires the renderer registration
 * event. Both entity types get their own renderer class through a constructor reference. Each of
 * the three block entity types gets a GeckoLib GeoBlockRenderer built around that block's model.
 */
package com.evtenia.capnclarks.client;

import com.evtenia.capnclarks.CapnClarks;
import com.evtenia.capnclarks.client.model.CaveManPosterTrapModel;
import com.evtenia.capnclarks.client.model.ChristmasTreeBlockModel;
import com.evtenia.capnclarks.client.model.UndergroundCorpseModel;
import com.evtenia.capnclarks.client.renderer.PirateClarkRenderer;
import com.evtenia.capnclarks.client.renderer.RedheadedStillLifeRenderer;
import com.evtenia.capnclarks.registry.ModBlockEntities;
import com.evtenia.capnclarks.registry.ModEntityTypes;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

@Mod.EventBusSubscriber(modid = CapnClarks.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientModEvents {
	private ClientModEvents() {
	}

	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		event.registerEntityRenderer(ModEntityTypes.PIRATE_CLARK.get(), PirateClarkRenderer::new);
		event.registerEntityRenderer(ModEntityTypes.REDHEADED_STILL_LIFE.get(), RedheadedStillLifeRenderer::new);

		// The factory ignores its context argument. Each call builds a new model together with its
		// renderer, so no model instance is shared between renderers.
		event.registerBlockEntityRenderer(ModBlockEntities.CAVE_MAN_POSTER_TRAP.get(),
				context -> new GeoBlockRenderer<>(new CaveManPosterTrapModel()));
		event.registerBlockEntityRenderer(ModBlockEntities.CHRISTMAS_TREE_BLOCK.get(),
				context -> new GeoBlockRenderer<>(new ChristmasTreeBlockModel()));
		event.registerBlockEntityRenderer(ModBlockEntities.UNDERGROUND_CORPSE.get(),
				context -> new GeoBlockRenderer<>(new UndergroundCorpseModel()));
	}
}
