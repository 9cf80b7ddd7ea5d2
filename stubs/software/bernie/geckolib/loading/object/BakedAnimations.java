// Stand-in of GeckoLib 4 (stubs/): the animations of one .animation.json.
package software.bernie.geckolib.loading.object;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animation.Animation;

public final class BakedAnimations {
    private final ResourceLocation id;
    private final Map<String, Animation> animations;
    private final Set<String> warned = new HashSet<>();

    public BakedAnimations(ResourceLocation id, Map<String, Animation> animations) {
        this.id = id;
        this.animations = animations;
    }

    // null, with one warning per name, when the file lacks it
    public Animation get(String name) {
        Animation animation = animations.get(name);
        if (animation == null && warned.add(name)) {
            System.out.println("[anim] missing animation " + name + " in " + id);
        }
        return animation;
    }
}
