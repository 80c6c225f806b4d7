// Stand-in for Minecraft's Direction (Yarn: Direction): the direction and axis the mod names.
package net.minecraft;

public enum class_2350 {
    field_11036;

    public enum class_2351 {
        field_11052
    }
}
