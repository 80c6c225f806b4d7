// Stand-in for Minecraft's TextRenderer (Yarn: TextRenderer): text measured with AWT font metrics.
package net.minecraft;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public class class_327 {
    public final Font font = new Font(Font.MONOSPACED, Font.PLAIN, 9);
    private final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(font);

    public int method_1727(String text) { return metrics.stringWidth(text); }

    public int ascent() { return metrics.getAscent(); }
}
