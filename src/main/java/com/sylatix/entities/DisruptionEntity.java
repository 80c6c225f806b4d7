/*
 * Invulnerable mob that moves toward the nearest player within 40 blocks, swaps nearby blocks for
 * one of four block states, sends HUD effects to that player within 25 blocks and hurts entities
 * within 10. The corrupted map is the only record of what it replaced: refreshCorruption fills it
 * and restores some entries, and restoreAll writes every saved state back both on timeout and in
 * method_5650.
 */
package com.sylatix.entities;

import com.sylatix.network.S2CPayloads;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1361;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

/**
 * "Disruption". Invulnerable. Corrupts blocks within 10 blocks of itself, sends lag
 * spikes and screen shake to nearby players and hurts entities within 10 blocks.
 * Corrupted blocks are restored when it is removed.
 */
public class DisruptionEntity extends InvulnerableMob {
  /**
   * Maps a position to the state it held before corruption; an entry exists exactly while that
   * position holds a replacement written here.
   */
  private final Map<class_2338, class_2680> corrupted = new HashMap<>();
  private int corruptionRefreshTimer = 0;
  private int aliveTicks = 0;
  private static final int MAX_ALIVE_TICKS = 12000; // 10 min

  public DisruptionEntity(class_1299<? extends DisruptionEntity> type, class_1937 world) { super(type, world); }

  @Override protected void method_5959() {
    this.field_6201.method_6277(1, new class_1361(this,
        class_1657.class, 40f));
  }

  @Override public void method_5773() {
    super.method_5773();
    if (this.method_37908().field_9236) return;

    aliveTicks++;
    if (aliveTicks > MAX_ALIVE_TICKS) {
      restoreAll();
      this.method_31472();
      return;
    }

    // Post-increment makes the first tick count as 0, so a refresh runs on the first server tick
    // and then every 10 ticks.
    if (corruptionRefreshTimer++ % 10 == 0) refreshCorruption();

    class_1657 p = this.method_37908().method_18459(
        this.method_23317(), this.method_23318(), this.method_23321(), 40, false);
    if (p instanceof class_3222 sp) {
      this.method_5988().method_6226(sp, 30, 30);
      this.method_5942().method_6335(sp, 0.22);

      // method_5858 is a squared distance, so its root is what gets compared with 25 and 10 below.
      double distance = Math.sqrt(this.method_5858(sp));
      // Lag spikes and screen shake for players within 25 blocks
      if (distance <= 25) {
        // Chance of 1 in 500 per tick, about one lag spike every 25 seconds on average at 20 ticks
        // per second.
        if (this.field_5974.method_43048(500) == 0)
          ServerPlayNetworking.send(sp,
              new S2CPayloads.HudEffect("lag_spike", 40));
        // Sent whenever field_6012 is a multiple of 6, each with a duration argument of 6, so the
        // shakes follow one another.
        if (this.field_6012 % 6 == 0)
          ServerPlayNetworking.send(sp,
              new S2CPayloads.HudEffect("disruption_shake", 6));
      }
      // Hurt every other entity within 10 blocks
      if (distance <= 10) {
        // The box is a cube of 10 blocks each way; the squared distance test below trims it to a
        // sphere of radius 10.
        class_238 box = new class_238(
            this.method_23317() - 10, this.method_23318() - 10, this.method_23321() - 10,
            this.method_23317() + 10, this.method_23318() + 10, this.method_23321() + 10);
        for (class_1297 ent : this.method_37908().method_8335(this, box)) {
          if (ent == this) continue;
          if (ent.method_5858(this) <= 100)
            ent.method_5643(this.method_48923().method_48829(), 4f);
        }
      }
    }
  }

  /**
   * First gives each saved block a 1 in 6 chance to be restored and dropped, then makes eight
   * tries at new positions.
   */
  private void refreshCorruption() {
    Iterator<Map.Entry<class_2338, class_2680>> it = corrupted.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<class_2338, class_2680> e = it.next();
      if (this.field_5974.method_43048(6) == 0) { // occasionally restore
        this.method_37908().method_8501(e.getKey(), e.getValue());
        it.remove();
      }
    }
    for (int i = 0; i < 8; i++) {
      // Offsets span -10 to 10 horizontally and -5 to 5 vertically around the entity's block.
      int dx = this.field_5974.method_43048(21) - 10;
      int dy = this.field_5974.method_43048(11) - 5;
      int dz = this.field_5974.method_43048(21) - 10;
      class_2338 bp = this.method_24515().method_10069(dx, dy, dz);
      // Trims the box to a sphere: (8, 5, 7) gives 64 + 25 + 49 = 138 and is skipped, while (6, 2,
      // 7) gives 89 and is kept.
      if (dx * dx + dy * dy + dz * dz > 100) continue; // hard cap 10 blocks
      class_2680 cur = this.method_37908().method_8320(bp);
      if (cur.method_26215() || cur.method_26204() == class_2246.field_9987 || this.method_37908().method_8321(bp) != null) continue;
      // Keeps the first saved state; overwriting it would record a replacement as the original,
      // and restoreAll could no longer undo it.
      if (corrupted.containsKey(bp)) continue;
      class_2248[] pool = { class_2246.field_22423,
          class_2246.field_37568, class_2246.field_10458,
          class_2246.field_10538 };
      // The original state is saved before the replacement is written.
      corrupted.put(bp, cur);
      this.method_37908().method_8501(bp,
          pool[this.field_5974.method_43048(pool.length)].method_9564());
    }
  }

  private void restoreAll() {
    for (Map.Entry<class_2338, class_2680> e : corrupted.entrySet())
      this.method_37908().method_8501(e.getKey(), e.getValue());
    // Clearing means a later restoreAll writes nothing, so the timeout path followed by
    // method_5650 does not restore twice.
    corrupted.clear();
  }

  /**
   * Restores before the superclass handles removal.
   */
  @Override public void method_5650(class_1297.class_5529 reason) {
    restoreAll();
    super.method_5650(reason);
  }
}
