// Stand-in for Minecraft's PositionFlag (Yarn: PositionFlag): the relative-teleport flags; the mod only teleports absolutely.
package net.minecraft;

public enum class_2709 {
}
