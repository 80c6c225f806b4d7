// Stand-in for Minecraft's StatusEffects (Yarn: StatusEffects): the effects the mod gives.
package net.minecraft;

public final class class_1294 {
    private class_1294() {}

    public static final class_6880<String> field_5909 = new class_6880<>("minecraft:slowness");
    public static final class_6880<String> field_5916 = new class_6880<>("minecraft:nausea");
    public static final class_6880<String> field_5919 = new class_6880<>("minecraft:blindness");
    public static final class_6880<String> field_5920 = new class_6880<>("minecraft:wither");
}
