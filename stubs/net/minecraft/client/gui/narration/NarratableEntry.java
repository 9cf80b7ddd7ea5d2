// Stand-in of Minecraft 1.20.1 (stubs/): marker for narratable widgets (no narrator here).
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
