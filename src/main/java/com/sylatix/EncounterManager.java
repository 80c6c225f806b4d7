/*
 * Drives the question entity's natural spawning and a per-world day/night flicker during chases,
 * both from one end-of-server-tick handler. Each tick advances every active distortion, counts
 * down the spawn cooldown and, about once a second, may try to place a non-testing entity near
 * some player. Chase code calls beginChase and endChase in pairs for each world; the per-world
 * Distortion is created on the first begin and restores the clock on the last end. The reset and
 * staticTest methods serve the /bs command, and debug and forceChase are public flags shared with
 * that command.
 */
package com.sylatix;

import java.util.IdentityHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_4050;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;

/** Server-wide natural spawning of the question entity, plus the day/night flicker during chases. */
public final class EncounterManager {

    private EncounterManager() {}

    public static boolean debug = false;
    public static boolean forceChase = false;

    /**
     * 12,000 ticks, which at 20 ticks a second is ten minutes between successful natural spawns.
     */
    private static final int NATURAL_COOLDOWN_TICKS = 20 * 60 * 10;

    /**
     * Starts full, so the first natural spawn cannot happen until at least 12,000 ticks of this
     * handler have passed.
     */
    private static int naturalCooldown = NATURAL_COOLDOWN_TICKS;

    private static int naturalAttemptTimer = 0;
    /**
     * Keyed by world identity, and each entry holds the state of one world's flicker.
     */
    private static final Map<class_3218, Distortion> DISTORTIONS
            = new IdentityHashMap<>();

    /** Flips a world between day and night while chases are active, then restores its time. */
    private static final class Distortion {
        final class_3218 world;
        final long originalTimeOfDay;
        final long startedAt;
        int activeCount;
        int phaseTicks;
        boolean night;

        Distortion(class_3218 world) {
            this.world = world;
            this.originalTimeOfDay = world.method_8532();
            this.startedAt = world.method_8510();
            // Time of day is read modulo 24,000, so a value of 30,000 is taken as 6,000, which
            // counts as day because it is below 12,000.
            this.night = originalTimeOfDay % 24_000L >= 12_000L;
        }
        void tick() {
            // Flips every 12 ticks, jumping straight between time 13,000 and time 1,000 rather
            // than advancing the clock.
            if (++phaseTicks < 12) return;
            phaseTicks = 0;
            night = !night;
            world.method_29199(night ? 13_000L : 1_000L);
        }
        void restore() {
            // Puts back the original time plus the game ticks that passed during the chase; for
            // example, 6,000 at start and 600 elapsed ticks restore 6,600.
            world.method_29199(originalTimeOfDay + (world.method_8510() - startedAt));
        }
    }

    public static void registerServerTick() {
        ServerTickEvents.END_SERVER_TICK.register(EncounterManager::tick);
    }

    private static void tick(MinecraftServer server) {
        tickDistortions();

        if (naturalCooldown > 0) naturalCooldown--;

        // The timer runs from 0 to 20 before it passes, so the check below runs once every 21
        // ticks.
        if (naturalAttemptTimer++ < 20) return;
        naturalAttemptTimer = 0;
        // No attempt is made while the cooldown runs or during the server's first 2,400 ticks (two
        // minutes).
        if (naturalCooldown > 0 || server.method_3780() < 20 * 120) return;
        // Each check also has a 1-in-30 chance of going ahead, which comes to roughly one try
        // every 630 ticks once the gates are open.
        if (server.method_30002().method_8409().method_43048(30) != 0) return;
        for (class_3218 world : server.method_3738()) {
            // Worlds that already hold two or more natural question entities are skipped.
            if (naturalCount(world) >= 2) continue;
            for (class_3222 player : world.method_18456()) {
                if (tryNaturalSpawn(world, player)) {
                    // The first successful spawn on the server restarts the cooldown and ends the
                    // pass, so at most one entity is placed per tick.
                    naturalCooldown = NATURAL_COOLDOWN_TICKS;
                    return;
                }
            }
        }
    }

    private static int naturalCount(class_3218 world) {
        // The box spans ±30,000,000 on every axis to count every loaded QUESTION in the world,
        // leaving out testing ones.
        return world.method_18023(AllDead.QUESTION, new class_238(-30_000_000, -30_000_000, -30_000_000,
                30_000_000, 30_000_000, 30_000_000), entity -> !entity.isTesting()).size();
    }

    /** Tries to place a question entity on the surface 24-48 blocks away, outside the player's view. */
    private static boolean tryNaturalSpawn(class_3218 world, class_3222 player) {
        class_5819 random = world.method_8409();
        for (int attempt = 0; attempt < 12; attempt++) {
            double angle = random.method_43058() * Math.PI * 2.0;
            // The distance is 24 plus a value from 0 to 24, which gives a range of 24 to 48
            // blocks.
            int dist = 24 + random.method_43048(25);
            int x = class_3532.method_15357(player.method_23317() + Math.cos(angle) * dist);
            int z = class_3532.method_15357(player.method_23321() + Math.sin(angle) * dist);
            int y = world.method_8624(class_2902.class_2903.field_13197, x, z);
            class_2338 pos = new class_2338(x, y, z);
            QuestionEntity entity = AllDead.QUESTION.method_5883(world);
            // Requires three free blocks going up, a qualifying block beneath, a spot inside the
            // world border and room for the entity's standing box centred in the column.
            if (entity != null && world.method_22347(pos) && world.method_22347(pos.method_10084())
                    && world.method_22347(pos.method_10086(2))
                    && world.method_8320(pos.method_10074()).method_26212(world, pos.method_10074())
                    && world.method_8621().method_11952(pos)
                    && world.method_8587(entity, entity.method_18377(class_4050.field_18076)
                    .method_30231(x + 0.5, y, z + 0.5))) {
                // Unit vector from the player's eyes to a point 1.5 blocks above the candidate
                // spot.
                class_243 look = new class_243(x + 0.5 - player.method_23317(), y + 1.5 - player.method_23320(),
                        z + 0.5 - player.method_23321()).method_1029();
                // A dot product above 0.55 means the spot lies within about 57 degrees of where
                // the player is looking, so that candidate is skipped and the next attempt is
                // tried.
                if (player.method_5828(1.0F).method_1026(look) > 0.55) continue;
                // Gives the entity a random yaw between 0 and 360 degrees.
                entity.method_5808(x + 0.5, y, z + 0.5, random.method_43057() * 360.0F, 0.0F);
                entity.setTesting(false);
                world.method_8649(entity);
                return true;
            }
        }
        return false;
    }

    public static void reset(MinecraftServer server) {
        forceChase = false;
        // Worlds are visited once per online player, so a world with several players is searched
        // repeatedly; only testing entities are discarded.
        for (class_3222 player : server.method_3760().method_14571()) {
            player.method_51469().method_18023(AllDead.QUESTION,
                    new class_238(-30_000_000, -30_000_000, -30_000_000, 30_000_000, 30_000_000, 30_000_000),
                    QuestionEntity::isTesting).forEach(class_1297::method_31472);
        }
    }

    public static void staticTest(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            player.method_17356(class_3417.field_14967,
                    class_3419.field_15251, 1.0F, 0.5F);
            ServerPlayNetworking.send(player,
                    new StaticEffectPayload());
        }
    }

    public static void beginChase(class_3218 world) {
        // The first chase in a world captures its time and starts the flicker; later calls only
        // raise the count.
        DISTORTIONS.computeIfAbsent(world, Distortion::new).activeCount++;
    }

    public static void endChase(class_3218 world) {
        Distortion distortion = DISTORTIONS.get(world);
        // Ending a chase in a world with no active distortion does nothing.
        if (distortion == null) return;
        // The world's clock is restored only when the last overlapping chase ends, and only then
        // is the entry removed.
        if (--distortion.activeCount <= 0) {
            distortion.restore();
            DISTORTIONS.remove(world);
        }
    }

    private static void tickDistortions() {
        for (Distortion distortion : DISTORTIONS.values()) distortion.tick();
    }
}
