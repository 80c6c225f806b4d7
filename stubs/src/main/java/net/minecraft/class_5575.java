// Stand-in for Minecraft's TypeFilter (Yarn: TypeFilter): picks the entities of one type.
package net.minecraft;

public interface class_5575<B, T extends B> {
    T downcast(B object);
}
