// Stand-in for Minecraft's RegistryEntry (Yarn: RegistryEntry): holds a registered value.
package net.minecraft;

public record class_6880<T>(T comp_349) {
    @Override
    public String toString() { return String.valueOf(comp_349); }
}
