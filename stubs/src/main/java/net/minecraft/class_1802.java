// Stand-in for Minecraft's Items (Yarn: Items): the items the mod names; those known only by use keep their field names.
package net.minecraft;

public final class class_1802 {
    private class_1802() {}

    public static final class_1792 field_8360 = of("written_book");
    public static final class_1792 field_8407 = of("paper");
    public static final class_1792 field_8606 = of("bone");
    public static final class_1792 field_8511 = of("rotten_flesh");
    public static final class_1792 field_8557 = of("clock");
    public static final class_1792 field_8251 = of("compass");
    public static final class_1792 field_8895 = of("map");
    public static final class_1792 field_8634 = of("ender_pearl");
    public static final class_1792 field_8620 = of("iron_ingot");
    public static final class_1792 field_38746 = of("echo_shard");
    public static final class_1792 field_8367 = of("enchanted_golden_apple");
    public static final class_1792 field_8791 = of("wither_skeleton_skull");
    public static final class_1792 field_8067 = of("soul_sand");
    public static final class_1792 field_8725 = of("field_8725");
    public static final class_1792 field_8731 = of("field_8731");
    public static final class_1792 field_8144 = of("field_8144");

    private static class_1792 of(String name) {
        return new class_1792("minecraft:" + name);
    }
}
