// Stand-in of GeckoLib 4 (stubs/): an animatable's controllers and its waiting triggers.
package software.bernie.geckolib.core.animation;

import java.util.LinkedHashMap;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.loading.object.BakedAnimations;

public class AnimatableManager {
    public static final class ControllerRegistrar {
        private final Map<String, AnimationController<?>> controllers;

        ControllerRegistrar(Map<String, AnimationController<?>> controllers) {
            this.controllers = controllers;
        }

        public ControllerRegistrar add(AnimationController<?>... controllers) {
            for (AnimationController<?> controller : controllers) {
                this.controllers.put(controller.getName(), controller);
            }
            return this;
        }
    }

    private final GeoAnimatable animatable;
    // null until the animatable is first processed
    private Map<String, AnimationController<?>> controllers;
    // controller name (null = any) -> trigger name, until the client processes it
    private final Map<String, String> triggers = new LinkedHashMap<>();

    public AnimatableManager(GeoAnimatable animatable) {
        this.animatable = animatable;
    }

    public void trigger(String controllerName, String animName) {
        // GeckoLib's client starts a trigger at once, but here it waits for process, and a later
        // trigger for the same controller replaces it.
        triggers.put(controllerName, animName);
    }

    public Map<String, String> pendingTriggers() {
        return triggers;
    }

    // One client frame: register the controllers once, start waiting triggers, run the predicates.
    public void process(boolean moving, BakedAnimations animations) {
        // GeckoLib registers controllers in the manager's constructor, but this stub does so on
        // the first process call.
        if (controllers == null) {
            controllers = new LinkedHashMap<>();
            animatable.registerControllers(new ControllerRegistrar(controllers));
        }
        triggers.forEach((controllerName, animName) -> {
            for (AnimationController<?> controller : controllers.values()) {
                if ((controllerName == null || controllerName.equals(controller.getName()))
                        && controller.tryTrigger(animName, animations)) {
                    break;
                }
            }
        });
        triggers.clear();
        controllers.values().forEach(controller -> controller.process(moving, animations));
    }
}
