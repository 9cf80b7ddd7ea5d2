// Stand-in of Minecraft 1.20.1 (stubs/): where renderers put vertices; here it counts the quads drawn.
package net.minecraft.client.renderer;

public class MultiBufferSource {
    public int quads;
}
