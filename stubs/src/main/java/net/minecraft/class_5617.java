// Stand-in for Minecraft's EntityRendererFactory (Yarn: EntityRendererFactory): builds a renderer from the client's context.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5617.class_5618 context);

    /** The renderers' shared context; the stand-in's renderers need nothing from it. */
    class class_5618 {
    }
}
