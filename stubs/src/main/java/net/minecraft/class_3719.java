// Stand-in for Minecraft's BarrelBlockEntity (Yarn: BarrelBlockEntity): 27 slots.
package net.minecraft;

import java.util.Arrays;

public class class_3719 extends class_2586 {
    private final class_1799[] stacks = new class_1799[27];

    public class_3719() {
        Arrays.fill(stacks, class_1799.field_8037);
    }

    public void method_5447(int slot, class_1799 stack) { stacks[slot] = stack; }

    public class_1799 getStack(int slot) { return stacks[slot]; }
}
