// Stand-in of GeckoLib 4 (stubs/): one animation of an .animation.json (length in ticks).
package software.bernie.geckolib.core.animation;

public record Animation(double length, boolean loop) {
}
