// Stand-in of GeckoLib 4 (stubs/): an animated entity.
package software.bernie.geckolib.animatable;

import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoEntity extends GeoAnimatable {
    @Override
    default double getTick(Object entity) {
        return ((Entity) entity).f_19797_;
    }

    // Server and client share the entity objects here, so recording the trigger is the "send".
    default void triggerAnim(String controllerName, String animName) {
        getAnimatableInstanceCache().getManager().trigger(controllerName, animName);
    }
}
