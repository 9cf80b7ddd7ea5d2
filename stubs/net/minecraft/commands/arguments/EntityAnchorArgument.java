// Stand-in of Minecraft 1.20.1 (stubs/).
package net.minecraft.commands.arguments;

public final class EntityAnchorArgument {
    private EntityAnchorArgument() {
    }

    /**
     * Only constants here; Minecraft's anchors also carry a name and a position function.
     */
    public enum Anchor {
        FEET,
        EYES
    }
}
