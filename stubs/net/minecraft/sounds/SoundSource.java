// Stand-in of Minecraft 1.20.1 (stubs/).
package net.minecraft.sounds;

public enum SoundSource {
    MASTER,
    MUSIC,
    BLOCKS,
    HOSTILE,
    PLAYERS
}
