// Stand-in of GeckoLib 4 (stubs/): one animatable's animation state.
package software.bernie.geckolib.core.animatable.instance;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;

public class AnimatableInstanceCache {
    private final GeoAnimatable animatable;
    private AnimatableManager manager;

    // Built from a field initializer: the animatable is not constructed yet, so only keep it.
    public AnimatableInstanceCache(GeoAnimatable animatable) {
        this.animatable = animatable;
    }

    public AnimatableManager getManager() {
        if (manager == null) {
            manager = new AnimatableManager(animatable);
        }
        return manager;
    }
}
