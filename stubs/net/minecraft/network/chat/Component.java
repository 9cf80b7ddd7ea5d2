// Stand-in of Minecraft 1.20.1 (stubs/): chat text, plain strings only.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }
}
