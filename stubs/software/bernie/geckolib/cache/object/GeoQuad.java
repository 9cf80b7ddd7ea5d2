// Stand-in of GeckoLib 4 (stubs/): a baked face of four vertices.
package software.bernie.geckolib.cache.object;

import org.joml.Vector3f;

public record GeoQuad(GeoVertex[] vertices, Vector3f normal) {
}
