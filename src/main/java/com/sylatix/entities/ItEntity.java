/*
 * Each tick the client branch only spawns three particles scattered around the body and returns,
 * while the server branch counts lifetime, calls method_31472 past the limit, and otherwise aims
 * at the nearest player within 64 blocks, sending them to the It dimension and calling
 * method_31472 once close enough.
 */
package com.sylatix.entities;

import com.sylatix.dim.ItDimensionManager;

import net.minecraft.class_1299;
import net.minecraft.class_1361;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_3222;

/**
 * Invulnerable mob that walks toward the nearest player and pulls them into the
 * It dimension on contact.
 */
public class ItEntity extends InvulnerableMob {
  /**
   * Counts server ticks only, since the client branch returns before the increment.
   */
  private int aliveTicks = 0;
  private static final int MAX_ALIVE_TICKS = 12000;
  private static final double ABDUCT_RADIUS_SQ = 25.0;

  public ItEntity(class_1299<? extends ItEntity> type, class_1937 world) { super(type, world); }

  @Override protected void method_5959() {
    this.field_6201.method_6277(1, new class_1361(this,
        class_1657.class, 40f));
  }

  @Override public void method_5773() {
    super.method_5773();
    class_1937 world = this.method_37908();
    if (world.field_9236) {
      for (int i = 0; i < 3; i++) {
        world.method_8406(class_2398.field_11251,
          this.method_23317() + (this.field_5974.method_43058() - 0.5) * 0.8,
          this.method_23318() + this.field_5974.method_43058() * 1.9,
          this.method_23321() + (this.field_5974.method_43058() - 0.5) * 0.8, 0, 0.02, 0);
      }
      return;
    }

    // Pre-increment makes the check first pass on the 12001st server tick.
    if (++aliveTicks > MAX_ALIVE_TICKS) { this.method_31472(); return; }

    class_1657 p = world.method_18459(
        this.method_23317(), this.method_23318(), this.method_23321(), 64, false);
    if (p instanceof class_3222 player) {
      this.method_5988().method_6226(player, 30, 30);
      this.method_5942().method_6335(player, 0.55);
      // Abduct on touch
      if (this.method_5858(player) <= ABDUCT_RADIUS_SQ) {
        ItDimensionManager.sendToItDimension(player);
        this.method_31472();
      }
    }
  }
}
