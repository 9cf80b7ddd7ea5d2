// Stand-in of Minecraft 1.20.1 (stubs/): GUI drawing into a Java2D image.
package net.minecraft.client.gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;
import java.io.InputStream;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.joml.Matrix4f;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    // a few recent textures (a video plays hundreds of frames)
    private static final Map<ResourceLocation, BufferedImage> TEXTURES = new LinkedHashMap<>(16, 0.75F, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<ResourceLocation, BufferedImage> eldest) {
            // The map is access-ordered, so a 33rd texture drops the least recently drawn one,
            // which is then read from disk again on its next use; vanilla keeps a loaded texture
            // until it is released.
            return size() > 32;
        }
    };
    private static final Set<ResourceLocation> MISSING = new HashSet<>();
    private static final BufferedImage MISSING_TEXTURE = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);

    static {
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                MISSING_TEXTURE.setRGB(x, y, (x < 8) ^ (y < 8) ? 0xFFF800F8 : 0xFF000000);
            }
        }
    }

    private final BufferedImage image;
    private final Graphics2D g;
    private final PoseStack pose = new PoseStack();

    /**
     * Draws into an RGB image the size of the window, where vanilla takes a buffer source and
     * draws through vertex buffers.
     */
    public GuiGraphics(Minecraft minecraft) {
        this(new BufferedImage(minecraft.width, minecraft.height, BufferedImage.TYPE_INT_RGB));
    }

    public GuiGraphics(BufferedImage image) {
        this.image = image;
        this.g = image.createGraphics();
    }

    public BufferedImage image() {
        return image;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    // the pose's 2D part (translate + scale) as the Java2D transform
    private Graphics2D posed() {
        Matrix4f m = pose.pose();
        // Only the x/y affine part of the pose is used, so its z and perspective terms have no
        // effect here, unlike vanilla's full matrix.
        g.setTransform(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
        return g;
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        BufferedImage img = texture(texture);
        float sx = (float) img.getWidth() / texW;
        float sy = (float) img.getHeight() / texH;
        float[] c = RenderSystem.getShaderColor();
        if (c[0] != 1.0F || c[1] != 1.0F || c[2] != 1.0F) {
            img = new RescaleOp(new float[] {c[0], c[1], c[2], 1.0F}, new float[4], null).filter(img, null);
        }
        float alpha = RenderSystem.isBlendEnabled() ? Math.max(0.0F, Math.min(1.0F, c[3])) : 1.0F;
        posed().setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        g.drawImage(img, x, y, x + w, y + h, Math.round(u * sx), Math.round(v * sy),
                Math.round((u + w) * sx), Math.round((v + h) * sy), null);
        g.setComposite(AlphaComposite.SrcOver);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        posed().setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        if ((color & 0xFC000000) == 0) {
            color |= 0xFF000000; // as vanilla: no alpha given means opaque
        }
        posed().setFont(font.awt);
        if (shadow) {
            g.setColor(new Color((color & 0xFCFCFC) >> 2 | color & 0xFF000000, true));
            g.drawString(text, x + 1, y + 8);
        }
        g.setColor(new Color(color, true));
        g.drawString(text, x, y + 7);
        return x + font.width(text) + (shadow ? 1 : 0);
    }

    private static BufferedImage texture(ResourceLocation id) {
        BufferedImage img = TEXTURES.get(id);
        if (img != null) {
            return img;
        }
        try (InputStream in = GuiGraphics.class.getClassLoader().getResourceAsStream(id.assetPath())) {
            BufferedImage raw = in == null ? null : ImageIO.read(in);
            if (raw != null) {
                img = new BufferedImage(raw.getWidth(), raw.getHeight(), BufferedImage.TYPE_INT_ARGB);
                img.createGraphics().drawImage(raw, 0, 0, null);
            }
        } catch (Exception e) {
            img = null;
        }
        if (img == null) {
            if (MISSING.add(id)) {
                System.out.println("[texture] missing " + id);
            }
            img = MISSING_TEXTURE;
        }
        TEXTURES.put(id, img);
        return img;
    }
}
