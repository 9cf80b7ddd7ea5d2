// Stand-in of Minecraft 1.20.1 (stubs/): a fluid, named by its tag.
package net.minecraft.world.level.material;

public enum Fluid {
    EMPTY,
    WATER,
    LAVA
}
