// Stand-in of GeckoLib 4 (stubs/): a baked .geo.json.
package software.bernie.geckolib.cache.object;

import java.util.List;

import software.bernie.geckolib.loading.json.raw.ModelProperties;

public record BakedGeoModel(List<GeoBone> topLevelBones, ModelProperties properties) {
    /**
     * GeckoLib's BakedGeoModel has no quad count; this stub adds one.
     */
    public int quadCount() {
        return topLevelBones.stream().mapToInt(GeoBone::quadCount).sum();
    }
}
