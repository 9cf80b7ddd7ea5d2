/*
 * Registers the mod's items: two spawn eggs, block items for the three ModBlocks entries, and one
 * food item. Every item is built inside a supplier, so ModBlocks and ModEntityTypes entries are
 * read only when ITEMS fires during registration.
 */
package com.evtenia.capnclarks.registry;

import com.evtenia.capnclarks.CapnClarks;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
	public static final DeferredRegister<Item> ITEMS =
			DeferredRegister.create(ForgeRegistries.ITEMS, CapnClarks.MODID);

	/**
	 * The egg receives the RegistryObject itself rather than its value, so the entity type is
	 * resolved later. The two ints are the egg's colours.
	 */
	public static final RegistryObject<Item> PIRATE_CLARK_SPAWN_EGG = ITEMS.register(
			"pirate_clark_spawn_egg",
			() -> new ForgeSpawnEggItem(ModEntityTypes.PIRATE_CLARK, 0x14100C, 0xB98A2E, new Item.Properties())
	);

	public static final RegistryObject<Item> REDHEADED_STILL_LIFE_SPAWN_EGG = ITEMS.register(
			"redheaded_still_life_spawn_egg",
			() -> new ForgeSpawnEggItem(ModEntityTypes.REDHEADED_STILL_LIFE, 0x4B1010, 0xB05A43, new Item.Properties())
	);

	/**
	 * Block items call get() on the ModBlocks entry, which has a value only once blocks are
	 * registered. Forge registers blocks before items.
	 */
	public static final RegistryObject<Item> CAVE_MAN_POSTER_TRAP = ITEMS.register(
			"cave_man_poster_trap",
			() -> new BlockItem(ModBlocks.CAVE_MAN_POSTER_TRAP.get(), new Item.Properties().m_41497_(Rarity.UNCOMMON))
	);

	public static final RegistryObject<Item> CHRISTMAS_TREE_BLOCK = ITEMS.register(
			"christmas_tree_block",
			() -> new BlockItem(ModBlocks.CHRISTMAS_TREE_BLOCK.get(), new Item.Properties().m_41497_(Rarity.RARE))
	);

	public static final RegistryObject<Item> UNDERGROUND_CORPSE = ITEMS.register(
			"underground_corpse",
			() -> new BlockItem(ModBlocks.UNDERGROUND_CORPSE.get(), new Item.Properties().m_41497_(Rarity.RARE))
	);

	/**
	 * Stacks to 64 with EPIC rarity. Its food builder sets 0 and 0.0F and adds two flags through
	 * m_38765_ and m_38767_.
	 */
	public static final RegistryObject<Item> VALUABLE_TACO_BELL = ITEMS.register(
			"valuable_taco_bell",
			() -> new Item(new Item.Properties()
					.m_41487_(64)
					.m_41497_(Rarity.EPIC)
					.m_41489_(new FoodProperties.Builder()
							.m_38760_(0)
							.m_38758_(0.0F)
							.m_38765_()
							.m_38767_()))
	);

	private ModItems() {
	}
}
