// Stand-in of GeckoLib 4 (stubs/): a bone of a .geo.json.
package software.bernie.geckolib.loading.json.raw;

import com.google.gson.annotations.SerializedName;

public record Bone(String name, String parent, Cube[] cubes, @SerializedName("poly_mesh") PolyMesh polyMesh) {
}
