// Stand-in of Minecraft 1.20.1 (stubs/): a creative tab, known by its key.
package net.minecraft.world.item;

public final class CreativeModeTab {
    private CreativeModeTab() {
    }
}
