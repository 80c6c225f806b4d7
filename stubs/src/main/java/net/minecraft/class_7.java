// Stand-in for Minecraft's PathNodeType (Yarn: PathNodeType).
package net.minecraft;

public enum class_7 {
    field_3
}
