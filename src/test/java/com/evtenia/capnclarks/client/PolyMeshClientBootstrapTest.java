package com.evtenia.capnclarks.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evtenia.capnclarks.CapnClarks;
import com.evtenia.capnclarks.TestHost;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoVertex;

/**
 * The factory the client start registers (PolyMeshClientBootstrap.registerFactory()).
 */
class PolyMeshClientBootstrapTest {
	@BeforeAll
	static void boot() {
		TestHost.start(Dist.CLIENT);
	}

	@Test
	void bakesPolyMeshesThroughTheRegisteredFactory() {
		// Same loading path as the renderers: the file's namespace picks the factory.
		GeoBone panel = GeckoLibCache.getBakedModel(new ResourceLocation(CapnClarks.MODID, "geo/poly_mesh_test.geo.json"))
				.topLevelBones().get(0);

		// The cube stays with GeckoLib's default factory; the quad (normalized uvs) is added after it.
		assertEquals(2, panel.getCubes().size());
		GeoVertex[] quad = panel.getCubes().get(1).quads()[0].vertices();
		assertEquals(new Vector3f(-1, 1, 0), quad[2].position());
		assertEquals(1f, quad[2].texU());
		assertEquals(1f, quad[2].texV());

		// The triangle (pixel uvs of a 16x32 texture) repeats its last vertex.
		GeoVertex[] triangle = panel.getChildBones().get(0).getCubes().get(0).quads()[0].vertices();
		assertEquals(new Vector3f(-0.5f, 0, 0.5f), triangle[1].position());
		assertEquals(0.5f, triangle[1].texU());
		assertEquals(triangle[2], triangle[3]);
		assertEquals(new Vector3f(-0.5f, 0.5f, 0.5f), triangle[3].position());
		assertEquals(0.5f, triangle[3].texV());
	}
}
