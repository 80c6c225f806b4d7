/*
 * Rolls timed spawns of five entity types near players in each world from method_3738 except the
 * one whose path is "it_dim". All state is static and shared across worlds and players: each
 * creature has one cooldown counted down on every call, and every 40th call walks every player and
 * tries each creature whose cooldown is zero and whose random gate passes. A cooldown is reset
 * only after a spawn succeeds, so failed attempts are retried on the next check, and because
 * success makes it nonzero, each creature spawns at most once per check.
 */
package com.sylatix.entities;

import com.sylatix.AllDead;
import com.sylatix.events.DifficultyClock;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;

/**
 * Natural spawning of the mod's creatures around players. Runs every 40 ticks; each
 * creature has its own cooldown and random gate, both scaled by the difficulty clock.
 */
public final class NaturalSpawner {
  private NaturalSpawner() {}

  /**
   * Call counter; the cooldowns start at full values, so no creature can spawn before 9600 calls
   * (disruption), and the others later.
   */
  private static int tick = 0;
  private static int staticCd = 20 * 60 * 20;   // 20 min
  private static int itCd = 20 * 60 * 25;  // 25 min
  private static int disruptionCd = 20 * 60 * 8;   //8 min
  private static int onlyBrokenCd = 20 * 60 * 12;  // 12 min
  private static int afarCd = 20 * 60 * 22;    //22 min

  public static void tick(MinecraftServer server) {
    if (staticCd > 0) staticCd--;
    if (itCd > 0) itCd--;
    if (disruptionCd > 0) disruptionCd--;
    if (onlyBrokenCd > 0) onlyBrokenCd--;
    if (afarCd > 0) afarCd--;

    // Post-increment runs the checks on calls 0, 40, 80 and so on, while the cooldowns above drop
    // on every call.
    if ((tick++ % 40) != 0) return; // every ~2s

    for (class_3218 world : server.method_3738()) {
      // Matches by path only, whatever the namespace.
      if (world.method_27983().method_29177().method_12832().equals("it_dim")) continue; // skip It realm
      class_5819 rng = world.method_8409();
      for (class_3222 p : world.method_18456()) {
        // rng.method_43048(g) == 0 succeeds with chance 1 in g, with g from scaleGate; if g were
        // 1200, that is one chance in 1200 per player per check.
        if (staticCd == 0 && rng.method_43048(DifficultyClock.scaleGate(server, 1200)) == 0) {
          if (spawnAround(world, p, AllDead.STATIC, 28, 40, true))
            staticCd = DifficultyClock.scaleCooldown(server, 20 * 60 * 20);
        }
        if (itCd == 0 && rng.method_43048(DifficultyClock.scaleGate(server, 1500)) == 0) {
          if (spawnAround(world, p, AllDead.IT, 20, 32, true))
            itCd = DifficultyClock.scaleCooldown(server, 20 * 60 * 25);
        }
        if (disruptionCd == 0 && rng.method_43048(DifficultyClock.scaleGate(server, 300)) == 0) {
          if (spawnAround(world, p, AllDead.DISRUPTION, 30, 48, true))
            disruptionCd = DifficultyClock.scaleCooldown(server, 20 * 60 * 8);
        }
        if (onlyBrokenCd == 0 && rng.method_43048(DifficultyClock.scaleGate(server, 600)) == 0) {
          if (trySpawnOnlyBroken(world, p, rng)) onlyBrokenCd = DifficultyClock.scaleCooldown(server, 20 * 60 * 12);
        }
        if (afarCd == 0 && rng.method_43048(DifficultyClock.scaleGate(server, 1400)) == 0) {
          if (spawnAround(world, p, AllDead.AFAR, 30, 45, true))
            afarCd = DifficultyClock.scaleCooldown(server, 20 * 60 * 22);
        }
      }
    }
  }

  /**
   * 40 rolls in 100 give a mimic; the rest make up to ten tries at a dark open spot near the
   * player.
   */
  private static boolean trySpawnOnlyBroken(class_3218 world,
      class_3222 p, class_5819 rng) {
    boolean mimic = rng.method_43048(100) < 40;
    if (mimic) {
      // Mimic spawns on the surface 20-34 blocks from the player
      OnlyBrokenEntity e = AllDead.ONLY_BROKEN.method_5883(world);
      if (e == null) return false;
      // 20 plus 0 to 14 gives 20 to 34 blocks.
      int dist = 20 + rng.method_43048(15);
      double ang = rng.method_43058() * Math.PI * 2;
      double x = p.method_23317() + Math.cos(ang) * dist;
      double z = p.method_23321() + Math.sin(ang) * dist;
      // Placed at the method_8624 height with no open-space check, unlike the non-mimic path and
      // spawnAround.
      int y = world.method_8624(class_2902.class_2903.field_13197,
          class_3532.method_15357(x), class_3532.method_15357(z));
      e.method_5808(x, y, z, rng.method_43057() * 360, 0);
      // Carries the name from the target player's profile.
      e.setMimic(true, p.method_7334().getName());
      world.method_8649(e);
      return true;
    }
    for (int attempt = 0; attempt < 10; attempt++) {
      int dx = rng.method_43048(51) - 25;
      int dz = rng.method_43048(51) - 25;
      // dx and dz span -25 to 25, dy -10 to 9.
      int dy = rng.method_43048(20) - 10;
      class_2338 pos = new class_2338(
          p.method_24515().method_10263() + dx, p.method_24515().method_10264() + dy, p.method_24515().method_10260() + dz);
      // Both the cell and the one above must pass method_22347, the light reading must be at most
      // 3, and the block below must pass method_26212.
      if (!world.method_22347(pos) || !world.method_22347(pos.method_10084())) continue;
      if (world.method_8314(class_1944.field_9282, pos) > 3) continue;
      if (world.method_8320(pos.method_10074()).method_26212(world, pos.method_10074())) {
        OnlyBrokenEntity e = AllDead.ONLY_BROKEN.method_5883(world);
        // A failed entity creation ends the method rather than trying the next spot.
        if (e == null) return false;
        e.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, rng.method_43057() * 360, 0);
        e.setMimic(false, "");
        world.method_8649(e);
        return true;
      }
    }
    return false;
  }

  /**
   * Up to ten tries at a random angle and distance around the player; the first cell where it and
   * the cell above pass method_22347 gets the entity. surface is true in every call shown, so the
   * height always comes from method_8624 at (x, z).
   */
  private static <T extends class_1308> boolean spawnAround(class_3218 world,
      class_3222 p, class_1299<T> type, int min, int max, boolean surface) {
    class_5819 rng = world.method_8409();
    for (int attempt = 0; attempt < 10; attempt++) {
      double ang = rng.method_43058() * Math.PI * 2;
      // Distance runs from min to max - 1; for 28 and 40 that is 28 to 39. Math.max keeps the
      // bound at least 1 when min equals max.
      int dist = min + rng.method_43048(Math.max(1, max - min));
      int x = class_3532.method_15357(p.method_23317() + Math.cos(ang) * dist);
      int z = class_3532.method_15357(p.method_23321() + Math.sin(ang) * dist);
      int y = surface ? world.method_8624(class_2902.class_2903.field_13197, x, z)
          : p.method_24515().method_10264();
      class_2338 pos = new class_2338(x, y, z);
      if (!world.method_22347(pos) || !world.method_22347(pos.method_10084())) continue;
      T e = type.method_5883(world);
      if (e == null) return false;
      // Centered on the cell, with a random yaw from 0 to 360.
      e.method_5808(x + 0.5, y, z + 0.5, rng.method_43057() * 360, 0);
      world.method_8649(e);
      return true;
    }
    return false;
  }
}
