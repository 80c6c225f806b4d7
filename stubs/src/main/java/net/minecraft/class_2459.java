// Stand-in for Minecraft's RedstoneTorchBlock (Yarn: RedstoneTorchBlock).
package net.minecraft;

public class class_2459 extends class_2248 {
    public static final class_2769<Boolean> field_11446 = new class_2769<>("lit");

    public class_2459(class_4970.class_2251 settings) {
        super(settings);
    }
}
