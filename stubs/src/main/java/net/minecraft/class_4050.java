// Stand-in for Minecraft's EntityPose (Yarn: EntityPose).
package net.minecraft;

public enum class_4050 {
    field_18076
}
