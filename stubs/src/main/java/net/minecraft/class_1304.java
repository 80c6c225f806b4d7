// Stand-in for Minecraft's EquipmentSlot (Yarn: EquipmentSlot).
package net.minecraft;

public enum class_1304 {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD, BODY
}
