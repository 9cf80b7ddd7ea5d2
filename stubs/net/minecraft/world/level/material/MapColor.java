// Stand-in of Minecraft 1.20.1 (stubs/): map colours, unused by the host.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor f_283748_ = new MapColor();
    public static final MapColor f_283915_ = new MapColor();
    public static final MapColor f_283818_ = new MapColor();

    private MapColor() {
    }
}
