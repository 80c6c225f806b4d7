// Stand-in for Minecraft's ComponentType (Yarn: ComponentType): the key of one item data component.
package net.minecraft;

public final class class_9331<T> {
}
