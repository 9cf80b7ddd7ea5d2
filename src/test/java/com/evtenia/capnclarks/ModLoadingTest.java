/*
 * Checks what mod loading sets up on a dedicated server: the number of mod entries in each Forge
 * registry, the network channel, the creative tab listing, the mob attributes and the config file.
 * Counts per registry are taken over entry ids filtered to this mod's namespace. The tab check
 * reads start-up log lines that TestHost records. The last test also writes one switch through a
 * command and reads it back from memory and from disk.
 */
package com.evtenia.capnclarks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evtenia.capnclarks.config.CapnConfig;
import com.evtenia.capnclarks.network.ModNetworking;
import com.evtenia.capnclarks.registry.ModEntityTypes;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import software.bernie.geckolib.loading.object.BakedModelFactory;

/**
 * Loading, creative tabs, attributes and config, on the dedicated server start.
 */
class ModLoadingTest {
	@BeforeAll
	static void boot() {
		TestHost.start(Dist.DEDICATED_SERVER);
	}

	/**
	 * Counts only ids whose namespace is the mod id, so vanilla and other mods' entries do not
	 * affect the totals.
	 */
	private static long modEntries(IForgeRegistry<?> registry) {
		return registry.getEntries().keySet().stream().filter(id -> id.m_135827_().equals(CapnClarks.MODID)).count();
	}

	@Test
	void registersTheModsContent() {
		assertEquals(3, modEntries(ForgeRegistries.BLOCKS));
		assertEquals(3, modEntries(ForgeRegistries.BLOCK_ENTITY_TYPES));
		assertEquals(2, modEntries(ForgeRegistries.ENTITY_TYPES));
		assertEquals(6, modEntries(ForgeRegistries.ITEMS));
		assertEquals(26, modEntries(ForgeRegistries.SOUND_EVENTS));
		assertEquals(1, ModNetworking.CHANNEL.messages().size());
		// the poly-mesh factory is client only
		assertSame(BakedModelFactory.DEFAULT_FACTORY, BakedModelFactory.getForNamespace(CapnClarks.MODID));
	}

	@Test
	void fillsTheThreeCreativeTabs() {
		// Read without running anything new, so it holds the lines logged while the server
		// started.
		List<String> log = TestHost.log();
		assertEquals(2, TestHost.count(log, " in minecraft:spawn_eggs"));
		assertEquals(1, TestHost.count(log, "valuable_taco_bell in minecraft:food_and_drinks"));
		assertEquals(3, TestHost.count(log, " in minecraft:functional_blocks"));
		// Six creative lines in total: 2 spawn eggs, 1 food item and 3 functional blocks.
		assertEquals(6, TestHost.count(log, "[creative]"));
	}

	@Test
	void givesBothMobsTheirAttributes() {
		assertEquals(900.0, DefaultAttributes.m_22297_(ModEntityTypes.PIRATE_CLARK.get()).getValue(Attributes.f_22276_));
		assertEquals(0.39, DefaultAttributes.m_22297_(ModEntityTypes.PIRATE_CLARK.get()).getValue(Attributes.f_22279_));
		// Red-headed health comes from the config
		assertEquals(450.0, DefaultAttributes.m_22297_(ModEntityTypes.REDHEADED_STILL_LIFE.get()).getValue(Attributes.f_22276_));
		assertEquals(8.0, DefaultAttributes.m_22297_(ModEntityTypes.REDHEADED_STILL_LIFE.get()).getValue(Attributes.f_22281_));
	}

	@Test
	void writesTheConfigFileAndCommandsSaveIt() throws Exception {
		// Each named section must be present in the file generated at start-up.
		String file = Files.readString(TestHost.gameDir().resolve("config/capn_clarks-common.toml"));
		for (String section : List.of("[cycle]", "[ai]", "[grab]", "[cave_man_poster_trap]", "[christmas_event]", "[client]")) {
			assertTrue(file.contains(section), section);
		}
		assertTrue(file.contains("grabEnabled = true"));

		// The change must show both in the in-memory config value and in the file on disk.
		TestHost.run("captainclark_config grab false");
		assertFalse(CapnConfig.GRAB_ENABLED.get());
		assertTrue(Files.readString(TestHost.gameDir().resolve("config/capn_clarks-common.toml")).contains("grabEnabled = false"));
	}
}
