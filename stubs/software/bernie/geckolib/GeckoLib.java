// Stand-in of GeckoLib 4 (stubs/): the library's entry point.
package software.bernie.geckolib;

public final class GeckoLib {
    private GeckoLib() {
    }

    // Models and animations load lazily on first render (GeckoLibCache), so nothing to set up here.
    public static void initialize() {
    }
}
