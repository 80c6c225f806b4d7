// Stand-in for Minecraft's MeleeAttackGoal (Yarn: MeleeAttackGoal): stored by the goal selector, not run.
package net.minecraft;

public class class_1366 extends class_1352 {
    public class_1366(class_1314 mob, double speed, boolean pauseWhenMobIdle) {
    }
}
