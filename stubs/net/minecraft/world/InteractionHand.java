// Stand-in of Minecraft 1.20.1 (stubs/).
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
