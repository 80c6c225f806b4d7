// Stand-in for Minecraft's LanternBlock (Yarn: LanternBlock).
package net.minecraft;

public class class_3749 extends class_2248 {
    public static final class_2769<Boolean> field_16545 = new class_2769<>("hanging");

    public class_3749(class_4970.class_2251 settings) {
        super(settings);
    }
}
