// Stand-in of Minecraft 1.20.1 (stubs/): the GUI font, Java2D's default font 9 px tall.
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;

public class Font {
    public final int lineHeight = 9;
    final java.awt.Font awt = new java.awt.Font(java.awt.Font.DIALOG, java.awt.Font.PLAIN, 9);

    public int width(String text) {
        return (int) Math.ceil(awt.getStringBounds(text, new FontRenderContext(null, false, false)).getWidth());
    }
}
