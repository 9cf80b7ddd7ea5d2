package com.evtenia.capnclarks.client;

import com.evtenia.capnclarks.CapnClarks;

import org.joml.Vector3f;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;
import software.bernie.geckolib.loading.json.raw.Cube;
import software.bernie.geckolib.loading.json.raw.ModelProperties;
import software.bernie.geckolib.loading.json.raw.PolyMesh;
import software.bernie.geckolib.loading.object.BakedModelFactory;
import software.bernie.geckolib.loading.object.BoneStructure;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Lets this mod's .geo.json models hold Bedrock poly meshes. Client only: CapnClarks calls it
 * during mod construction, where GeckoLib takes custom baked-model factories.
 */
public final class PolyMeshClientBootstrap {
	private PolyMeshClientBootstrap() {
	}

	public static void registerFactory() {
		GeckoLibUtil.addCustomBakedModelFactory(CapnClarks.MODID, new PolyMeshFactory());
	}

	/**
	 * Bones and cubes are baked as GeckoLib's default factory does; each bone's poly_mesh is then
	 * added to that bone as one more group of quads.
	 */
	private static final class PolyMeshFactory implements BakedModelFactory {
		@Override
		public GeoBone constructBone(BoneStructure boneStructure, ModelProperties properties, GeoBone parent) {
			GeoBone bone = BakedModelFactory.super.constructBone(boneStructure, properties, parent);
			if (boneStructure.self().polyMesh() != null) {
				bone.getCubes().add(new GeoCube(bakePolys(boneStructure.self().polyMesh(), properties)));
			}
			return bone;
		}

		@Override
		public GeoCube constructCube(Cube cube, ModelProperties properties, GeoBone bone) {
			return DEFAULT_FACTORY.constructCube(cube, properties, bone);
		}

		// Each poly is 3 or 4 [position, normal, uv] index triples; a triangle repeats its last
		// vertex so that every poly is one quad.
		private static GeoQuad[] bakePolys(PolyMesh mesh, ModelProperties properties) {
			// Pixel uvs are in the model's texture size; normalized ones are already 0..1.
			float uScale = mesh.normalizedUvs() ? 1 : (float) properties.textureWidth();
			float vScale = mesh.normalizedUvs() ? 1 : (float) properties.textureHeight();
			GeoQuad[] quads = new GeoQuad[mesh.polys().length];
			for (int i = 0; i < quads.length; i++) {
				int[][] poly = mesh.polys()[i];
				if (poly.length < 3 || poly.length > 4) {
					throw new IllegalArgumentException("poly_mesh poly " + i + " has " + poly.length
							+ " vertices, not 3 or 4");
				}
				GeoVertex[] vertices = new GeoVertex[4];
				for (int j = 0; j < 4; j++) {
					int[] index = poly[Math.min(j, poly.length - 1)];
					double[] uv = mesh.uvs()[index[2]];
					vertices[j] = new GeoVertex(toModelSpace(mesh.positions()[index[0]], 16),
							(float) uv[0] / uScale, (float) uv[1] / vScale);
				}
				quads[i] = new GeoQuad(vertices, toModelSpace(mesh.normals()[poly[0][1]], 1));
			}
			return quads;
		}

		// Same space as GeckoLib's cubes: Bedrock pixels over 16, x mirrored.
		private static Vector3f toModelSpace(double[] xyz, float scale) {
			return new Vector3f((float) -xyz[0] / scale, (float) xyz[1] / scale, (float) xyz[2] / scale);
		}
	}
}
