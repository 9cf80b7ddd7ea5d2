// Stand-in of Minecraft 1.20.1 (stubs/): a packet's bytes; the mod's only packet has none.
package net.minecraft.network;

public class FriendlyByteBuf {
}
