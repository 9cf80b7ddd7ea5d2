// Stand-in of GeckoLib 4 (stubs/): what a controller's predicate answers.
package software.bernie.geckolib.core.object;

public enum PlayState {
    CONTINUE,
    STOP
}
