// Stand-in for Minecraft's Property (Yarn: Property): a named block state property.
package net.minecraft;

public record class_2769<T extends Comparable<T>>(String name) {
    @Override
    public String toString() { return name; }
}
