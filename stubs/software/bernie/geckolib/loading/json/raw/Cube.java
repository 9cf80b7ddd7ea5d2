// Stand-in of GeckoLib 4 (stubs/): a cube of a bone; uv is box uv [u, v] or per-face (not read).
package software.bernie.geckolib.loading.json.raw;

import com.google.gson.JsonElement;

public record Cube(double[] origin, double[] size, JsonElement uv) {
}
