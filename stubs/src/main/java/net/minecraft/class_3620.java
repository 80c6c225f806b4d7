// Stand-in for Minecraft's MapColor (Yarn: MapColor).
package net.minecraft;

public record class_3620(int id) {
    public static final class_3620 field_16030 = new class_3620(20);
}
