// Stand-in for Minecraft's DrawContext (Yarn: DrawContext): draws the HUD into an image, through its matrix stack.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import org.joml.Matrix4f;

public class class_332 {
    private final BufferedImage image;
    private final Graphics2D graphics;
    private final class_4587 matrices = new class_4587();

    public class_332(class_327 textRenderer, int width, int height) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        this.graphics = image.createGraphics();
        graphics.setFont(textRenderer.font);
    }

    public BufferedImage image() { return image; }

    public int method_51421() { return image.getWidth(); }

    public int method_51443() { return image.getHeight(); }

    public class_4587 method_51448() { return matrices; }

    private void transform() {
        Matrix4f m = matrices.method_23760().method_23761();
        // Only the matrix's x/y scale, shear and translation reach the drawing; its z parts are
        // dropped, where Minecraft hands the whole matrix to the renderer.
        graphics.setTransform(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        transform();
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        transform();
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (shadow) {
            graphics.setColor(new Color((color & 0xFCFCFC) >> 2 | color & 0xFF000000, true));
            graphics.drawString(text, x + 1, y + 1 + textRenderer.ascent());
        }
        graphics.setColor(new Color(color, true));
        graphics.drawString(text, x, y + textRenderer.ascent());
        return x + textRenderer.method_1727(text) + (shadow ? 1 : 0);
    }
}
