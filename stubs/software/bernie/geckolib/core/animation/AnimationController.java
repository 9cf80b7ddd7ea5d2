// Stand-in of GeckoLib 4 (stubs/): picks an animatable's animation each frame, or plays a trigger.
package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.loading.object.BakedAnimations;

public class AnimationController<T extends GeoAnimatable> {
    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    private final T animatable;
    private final String name;
    private final AnimationStateHandler<T> handler;
    private final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    private RawAnimation currentAnimation;
    private RawAnimation triggeredAnimation;
    private double triggerEndTick;
    // the animation file of the frame being processed
    private BakedAnimations animations;

    // Transitions are not blended in this stand-in, so transitionTicks is not kept.
    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.animatable = animatable;
        this.name = name;
        this.handler = handler;
    }

    public String getName() {
        return name;
    }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        triggerableAnimations.put(name, animation);
        return this;
    }

    // false when this controller has no triggerable animation of that name
    boolean tryTrigger(String triggerName, BakedAnimations animations) {
        RawAnimation animation = triggerableAnimations.get(triggerName);
        if (animation == null) {
            return false;
        }
        double length = 0;
        for (RawAnimation.Stage stage : animation.stages()) {
            Animation played = animations.get(stage.animation());
            if (stage.loop() || played != null && played.loop()) {
                length = Double.POSITIVE_INFINITY;
            } else if (played != null) {
                length += played.length();
            }
        }
        triggeredAnimation = animation;
        triggerEndTick = animatable.getTick(animatable) + length;
        log("triggered " + animation);
        return true;
    }

    void process(boolean moving, BakedAnimations animations) {
        if (triggeredAnimation != null) {
            if (animatable.getTick(animatable) < triggerEndTick) {
                return;
            }
            // back to the predicate, whose animation starts over
            triggeredAnimation = null;
            currentAnimation = null;
        }
        this.animations = animations;
        if (handler.handle(new AnimationState<>(animatable, moving, this)) == PlayState.STOP) {
            currentAnimation = null;
        }
    }

    void setAnimation(RawAnimation animation) {
        // GeckoLib stops the controller on a null or empty animation, but here an empty one is set
        // and logged, and a null one throws.
        if (animation.equals(currentAnimation)) {
            return;
        }
        currentAnimation = animation;
        animation.stages().forEach(stage -> animations.get(stage.animation()));
        log(animation.toString());
    }

    private void log(String what) {
        System.out.println("[anim] " + animatable.getClass().getSimpleName() + " " + name + ": " + what);
    }
}
