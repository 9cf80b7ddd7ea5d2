// Stand-in of GeckoLib 4 (stubs/): a bone's Bedrock poly_mesh; each poly lists [position, normal, uv] indices.
package software.bernie.geckolib.loading.json.raw;

import com.google.gson.annotations.SerializedName;

public record PolyMesh(@SerializedName("normalized_uvs") boolean normalizedUvs, double[][] positions,
        double[][] normals, double[][] uvs, int[][][] polys) {
}
