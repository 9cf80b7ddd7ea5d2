/*
 * Declares the block entity types for three blocks in one DeferredRegister, each built from its
 * constructor reference and the matching ModBlocks entry. Nothing is created until BLOCK_ENTITIES
 * is attached to an event bus and its registration fires.
 */
package com.evtenia.capnclarks.registry;

import com.evtenia.capnclarks.CapnClarks;
import com.evtenia.capnclarks.world.block.entity.CaveManPosterTrapBlockEntity;
import com.evtenia.capnclarks.world.block.entity.ChristmasTreeBlockEntity;
import com.evtenia.capnclarks.world.block.entity.UndergroundCorpseBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlockEntities {
	public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
			DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, CapnClarks.MODID);

	/**
	 * The ModBlocks get() call runs inside the supplier. This looks the block up at registration
	 * time, not when this class loads, when the RegistryObject would still have no value.
	 */
	public static final RegistryObject<BlockEntityType<CaveManPosterTrapBlockEntity>> CAVE_MAN_POSTER_TRAP =
			BLOCK_ENTITIES.register(
					"cave_man_poster_trap",
					() -> BlockEntityType.Builder.m_155273_(
							CaveManPosterTrapBlockEntity::new,
							ModBlocks.CAVE_MAN_POSTER_TRAP.get()
					).m_58966_(null)
			);

	/**
	 * Built the same way as the trap type, and registered under the same name the block uses in
	 * ModBlocks.
	 */
	public static final RegistryObject<BlockEntityType<ChristmasTreeBlockEntity>> CHRISTMAS_TREE_BLOCK =
			BLOCK_ENTITIES.register(
					"christmas_tree_block",
					() -> BlockEntityType.Builder.m_155273_(
							ChristmasTreeBlockEntity::new,
							ModBlocks.CHRISTMAS_TREE_BLOCK.get()
					).m_58966_(null)
			);

	public static final RegistryObject<BlockEntityType<UndergroundCorpseBlockEntity>> UNDERGROUND_CORPSE =
			BLOCK_ENTITIES.register(
					"underground_corpse",
					() -> BlockEntityType.Builder.m_155273_(
							UndergroundCorpseBlockEntity::new,
							ModBlocks.UNDERGROUND_CORPSE.get()
					).m_58966_(null)
			);

	private ModBlockEntities() {
	}
}
