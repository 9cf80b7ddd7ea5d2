// Stand-in of GeckoLib 4 (stubs/): a baked vertex (model units, uv 0..1).
package software.bernie.geckolib.cache.object;

import org.joml.Vector3f;

public record GeoVertex(Vector3f position, float texU, float texV) {
}
