// Stand-in of GeckoLib 4 (stubs/): a geometry's description.
package software.bernie.geckolib.loading.json.raw;

import com.google.gson.annotations.SerializedName;

public record ModelProperties(@SerializedName("texture_width") double textureWidth,
        @SerializedName("texture_height") double textureHeight) {
}
