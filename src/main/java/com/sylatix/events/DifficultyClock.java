package com.sylatix.events;

import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * Tracks how hard the moon should be pulling, in terms of how many days the
 * current world has been ticking.
 *
 * <p>The scaling curve is linear and capped: a fresh world uses the base values,
 * and from day 30 on everything scales by 4×.</p>
 */
public final class DifficultyClock {
    private DifficultyClock() {}

    private static final float PER_DAY = 0.10f;     // 10 % harder per in-game day
    private static final float MAX     = 4.0f;       // hard ceiling — 30 days in

    /** In-game days elapsed, from the overworld's total time. */
    public static long daysElapsed(MinecraftServer server) {
        class_3218 overworld = server.method_30002();
        if (overworld == null) return 0;
        return overworld.method_8510() / 24_000L;
    }

    /** 1..4 — multiplier on "how hard should the moon be pulling." */
    public static float intensity(MinecraftServer server) {
        return Math.min(MAX, 1.0f + daysElapsed(server) * PER_DAY);
    }

    /**
     * Scale a base cooldown (in ticks) toward zero as the moon pulls harder.
     * Day 0 = base. Day 10 = base/2. Day 30 = base/4. Never below 1 tick.
     */
    public static int scaleCooldown(MinecraftServer server, int baseTicks) {
        return Math.max(1, Math.round(baseTicks / intensity(server)));
    }

    /**
     * Scale a base "1/N" spawn-check denominator down so spawns happen more often.
     * Day 0 = base, day 30 = base/4.
     */
    public static int scaleGate(MinecraftServer server, int baseDenominator) {
        return Math.max(1, Math.round(baseDenominator / intensity(server)));
    }
}
