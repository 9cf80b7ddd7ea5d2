// Stand-in of GeckoLib 4 (stubs/): a .geo.json's bones arranged by parent, ready to bake.
package software.bernie.geckolib.loading.object;

import java.util.LinkedHashMap;
import java.util.Map;

import software.bernie.geckolib.loading.json.raw.Bone;
import software.bernie.geckolib.loading.json.raw.MinecraftGeometry;
import software.bernie.geckolib.loading.json.raw.Model;
import software.bernie.geckolib.loading.json.raw.ModelProperties;

public record GeometryTree(Map<String, BoneStructure> topLevelBones, ModelProperties properties) {
    // the file's first geometry; a bone may name a parent listed after it
    public static GeometryTree fromModel(Model model) {
        MinecraftGeometry geometry = model.minecraftGeometry()[0];
        Map<String, BoneStructure> all = new LinkedHashMap<>();
        Bone[] bones = geometry.bones() == null ? new Bone[0] : geometry.bones();
        for (Bone bone : bones) {
            all.put(bone.name(), new BoneStructure(bone, new LinkedHashMap<>()));
        }
        Map<String, BoneStructure> top = new LinkedHashMap<>();
        for (BoneStructure structure : all.values()) {
            BoneStructure parent = structure.self().parent() == null ? null : all.get(structure.self().parent());
            (parent == null ? top : parent.children()).put(structure.self().name(), structure);
        }
        return new GeometryTree(top, geometry.modelProperties());
    }
}
