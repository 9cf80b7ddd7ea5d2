// Stand-in of GeckoLib 4 (stubs/): a baked bone.
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

public class GeoBone {
    private final String name;
    private final List<GeoCube> cubes = new ArrayList<>();
    private final List<GeoBone> children = new ArrayList<>();

    public GeoBone(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<GeoCube> getCubes() {
        return cubes;
    }

    public List<GeoBone> getChildBones() {
        return children;
    }

    // quads of this bone and its children
    public int quadCount() {
        // Counts recursively through child bones; GeckoLib's GeoBone has no such method.
        int count = 0;
        for (GeoCube cube : cubes) {
            count += cube.quads().length;
        }
        for (GeoBone child : children) {
            count += child.quadCount();
        }
        return count;
    }
}
