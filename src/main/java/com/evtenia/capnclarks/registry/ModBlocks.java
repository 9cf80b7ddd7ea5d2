/*
 * Registers three blocks that all start from the one indestructible property set, differing in
 * MapColor. Every block also gets m_60955_, and the tree block also gets m_60953_. Each
 * constructor sits in a supplier, so the blocks are built only when BLOCKS fires during
 * registration.
 */
package com.evtenia.capnclarks.registry;

import com.evtenia.capnclarks.CapnClarks;
import com.evtenia.capnclarks.world.block.CaveManPosterTrapBlock;
import com.evtenia.capnclarks.world.block.ChristmasTreeBlock;
import com.evtenia.capnclarks.world.block.UndergroundCorpseBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
	public static final DeferredRegister<Block> BLOCKS =
			DeferredRegister.create(ForgeRegistries.BLOCKS, CapnClarks.MODID);

	public static final RegistryObject<Block> CAVE_MAN_POSTER_TRAP = BLOCKS.register(
			"cave_man_poster_trap",
			() -> new CaveManPosterTrapBlock(indestructible(MapColor.f_283748_).m_60955_())
	);

	/**
	 * The lambda ignores its state argument, so every state of the tree block yields 11.
	 */
	public static final RegistryObject<Block> CHRISTMAS_TREE_BLOCK = BLOCKS.register(
			"christmas_tree_block",
			() -> new ChristmasTreeBlock(indestructible(MapColor.f_283915_)
					.m_60953_(state -> 11)
					.m_60955_())
	);

	public static final RegistryObject<Block> UNDERGROUND_CORPSE = BLOCKS.register(
			"underground_corpse",
			() -> new UndergroundCorpseBlock(indestructible(MapColor.f_283818_).m_60955_())
	);

	/**
	 * Gives every block the same m_60913_ values, the f_56742_ sound and PushReaction.BLOCK; only
	 * the MapColor passed in varies.
	 */
	private static BlockBehaviour.Properties indestructible(MapColor mapColor) {
		return BlockBehaviour.Properties.m_284310_()
				.m_284180_(mapColor)
				.m_60913_(-1.0F, 3600000.0F)
				.m_60918_(SoundType.f_56742_)
				.m_278166_(PushReaction.BLOCK);
	}

	private ModBlocks() {
	}
}
