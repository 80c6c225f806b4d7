// Stand-in for Minecraft's SoundEvents (Yarn: SoundEvents): the vanilla sounds the mod plays, named by their fields.
package net.minecraft;

public final class class_3417 {
    private class_3417() {}

    public static final class_6880<class_3414> field_14564 = new class_6880<>(of("field_14564"));
    public static final class_3414 field_14688 = of("field_14688");
    public static final class_3414 field_14713 = of("field_14713");
    public static final class_3414 field_14879 = of("field_14879");
    public static final class_3414 field_14967 = of("field_14967");
    public static final class_3414 field_15026 = of("field_15026");
    public static final class_3414 field_17481 = of("field_17481");
    public static final class_3414 field_38062 = of("field_38062");
    public static final class_3414 field_38064 = of("field_38064");
    public static final class_3414 field_38068 = of("field_38068");
    public static final class_3414 field_38075 = of("field_38075");
    public static final class_3414 field_38830 = of("field_38830");

    /**
     * These events are built directly and never registered, while Minecraft registers each vanilla
     * sound event in its sound event registry.
     */
    private static class_3414 of(String name) {
        return class_3414.method_47908(class_2960.method_60655("minecraft", name));
    }
}
