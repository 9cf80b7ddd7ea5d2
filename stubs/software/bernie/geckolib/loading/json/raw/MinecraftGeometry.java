// Stand-in of GeckoLib 4 (stubs/): one geometry of a .geo.json.
package software.bernie.geckolib.loading.json.raw;

import com.google.gson.annotations.SerializedName;

public record MinecraftGeometry(Bone[] bones, @SerializedName("description") ModelProperties modelProperties) {
}
