// Stand-in for Minecraft's HungerManager (Yarn: HungerManager).
package net.minecraft;

public class class_1702 {
    private int foodLevel = 20;

    public void method_7580(int foodLevel) { this.foodLevel = foodLevel; }

    public int getFoodLevel() { return foodLevel; }
}
