// Stand-in for Minecraft's OverlayTexture (Yarn: OverlayTexture).
package net.minecraft;

public final class class_4608 {
    private class_4608() {}

    /** Overlay coordinates (u 0, v 10): no hurt tint. */
    public static final int field_21444 = 10 << 16;
}
