/*
 * Sends a player to the It dimension for a random stretch of time and brings them back afterwards.
 * sendToItDimension prepares the landing area, stores a TrappedData (return dimension, return
 * block, ticks left) in the static TRAPPED map keyed by player UUID, teleports the player and
 * scatters signs. onTick counts each record down once per server tick and teleports the player
 * home when it reaches zero; forceReturn ends a stay early and isTrapped reads the same map. The
 * countdown and the damage rule only run once init has registered them.
 */
package com.sylatix.dim;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2625;
import net.minecraft.class_2709;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_7924;
import net.minecraft.class_8242;
import net.minecraft.server.MinecraftServer;

public final class ItDimensionManager {
  private ItDimensionManager() {}

  /**
   * Key of the It world; sendToItDimension looks it up on the server, and the damage rule and
   * onTick compare a player's current world key against it.
   */
  public static final class_5321<class_1937> IT_WORLD =
      class_5321.method_29179(class_7924.field_41223,
          class_2960.method_60655("all_dead", "it_dim"));

  /**
   * Held only in memory, which is why onTick rebuilds a record for any player it finds inside the
   * It world without one.
   */
  private static final Map<UUID, TrappedData> TRAPPED = new HashMap<>();

  /**
   * Landing point shared by the pad, the sign scatter and the void rescue in onTick.
   */
  private static final int SPAWN_X = 0;
  private static final int SPAWN_Y = 65;
  private static final int SPAWN_Z = 0;

  public static void init() {
    ServerTickEvents.END_SERVER_TICK.register(ItDimensionManager::onTick);
    // Players inside the It dimension take no damage
    ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
      // Only players are covered; other entities inside the It world still take damage.
      if (entity instanceof class_3222
          && entity.method_37908().method_27983() == IT_WORLD) {
        return false;
      }
      return true;
    });
  }

  public static void sendToItDimension(class_3222 player) {
    class_3218 itWorld =
        player.method_5682().method_3847(IT_WORLD);
    // Nothing is recorded on this path, so the player stays where they are and isTrapped stays
    // false for them.
    if (itWorld == null) {
      player.method_7353(class_2561.method_43470("[all_dead] It dimension unavailable"), false);
      return;
    }
    // Generation runs before the pad is built, so the pad is laid over whatever the generator
    // produced.
    ItDimensionGenerator.ensureGenerated(itWorld, player.method_5682().method_30002());
    itWorld.method_8497(0, 0); // load the landing chunk
    buildLandingPad(itWorld, SPAWN_X, SPAWN_Y, SPAWN_Z);

    // Return to the respawn point if one is set, otherwise to where the player stood
    class_2338 returnBlock = player.method_26280() != null
        ? player.method_26280()
        : player.method_24515();
    // Uses the same test as returnBlock, so the block and the dimension always come from the same
    // source.
    class_5321<class_1937> returnDim = player.method_26280() != null
        ? player.method_26281()
        : player.method_37908().method_27983();

    // The bound 6 adds 0 to 5 minutes; for example a roll of 3 gives 20 * 60 * 8 = 9600 ticks.
    int returnTicks = 20 * 60 * (5 + player.method_59922().method_43048(6)); // 5-10 min
    // put replaces any earlier record for this UUID, so sending a player again restarts the
    // countdown with a new return point.
    TRAPPED.put(player.method_5667(), new TrappedData(returnDim, returnBlock, returnTicks));

    player.method_48105(itWorld, SPAWN_X + 0.5, SPAWN_Y, SPAWN_Z + 0.5,
        EnumSet.noneOf(class_2709.class), 0f, 0f);
    // Same sequence as the void rescue in onTick.
    player.method_18800(0, 0, 0);
    player.field_6007 = true;

    // Signs are placed after the teleport, around the same landing point.
    scatterSigns(itWorld, SPAWN_X, SPAWN_Y, SPAWN_Z);
  }

  /**
   * Builds a 5 by 5 pad centered on (cx, cz): each floor cell at cy - 1 gets field_9987 where
   * method_26212 fails, and each cell in the three layers cy to cy + 2 gets field_10543 where
   * method_22347 fails; cells that already pass are left untouched.
   */
  private static void buildLandingPad(class_3218 world, int cx, int cy, int cz) {
    for (int dx = -2; dx <= 2; dx++) {
      for (int dz = -2; dz <= 2; dz++) {
        class_2338 floor = new class_2338(cx + dx, cy - 1, cz + dz);
        if (!world.method_8320(floor).method_26212(world, floor)) world.method_8501(floor, class_2246.field_9987.method_9564());
        for (int dy = 0; dy <= 2; dy++) {
          class_2338 air = new class_2338(cx + dx, cy + dy, cz + dz);
          if (!world.method_22347(air)) world.method_8501(air, class_2246.field_10543.method_9564());
        }
      }
    }
  }

  private static void onTick(MinecraftServer server) {
    // A player found in the It dimension with no record (the server restarted) is trapped again, bound for the overworld spawn
    for (class_3222 p : server.method_3760().method_14571()) {
      if (p.method_37908().method_27983() == IT_WORLD && !TRAPPED.containsKey(p.method_5667()))
        TRAPPED.put(p.method_5667(), new TrappedData(server.method_30002().method_27983(), server.method_30002().method_43126(),
            20 * 60 * (5 + p.method_59922().method_43048(6))));
    }
    // An explicit iterator lets finished records be removed while looping.
    Iterator<Map.Entry<UUID, TrappedData>> it = TRAPPED.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<UUID, TrappedData> e = it.next();
      class_3222 player =
          server.method_3760().method_14602(e.getKey());
      // A record whose player method_14602 cannot find is kept, and its countdown pauses until the
      // lookup succeeds again.
      if (player == null) continue;
      TrappedData data = e.getValue();

      // Falling into the void puts the player back on the landing pad
      boolean insideItDim = player.method_37908().method_27983() == IT_WORLD;
      // Only below y -20 and only inside the It world; the record and its countdown are left as
      // they are.
      if (insideItDim && player.method_23318() < -20) {
        player.method_48105(player.method_51469(), SPAWN_X + 0.5, SPAWN_Y, SPAWN_Z + 0.5, EnumSet.noneOf(class_2709.class), 0f, 0f);
        player.method_18800(0, 0, 0);
        player.field_6007 = true;
      }

      // Keep the trapped player alive: no fire, full health, air and food
      if (player.method_5809()) player.method_5646();
      if (player.method_6032() < player.method_6063()) player.method_6033(player.method_6063());
      player.method_5855(player.method_5748());
      player.method_7344().method_7580(20);

      // This countdown and the keep-alive steps above run for every trapped player the lookup
      // finds, whichever world they are in.
      data.ticksLeft--;
      if (data.ticksLeft <= 0) {
        class_3218 home = server.method_3847(data.returnDim);
        // A dimension key the server cannot resolve falls back to method_30002.
        if (home == null) home = server.method_30002();
        // Lands centered on the return block and one block above it.
        player.method_48105(home, data.returnPos.method_10263() + 0.5, data.returnPos.method_10264() + 1,
            data.returnPos.method_10260() + 0.5, EnumSet.noneOf(class_2709.class), 0f, 0f);
        it.remove();
      }
    }
  }

  public static boolean isTrapped(class_1657 player) {
    return TRAPPED.containsKey(player.method_5667());
  }

  /**
   * Returns true only when a record existed; without one the player is still moved, to the
   * method_43126 position of method_30002, and false is returned.
   */
  public static boolean forceReturn(class_3222 player) {
    TrappedData data = TRAPPED.remove(player.method_5667());
    class_3218 home;
    class_2338 target;
    if (data != null) {
      home = player.method_5682().method_3847(data.returnDim);
      target = data.returnPos;
    } else {
      home = player.method_5682().method_30002();
      target = home.method_43126();
    }
    // Covers a recorded dimension that can no longer be resolved; the recorded block is then used
    // inside the fallback world.
    if (home == null) home = player.method_5682().method_30002();
    player.method_48105(home, target.method_10263() + 0.5, target.method_10264() + 1,
        target.method_10260() + 0.5, EnumSet.noneOf(class_2709.class), 0f, 0f);
    return data != null;
  }

  /**
   * Makes six tries at random cells within 20 blocks horizontally and 3 vertically of the center;
   * a sign is placed only where method_22347 holds, so fewer than six may appear, and each gets
   * one of the four messages on line index 1.
   */
  private static void scatterSigns(class_3218 world, int cx, int cy, int cz) {
    String[] msgs = {"HELP ME", "THEY CAN SEE ME", "THEY ARE LOOKING FOR ME", "I WANT TO GO HOME"};
    class_5819 rng = world.method_8409();
    for (int i = 0; i < 6; i++) {
      int x = cx + rng.method_43048(41) - 20;
      int z = cz + rng.method_43048(41) - 20;
      int y = cy + rng.method_43048(7) - 3;
      class_2338 bp = new class_2338(x, y, z);
      if (world.method_22347(bp)) {
        world.method_8501(bp, class_2246.field_10121.method_9564());
        if (world.method_8321(bp) instanceof class_2625 sign) {
          String msg = msgs[rng.method_43048(msgs.length)];
          class_8242 text = new class_8242()
              .method_49857(1, class_2561.method_43470(msg));
          sign.method_49840(text, true);
          sign.method_5431();
        }
      }
    }
  }

  /**
   * Only ticksLeft changes, decremented by onTick; the return dimension and block are fixed when
   * the record is created.
   */
  private static final class TrappedData {
    final class_5321<class_1937> returnDim;
    final class_2338 returnPos;
    int ticksLeft;
    TrappedData(class_5321<class_1937> dim, class_2338 pos, int ticks) {
      this.returnDim = dim; this.returnPos = pos; this.ticksLeft = ticks;
    }
  }
}
