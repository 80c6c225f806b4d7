// Stand-in for Minecraft's Formatting (Yarn: Formatting): the formats the mod uses.
package net.minecraft;

public enum class_124 {
    field_1056, field_1063, field_1067, field_1074, field_1079, field_1080
}
