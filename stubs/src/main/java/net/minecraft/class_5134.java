// Stand-in for Minecraft's EntityAttributes (Yarn: EntityAttributes): the attributes the mod sets.
package net.minecraft;

public final class class_5134 {
    private class_5134() {}

    public static final class_6880<String> field_23716 = new class_6880<>("minecraft:generic.max_health");
    public static final class_6880<String> field_23717 = new class_6880<>("minecraft:generic.follow_range");
    public static final class_6880<String> field_23719 = new class_6880<>("minecraft:generic.movement_speed");
    public static final class_6880<String> field_23721 = new class_6880<>("minecraft:generic.attack_damage");
}
