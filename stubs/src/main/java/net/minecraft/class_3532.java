// Stand-in for Minecraft's MathHelper (Yarn: MathHelper).
package net.minecraft;

public final class class_3532 {
    private class_3532() {}

    public static int method_15357(double value) {
        return (int) Math.floor(value);
    }

    public static double method_15338(double degrees) {
        double d = degrees % 360.0;
        if (d >= 180.0) d -= 360.0;
        if (d < -180.0) d += 360.0;
        return d;
    }
}
