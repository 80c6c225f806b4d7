// Stand-in for Minecraft's TrackedDataHandlerRegistry (Yarn: TrackedDataHandlerRegistry).
package net.minecraft;

public final class class_2943 {
    private class_2943() {}

    public static final class_2941<Boolean> field_13323 = new class_2941<>(Boolean.class);
    public static final class_2941<String> field_13326 = new class_2941<>(String.class);
}
