// Stand-in for Minecraft's WorldBorder (Yarn: WorldBorder): the default border.
package net.minecraft;

public class class_2784 {
    private final double size = 5.9999968E7;

    public boolean method_11952(class_2338 pos) {
        double half = size / 2;
        return pos.method_10263() + 1 > -half && pos.method_10263() < half && pos.method_10260() + 1 > -half && pos.method_10260() < half;
    }
}
