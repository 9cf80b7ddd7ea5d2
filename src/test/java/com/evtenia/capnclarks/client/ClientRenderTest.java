/*
 * Checks on the client host what is loaded and drawn once Dev has joined: the registered
 * renderers, that one tick draws exactly the quads of the three block models, and the animation
 * names each mob logs as its state changes. Before joining, boot switches off the first-join video
 * and block breaking. The two @Order tests share one world in that order, and loadsTheClientSide,
 * which has no order, runs after them under JUnit's default. After all tests, no line in the whole
 * kept log may contain " missing ".
 */
package com.evtenia.capnclarks.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evtenia.capnclarks.CapnClarks;
import com.evtenia.capnclarks.TestHost;
import com.evtenia.capnclarks.registry.ModEntityTypes;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.loading.object.BakedModelFactory;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoBlockRenderer;

/**
 * What the client start loads and renders once Dev is in the world.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClientRenderTest {
	@BeforeAll
	static void boot() {
		TestHost.start(Dist.CLIENT);
		TestHost.run("captainclark_config first_join_video false", "captainclark_config break_blocks false", "join Dev");
	}

	@AfterAll
	static void findsEveryAsset() {
		assertEquals(List.of(), TestHost.log().stream().filter(line -> line.contains(" missing ")).toList());
	}

	// the [anim] lines of one class, e.g. "run crawling triggered grab"
	private static String anims(List<String> log, String animatable) {
		// Keeps lines starting with [anim] plus the class name, takes the text after the first
		// colon and space, and joins these pieces with spaces in log order.
		return log.stream().filter(line -> line.startsWith("[anim] " + animatable))
				.map(line -> line.substring(line.indexOf(": ") + 2)).collect(Collectors.joining(" "));
	}

	@Test
	void loadsTheClientSide() {
		assertNotSame(BakedModelFactory.DEFAULT_FACTORY, BakedModelFactory.getForNamespace(CapnClarks.MODID));
		assertEquals(0.65F, Main.ENTITY_RENDERERS.get(ModEntityTypes.PIRATE_CLARK.get()).shadowRadius());
		assertEquals(0.75F, Main.ENTITY_RENDERERS.get(ModEntityTypes.REDHEADED_STILL_LIFE.get()).shadowRadius());
		assertEquals(3, Main.BLOCK_ENTITY_RENDERERS.size());
	}

	@Test
	@Order(1)
	void blocksRenderThroughGeoBlockRendererWithTheirModels() throws Exception {
		var model = GeoBlockRenderer.class.getDeclaredField("model");
		model.setAccessible(true);
		int quads = 0;
		List<String> blocks = List.of("cave_man_poster_trap", "christmas_tree_block", "underground_corpse");
		for (String block : blocks) {
			// Each block goes at x -100, y 64 and a z equal to its list index, 0 to 2, so the
			// three never overlap.
			TestHost.run("setblock -100 64 " + blocks.indexOf(block) + " capn_clarks:" + block);
			var renderer = Main.BLOCK_ENTITY_RENDERERS.get(ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(CapnClarks.id(block)));
			ResourceLocation geo = ((GeoModel<?>) model.get(renderer)).getModelResource(null);
			assertEquals(CapnClarks.id("geo/" + block + ".geo.json"), geo);
			quads += GeckoLibCache.getBakedModel(geo).quadCount();
		}
		// One tick must add exactly the sum of the three baked models' quads to the buffer count:
		// each block is drawn once and in full, and nothing else is drawn into the buffer that
		// tick.
		int drawn = Main.BUFFER.quads;
		TestHost.run("tick 1");
		assertTrue(quads > 0);
		assertEquals(quads, Main.BUFFER.quads - drawn);
	}

	@Test
	@Order(2)
	void mobsAnimateByTheirState() {
		// far from Dev, each mob strolls to a poster trap and stands caught there
		List<String> log = TestHost.run("summon capn_clarks:pirate_clark 80 64 86", "setblock 80 64 80 capn_clarks:cave_man_poster_trap",
				"summon capn_clarks:redheaded_still_life -80 64 86", "setblock -80 64 80 capn_clarks:cave_man_poster_trap", "tick 40");
		// Each mob walks once, with idle before the walk and idle again once caught.
		assertEquals("idle walk idle", anims(log, "PirateClarkEntity"));
		assertEquals("idle walk idle", anims(log, "RedheadedStillLifeEntity"));

		// a chase toward Dev under a ceiling and over a wall, then the grab, a hit and the throw
		log = TestHost.run("setblock 7 66 0 stone", "setblock 4 64 0 stone", "setblock 4 65 0 stone", "setblock 4 66 0 stone",
				"summon capn_clarks:pirate_clark 10 64 0", "tick 120");
		// The chase must run in this order: run, then crawling under the stone at y 66, then climb
		// at the wall at x 4, and later the grab, attack and drop_player triggers, ending back at
		// run.
		assertTrue(anims(log, "PirateClarkEntity").matches("run crawling climb .*triggered grab grab triggered attack .*triggered drop_player run"),
				anims(log, "PirateClarkEntity"));
	}
}
