// Stand-in of GeckoLib 4 (stubs/): anything GeckoLib animates.
package software.bernie.geckolib.core.animatable;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;

public interface GeoAnimatable {
    void registerControllers(AnimatableManager.ControllerRegistrar controllers);

    AnimatableInstanceCache getAnimatableInstanceCache();

    // the clock triggered animations are timed by, in ticks
    double getTick(Object object);
}
