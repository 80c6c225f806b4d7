/*
 * Abstract base mob whose overrides each return a fixed constant, so every subclass inherits the
 * same answers without computing anything; the class comment reads these answers as making the
 * creature immune to damage.
 */
package com.sylatix.entities;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1937;

/**
 * Base class for the mod's creatures: they never take damage.
 */
public abstract class InvulnerableMob extends class_1314 {
  protected InvulnerableMob(class_1299<? extends class_1314> type, class_1937 world) {
    super(type, world);
  }

  /**
   * Returns false for every source and amount; the amount is never read.
   */
  @Override public boolean method_5643(class_1282 source, float amount) { return false; }
  @Override public boolean method_5679(class_1282 source) { return true; }
  @Override public boolean method_5655() { return true; }
  @Override public boolean method_5753() { return true; }
  @Override public boolean method_5747(float f, float m, class_1282 s) { return false; }
  @Override public boolean method_5810() { return false; }
  @Override public boolean method_49108() { return false; }
  @Override public boolean method_17326() { return true; }
  @Override public boolean method_6054() { return false; }
  @Override protected boolean method_27071() { return false; }
}
