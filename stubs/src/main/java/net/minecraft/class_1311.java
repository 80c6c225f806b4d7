// Stand-in for Minecraft's SpawnGroup (Yarn: SpawnGroup).
package net.minecraft;

public enum class_1311 {
    field_6302
}
