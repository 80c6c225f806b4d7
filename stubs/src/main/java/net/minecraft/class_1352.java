// Stand-in for Minecraft's Goal (Yarn: Goal): the stand-in does not run goals.
package net.minecraft;

public abstract class class_1352 {
}
