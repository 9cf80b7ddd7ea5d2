// Stand-in of Minecraft 1.20.1 (stubs/): a packet's bytes.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    public int readableBytes() {
        return bytes.size();
    }
}
