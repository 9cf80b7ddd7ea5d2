// Stand-in of GeckoLib 4 (stubs/): turns a geometry tree into a baked model; one per namespace.
package software.bernie.geckolib.loading.object;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonArray;

import org.joml.Vector3f;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;
import software.bernie.geckolib.loading.json.raw.Cube;
import software.bernie.geckolib.loading.json.raw.ModelProperties;

public interface BakedModelFactory {
    Map<String, BakedModelFactory> FACTORIES = new ConcurrentHashMap<>();
    BakedModelFactory DEFAULT_FACTORY = new Builtin();

    // the tree walk calls back into this factory, so one that overrides a step gets it for every bone
    default BakedGeoModel constructGeoModel(GeometryTree geometryTree) {
        List<GeoBone> bones = new ArrayList<>();
        for (BoneStructure structure : geometryTree.topLevelBones().values()) {
            bones.add(constructBone(structure, geometryTree.properties(), null));
        }
        return new BakedGeoModel(bones, geometryTree.properties());
    }

    default GeoBone constructBone(BoneStructure boneStructure, ModelProperties properties, GeoBone parent) {
        GeoBone bone = new GeoBone(boneStructure.self().name());
        if (boneStructure.self().cubes() != null) {
            for (Cube cube : boneStructure.self().cubes()) {
                bone.getCubes().add(constructCube(cube, properties, bone));
            }
        }
        for (BoneStructure child : boneStructure.children().values()) {
            bone.getChildBones().add(constructBone(child, properties, bone));
        }
        return bone;
    }

    GeoCube constructCube(Cube cube, ModelProperties properties, GeoBone bone);

    static BakedModelFactory getForNamespace(String namespace) {
        return FACTORIES.getOrDefault(namespace, DEFAULT_FACTORY);
    }

    static void register(String namespace, BakedModelFactory factory) {
        FACTORIES.put(namespace, factory);
    }

    // Bones and box-uv cubes; other bone geometry (poly_mesh...) is left to custom factories.
    final class Builtin implements BakedModelFactory {
        // corner bits 1 = max x, 2 = max y, 4 = max z; faces north, south, east, west, up, down
        private static final int[][] FACES = {{3, 2, 0, 1}, {6, 7, 5, 4}, {7, 3, 1, 5}, {2, 6, 4, 0}, {2, 3, 7, 6}, {4, 5, 1, 0}};
        private static final float[][] NORMALS = {{0, 0, -1}, {0, 0, 1}, {1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}};

        // Model space is 1/16 of a Bedrock unit with x mirrored, as GeckoLib bakes it.
        @Override
        public GeoCube constructCube(Cube cube, ModelProperties properties, GeoBone bone) {
            double[] o = cube.origin();
            float w = (float) cube.size()[0], h = (float) cube.size()[1], d = (float) cube.size()[2];
            float[] x = {(float) -(o[0] + w) / 16, (float) -o[0] / 16};
            float[] y = {(float) o[1] / 16, (float) (o[1] + h) / 16};
            float[] z = {(float) o[2] / 16, (float) (o[2] + d) / 16};
            JsonArray uv = cube.uv() != null && cube.uv().isJsonArray() ? cube.uv().getAsJsonArray() : null;
            float u = uv == null ? 0 : uv.get(0).getAsFloat(), v = uv == null ? 0 : uv.get(1).getAsFloat();
            // box uv: {u, v, width, height} in texture pixels, per face
            float[][] rects = {{u + d, v + d, w, h}, {u + 2 * d + w, v + d, w, h}, {u, v + d, d, h},
                    {u + d + w, v + d, d, h}, {u + d, v, w, d}, {u + d + w, v, w, d}};
            GeoQuad[] quads = new GeoQuad[6];
            for (int f = 0; f < 6; f++) {
                GeoVertex[] vertices = new GeoVertex[4];
                float[] r = rects[f];
                for (int i = 0; i < 4; i++) {
                    int c = FACES[f][i];
                    vertices[i] = new GeoVertex(new Vector3f(x[c & 1], y[c >> 1 & 1], z[c >> 2]),
                            (r[0] + (i == 1 || i == 2 ? r[2] : 0)) / (float) properties.textureWidth(),
                            (r[1] + (i >= 2 ? r[3] : 0)) / (float) properties.textureHeight());
                }
                quads[f] = new GeoQuad(vertices, new Vector3f(NORMALS[f]));
            }
            return new GeoCube(quads);
        }
    }
}
