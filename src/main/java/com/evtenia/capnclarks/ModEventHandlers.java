/*
 * Gives the two mod entity types their attribute sets when Forge fires the attribute creation
 * event on the mod bus. For each one, createAttributes is called, m_22265_ is applied to the
 * result, and that value is passed to put.
 */
package com.evtenia.capnclarks;

import com.evtenia.capnclarks.entity.PirateClarkEntity;
import com.evtenia.capnclarks.entity.RedheadedStillLifeEntity;
import com.evtenia.capnclarks.registry.ModEntityTypes;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = CapnClarks.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModEventHandlers {
	private ModEventHandlers() {
	}

	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		event.put(ModEntityTypes.PIRATE_CLARK.get(), PirateClarkEntity.createAttributes().m_22265_());
		event.put(ModEntityTypes.REDHEADED_STILL_LIFE.get(), RedheadedStillLifeEntity.createAttributes().m_22265_());
	}
}
