// Stand-in of GeckoLib 4 (stubs/): a baked group of quads in a bone.
package software.bernie.geckolib.cache.object;

public record GeoCube(GeoQuad[] quads) {
}
