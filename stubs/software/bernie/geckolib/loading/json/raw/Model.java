// Stand-in of GeckoLib 4 (stubs/): a .geo.json file as Gson reads it.
package software.bernie.geckolib.loading.json.raw;

import com.google.gson.annotations.SerializedName;

public record Model(@SerializedName("minecraft:geometry") MinecraftGeometry[] minecraftGeometry) {
}
