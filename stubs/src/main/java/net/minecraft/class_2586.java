// Stand-in for Minecraft's BlockEntity (Yarn: BlockEntity).
package net.minecraft;

public abstract class class_2586 {
    private boolean dirty;

    /**
     * Only sets a flag; Minecraft also marks the chunk for saving.
     */
    public void method_5431() { dirty = true; }
}
