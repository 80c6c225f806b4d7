// Stand-in for Minecraft's Properties (Yarn: Properties): the block state properties the mod sets.
package net.minecraft;

public final class class_2741 {
    private class_2741() {}

    public static final class_2769<class_2350.class_2351> field_12496 = new class_2769<>("axis");
    public static final class_2769<class_2350> field_12525 = new class_2769<>("facing");
    public static final class_2769<Integer> field_12532 = new class_2769<>("rotation");
}
