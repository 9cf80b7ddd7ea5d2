// Stand-in of GeckoLib 4 (stubs/): a named sequence of animations to play.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public final class RawAnimation {
    // loop: thenLoop; thenPlay keeps the file's loop flag
    public record Stage(String animation, boolean loop) {
    }

    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenPlay(String animation) {
        stages.add(new Stage(animation, false));
        return this;
    }

    public RawAnimation thenLoop(String animation) {
        stages.add(new Stage(animation, true));
        return this;
    }

    public List<Stage> stages() {
        return stages;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RawAnimation other && stages.equals(other.stages);
    }

    @Override
    public int hashCode() {
        return stages.hashCode();
    }

    @Override
    public String toString() {
        return stages.stream().map(Stage::animation).collect(Collectors.joining(", "));
    }
}
