/*
 * Registers two MONSTER entity types through a DeferredRegister, each built with
 * EntityType.Builder from its constructor reference. Both share m_20702_(12) and m_20717_(2) and
 * differ only in their m_20699_ numbers.
 */
package com.evtenia.capnclarks.registry;

import com.evtenia.capnclarks.CapnClarks;
import com.evtenia.capnclarks.entity.PirateClarkEntity;
import com.evtenia.capnclarks.entity.RedheadedStillLifeEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntityTypes {
	public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
			DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, CapnClarks.MODID);

	/**
	 * m_20712_ is given CapnClarks.id of the same name the entry is registered under, turned into
	 * a string, so the two must be renamed together.
	 */
	public static final RegistryObject<EntityType<PirateClarkEntity>> PIRATE_CLARK = ENTITY_TYPES.register(
			"pirate_clark",
			() -> EntityType.Builder.m_20704_(PirateClarkEntity::new, MobCategory.MONSTER)
					.m_20699_(0.85F, 2.25F)
					.m_20702_(12)
					.m_20717_(2)
					.m_20712_(CapnClarks.id("pirate_clark").toString())
	);

	public static final RegistryObject<EntityType<RedheadedStillLifeEntity>> REDHEADED_STILL_LIFE = ENTITY_TYPES.register(
			"redheaded_still_life",
			() -> EntityType.Builder.m_20704_(RedheadedStillLifeEntity::new, MobCategory.MONSTER)
					.m_20699_(0.9F, 2.6F)
					.m_20702_(12)
					.m_20717_(2)
					.m_20712_(CapnClarks.id("redheaded_still_life").toString())
	);

	private ModEntityTypes() {
	}
}
