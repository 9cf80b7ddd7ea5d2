// Stand-in of Minecraft 1.20.1 (stubs/).
package net.minecraft.world.level.material;

public enum PushReaction {
    NORMAL,
    BLOCK
}
