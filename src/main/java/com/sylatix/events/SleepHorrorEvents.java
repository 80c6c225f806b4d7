/*
 * Runs a server-tick loop that watches each online player, counts how long they keep passing the
 * sleep check, and after enough time rolls for a random scripted scare. Every 20 server ticks
 * `tick` adds to a per-player counter; once it reaches the threshold and the player's cooldown is
 * zero, a difficulty-scaled roll can call `fireNightmare`. `fireNightmare` builds a pool of scare
 * routines that grows with elapsed days and runs one of them. `triggerById` runs any scare by name
 * with no day, sleep or cooldown checks, and `ids` lists the names it accepts. `init` must be
 * called once to hook `tick` into the server's end-of-tick event.
 */
package com.sylatix.events;

import com.sylatix.AllDead;
import com.sylatix.ModSounds;
import com.sylatix.StaticEffectPayload;
import com.sylatix.entities.OnlyBrokenEntity;
import com.sylatix.network.S2CPayloads;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1308;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2709;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;

public final class SleepHorrorEvents {
    /**
     * Server ticks between player scans, so `tick` does its work about once a second.
     */
    private static final int TICK_INTERVAL = 20;
    /**
     * Sleep time is counted in steps of `TICK_INTERVAL`, so a player becomes eligible on the third
     * scan in a row (20, 40, 60).
     */
    private static final int SLEEP_ELIGIBLE_TICKS = 60;
    /**
     * Counted in server ticks: 4800 ticks before `DifficultyClock` scaling.
     */
    private static final int PER_PLAYER_COOLDOWN = 1200 * 4;
    /**
     * Nominal bound for the roll in `tick`: unscaled, a roll of 0 out of 0..3 fires, roughly one
     * eligible scan in four.
     */
    private static final int BASE_ROLL_GATE = 4;

    /**
     * Counts server ticks since the last scan and is reset to 0 whenever a scan runs.
     */
    private static int tickTimer = 0;
    /**
     * Sleep ticks counted per player, kept only while that player passes the sleep check.
     */
    private static final Map<UUID, Integer> sleepTicks = new HashMap<>();
    /**
     * Remaining cooldown ticks per player; entries drop to 0 but are not removed.
     */
    private static final Map<UUID, Integer> cooldown = new HashMap<>();

    private SleepHorrorEvents() {}

    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(SleepHorrorEvents::tick);
    }

    private static void tick(MinecraftServer server) {
        // Runs on every server tick, before the interval gate, so each cooldown falls by one per
        // tick and not by one per scan.
        cooldown.replaceAll((k, v) -> Math.max(0, v - 1));
        if (++tickTimer < TICK_INTERVAL) return;
        tickTimer = 0;

        for (class_3222 player : server.method_3760().method_14571()) {
            UUID id = player.method_5667();
            // Leaving the sleep state drops the counter, so sleep time must be unbroken to reach
            // the threshold.
            if (!player.method_6113()) {
                sleepTicks.remove(id);
                continue;
            }
            int elapsed = sleepTicks.getOrDefault(id, 0) + TICK_INTERVAL;
            sleepTicks.put(id, elapsed);
            if (elapsed < SLEEP_ELIGIBLE_TICKS) continue;
            // A missing entry counts as 0, so a player who has never had a scare is not blocked.
            if (cooldown.getOrDefault(id, 0) > 0) continue;

            // Scaling is left to `DifficultyClock`; the result is clamped below so the random
            // bound is at least 1, because a bound of 0 would be invalid.
            int gate = DifficultyClock.scaleGate(server, BASE_ROLL_GATE);
            if (player.method_59922().method_43048(Math.max(1, gate)) != 0) continue;

            fireNightmare(player.method_51469(), player);
            // The cooldown is set even if the chosen scare threw, because `fireNightmare` catches
            // its own exceptions.
            cooldown.put(id, DifficultyClock.scaleCooldown(server, PER_PLAYER_COOLDOWN));
        }
    }

    /**
     * Picks one scare from a pool that depends on day count: 5 entries before day 5, 7 from day 5,
     * 9 from day 10 and 11 from day 20.
     */
    private static void fireNightmare(class_3218 world, class_3222 player) {
        List<Runnable> pool = new ArrayList<>();
        long day = DifficultyClock.daysElapsed(player.method_5682());
        pool.add(() -> wakeStare(world, player));
        pool.add(() -> bloodyBed(world, player));
        pool.add(() -> whispers(world, player));
        pool.add(() -> staticDream(world, player));
        pool.add(() -> teleportAway(world, player));
        if (day >= 5) {
            pool.add(() -> flankedWake(world, player));
            pool.add(() -> whisperingBed(world, player));
        }
        if (day >= 10) {
            pool.add(() -> cursedDream(world, player));
            pool.add(() -> farTeleport(world, player));
        }
        if (day >= 20) {
            pool.add(() -> itArrives(world, player));
            pool.add(() -> mimicWakes(world, player));
        }
        try {
            // The index is drawn from 0 to size-1 with the world's random source, so only routines
            // unlocked for the current day can be picked.
            pool.get(world.method_8409().method_43048(pool.size())).run();
        } catch (Exception ex) {
            // The exception is printed and swallowed, so one failing scare doesn't break the tick
            // loop or the scans of other players.
            ex.printStackTrace();
        }
    }

    /**
     * Applies no day, sleep or cooldown checks; it returns false for an unknown id, doing nothing,
     * and true after running a match.
     */
    public static boolean triggerById(String id, class_3222 player) {
        class_3218 world = player.method_51469();
        switch (id) {
            case "nightmare_wake_stare" -> wakeStare(world, player);
            case "nightmare_bloody_bed" -> bloodyBed(world, player);
            case "nightmare_whispers" -> whispers(world, player);
            case "nightmare_static_dream" -> staticDream(world, player);
            case "nightmare_teleport" -> teleportAway(world, player);
            case "nightmare_flanked" -> flankedWake(world, player);
            case "nightmare_whispering_bed" -> whisperingBed(world, player);
            case "nightmare_cursed_dream" -> cursedDream(world, player);
            case "nightmare_far_teleport" -> farTeleport(world, player);
            case "nightmare_it_arrives" -> itArrives(world, player);
            case "nightmare_mimic_wakes" -> mimicWakes(world, player);
            default -> { return false; }
        }
        return true;
    }

    public static List<String> ids() {
        // These strings must match the switch cases in `triggerById` one for one, or a listed id
        // would return false.
        return List.of("nightmare_wake_stare", "nightmare_bloody_bed", "nightmare_whispers",
            "nightmare_static_dream", "nightmare_teleport", "nightmare_flanked",
            "nightmare_whispering_bed", "nightmare_cursed_dream", "nightmare_far_teleport",
            "nightmare_it_arrives", "nightmare_mimic_wakes");
    }

    // Wakes up with an Afar 8-12 blocks dead ahead.
    private static void wakeStare(class_3218 world, class_3222 player) {
        player.method_7358(true, true);
        ServerPlayNetworking.send(player, new S2CPayloads.HudEffect("jumpscare", 20));
        player.method_17356(class_3417.field_14967, class_3419.field_15251, 2.0F, 0.5F);
        class_243 look = player.method_5828(1.0F);
        // The random factor lies in [0,1), so the distance spans 8 up to just under 12 blocks.
        double dist = 8.0 + player.method_59922().method_43058() * 4.0;
        int sx = class_3532.method_15357(player.method_23317() + look.field_1352 * dist);
        int sz = class_3532.method_15357(player.method_23321() + look.field_1350 * dist);
        // Spawn height comes from the world's height query for the target column, so the entity
        // stands on that column's surface.
        int sy = world.method_8624(class_2902.class_2903.field_13197, sx, sz);
        class_1308 entity = AllDead.AFAR.method_5883(world);
        if (entity != null) {
            // The yaw comes only from the horizontal look vector; for a look of (0, _, 1) the
            // formula gives atan2(0, -1) = 180 degrees before wrapping.
            entity.method_5808(sx + 0.5, sy, sz + 0.5,
                (float) class_3532.method_15338(Math.toDegrees(Math.atan2(look.field_1352, -look.field_1350))), 0);
            world.method_8649(entity);
        }
    }

    // Bloody bed: the bed and the air around it are replaced, random spots nearby get stained, nausea.
    private static void bloodyBed(class_3218 world, class_3222 player) {
        // Uses the stored sleeping position if there is one, else the player's own block.
        class_2338 bed = player.method_18398().orElse(player.method_24515());
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) {
            class_2338 pos = bed.method_10069(dx, 0, dz);
            // Only air or bed blocks in the 3x3 at bed height are swapped; other blocks are left
            // alone. Flag 2 is passed to the block update.
            if (world.method_22347(pos) || world.method_8320(pos).method_26204() instanceof class_2244)
                world.method_8652(pos, class_2246.field_10314.method_9564(), 2);
        }
        class_5819 random = world.method_8409();
        for (int i = 0; i < 4; i++) {
            // Each offset is 0..4 minus 2, so spots fall within two blocks of the bed; repeats can
            // hit the same spot.
            class_2338 pos = bed.method_10069(random.method_43048(5) - 2, 0, random.method_43048(5) - 2);
            // The block goes one above the chosen spot, and only if that space is air.
            if (world.method_22347(pos.method_10084()))
                world.method_8652(pos.method_10084(), class_2246.field_10002.method_9564(), 2);
        }
        player.method_7358(true, true);
        // Effect lasts 160 ticks at amplifier 0.
        player.method_6092(new class_1293(class_1294.field_5916, 160, 0));
        ServerPlayNetworking.send(player, new S2CPayloads.HudEffect("red_flash", 30));
        player.method_17356(class_3417.field_14688, class_3419.field_15251, 1.4F, 0.4F);
    }

    // Whispers scattered randomly around the player, then a black-noise flash.
    private static void whispers(class_3218 world, class_3222 player) {
        class_5819 random = world.method_8409();
        for (int i = 0; i < 6; i++) {
            // The x and z offsets range over -5..5 and the y offset over -2..2, so the six sounds
            // land in an 11x5x11 box around the player.
            double dx = random.method_43048(11) - 5;
            double dy = random.method_43048(5) - 2;
            double dz = random.method_43048(11) - 5;
            // A null player here means no listener is excluded, so the sleeper hears these world
            // sounds too; pitch varies from 0.4 to 1.0.
            world.method_43128(null, player.method_23317() + dx, player.method_23318() + dy, player.method_23321() + dz,
                class_3417.field_38062, class_3419.field_15251, 0.6F, 0.4F + random.method_43057() * 0.6F);
        }
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
            class_3417.field_14564.comp_349(), class_3419.field_15251, 2.0F, 0.5F);
        ServerPlayNetworking.send(player, new S2CPayloads.HudEffect("black_noise", 20));
    }

    // Static dream: full static effect plus the static loop sound.
    private static void staticDream(class_3218 world, class_3222 player) {
        ServerPlayNetworking.send(player, new StaticEffectPayload());
        // Both payloads go only to this player; 200 is the value the HUD effect receives.
        ServerPlayNetworking.send(player, new S2CPayloads.HudEffect("static_crash", 200));
        player.method_17356(ModSounds.STATIC_LOOP, class_3419.field_15251, 1.6F, 1.0F);
    }

    // Teleported 30-50 blocks away and blinded.
    private static void teleportAway(class_3218 world, class_3222 player) {
        class_5819 random = world.method_8409();
        player.method_7358(true, true);
        double angle = random.method_43058() * Math.PI * 2;
        // The random term gives 0..20, so the distance is a whole number; an angle of 0 moves the
        // player purely along +x.
        double dist = 30 + random.method_43048(21);
        int x = class_3532.method_15357(player.method_23317() + Math.cos(angle) * dist);
        int z = class_3532.method_15357(player.method_23321() + Math.sin(angle) * dist);
        // The landing height comes from the same column height query used for spawns, so the
        // player lands on the surface.
        int y = world.method_8624(class_2902.class_2903.field_13197, x, z);
        // An empty flag set means the coordinates are absolute; yaw and pitch are both reset to 0.
        player.method_48105(world, x + 0.5, y, z + 0.5, EnumSet.noneOf(class_2709.class), 0, 0);
        // Motion is zeroed after the move, and the motion flag on the next line is set with it.
        player.method_18800(0, 0, 0);
        player.field_6007 = true;
        player.method_6092(new class_1293(class_1294.field_5919, 160, 0));
        ServerPlayNetworking.send(player, new S2CPayloads.HudEffect("black_noise", 30));
        player.method_17356(class_3417.field_14879, class_3419.field_15251, 1.5F, 0.5F);
    }

    // --- day 5+ ---

    // Flanked: two Afar entities appear on either side simultaneously.
    private static void flankedWake(class_3218 world, class_3222 player) {
        player.method_7358(true, true);
        ServerPlayNetworking.send(player, new S2CPayloads.HudEffect("jumpscare", 25));
        player.method_17356(class_3417.field_14967, class_3419.field_15251, 2.5F, 0.4F);
        class_243 look = player.method_5828(1.0F);
        // A horizontal vector at right angles to the look direction; for a look of (0, _, 1) it is
        // (-1, 0, 0).
        class_243 right = new class_243(-look.field_1350, 0, look.field_1352).method_1029();
        for (int side : new int[]{-1, 1}) {
            // Each spawn sits four look-lengths forward and six blocks to one side; the forward
            // part uses the raw look vector, so a steep pitch shortens it.
            double ax = player.method_23317() + look.field_1352 * 4.0 + right.field_1352 * 6.0 * side;
            double az = player.method_23321() + look.field_1350 * 4.0 + right.field_1350 * 6.0 * side;
            int ix = class_3532.method_15357(ax);
            int iz = class_3532.method_15357(az);
            int iy = world.method_8624(class_2902.class_2903.field_13197, ix, iz);
            class_1308 entity = AllDead.AFAR.method_5883(world);
            if (entity != null) {
                // Both spawns face yaw 0, not toward the player.
                entity.method_5808(ix + 0.5, iy, iz + 0.5, 0, 0);
                world.method_8649(entity);
            }
        }
    }

    // Whispering bed: bloody bed, nausea, Static spawns two blocks from the bed.
    private static void whisperingBed(class_3218 world, class_3222 player) {
        class_2338 bed = player.method_18398().orElse(player.method_24515());
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) {
            class_2338 pos = bed.method_10069(dx, 0, dz);
            if (world.method_22347(pos) || world.method_8320(pos).method_26204() instanceof class_2244)
                world.method_8652(pos, class_2246.field_10314.method_9564(), 2);
        }
        class_1308 staticEntity = AllDead.STATIC.method_5883(world);
        if (staticEntity != null) {
            // The spawn is fixed at one block above the bed and two blocks toward +z from its
            // centre; the yaw is atan2(-1, 0) = -90 degrees.
            staticEntity.method_5808(bed.method_10263() + 0.5, bed.method_10264() + 1, bed.method_10260() + 2.5,
                (float) Math.toDegrees(Math.atan2(-1.0, 0.0)), 0);
            world.method_8649(staticEntity);
        }
        player.method_7358(true, true);
        // Same effect as the bloody bed but longer: 240 ticks.
        player.method_6092(new class_1293(class_1294.field_5916, 240, 0));
        ServerPlayNetworking.send(player, new S2CPayloads.HudEffect("red_flash", 40));
        player.method_17356(class_3417.field_14688, class_3419.field_15251, 1.6F, 0.35F);
    }

    // --- day 10+ ---

    // Cursed dream: static effect + Disruption spawns 4 blocks away.
    private static void cursedDream(class_3218 world, class_3222 player) {
        ServerPlayNetworking.send(player, new StaticEffectPayload());
        ServerPlayNetworking.send(player, new S2CPayloads.HudEffect("static_crash", 300));
        player.method_17356(ModSounds.STATIC_LOOP, class_3419.field_15251, 2.0F, 0.9F);
        class_1308 disruption = AllDead.DISRUPTION.method_5883(world);
        if (disruption != null) {
            class_5819 random = world.method_8409();
            double ang = random.method_43058() * Math.PI * 2;
            // Places the entity on a circle of radius exactly 4 around the player.
            double dx = Math.cos(ang) * 4.0, dz = Math.sin(ang) * 4.0;
            // Unlike the other spawns, the height is the player's own y, not a column height, and
            // the yaw is random in 0..360.
            disruption.method_5808(player.method_23317() + dx, player.method_23318(),
                player.method_23321() + dz, random.method_43057() * 360.0F, 0);
            world.method_8649(disruption);
        }
    }

    // Long-range teleport: 150–250 blocks away, Wither + Blindness.
    private static void farTeleport(class_3218 world, class_3222 player) {
        class_5819 random = world.method_8409();
        player.method_7358(true, true);
        double angle = random.method_43058() * Math.PI * 2;
        // The random term gives 0..100, so the distance runs from 150 to 250 blocks.
        double dist = 150 + random.method_43048(101);
        int x = class_3532.method_15357(player.method_23317() + Math.cos(angle) * dist);
        int z = class_3532.method_15357(player.method_23321() + Math.sin(angle) * dist);
        int y = world.method_8624(class_2902.class_2903.field_13197, x, z);
        player.method_48105(world, x + 0.5, y, z + 0.5, EnumSet.noneOf(class_2709.class), 0, 0);
        player.method_18800(0, 0, 0);
        player.field_6007 = true;
        // Amplifier 1 (level II) for 240 ticks; the second effect has amplifier 0 for 300 ticks.
        player.method_6092(new class_1293(class_1294.field_5920, 240, 1));
        player.method_6092(new class_1293(class_1294.field_5919, 300, 0));
        ServerPlayNetworking.send(player, new S2CPayloads.HudEffect("black_noise", 60));
        player.method_17356(class_3417.field_38830, class_3419.field_15251, 3.0F, 0.4F);
    }

    // --- day 20+ ---

    // It arrives mid-wake — jumpscare + It spawns 6-9 blocks ahead + Slowness.
    private static void itArrives(class_3218 world, class_3222 player) {
        player.method_7358(true, true);
        ServerPlayNetworking.send(player, new S2CPayloads.HudEffect("jumpscare", 30));
        player.method_17356(ModSounds.JUMPSCARE, class_3419.field_15251, 3.0F, 0.7F);
        class_243 look = player.method_5828(1.0F);
        // The random factor lies in [0,1), so the distance spans 6 up to just under 9 blocks; this
        // uses the player's random source, not the world's.
        double dist = 6.0 + player.method_59922().method_43058() * 3.0;
        int sx = class_3532.method_15357(player.method_23317() + look.field_1352 * dist);
        int sz = class_3532.method_15357(player.method_23321() + look.field_1350 * dist);
        int sy = world.method_8624(class_2902.class_2903.field_13197, sx, sz);
        class_1308 entity = AllDead.IT.method_5883(world);
        if (entity != null) {
            entity.method_5808(sx + 0.5, sy, sz + 0.5,
                (float) class_3532.method_15338(Math.toDegrees(Math.atan2(look.field_1352, -look.field_1350))), 0);
            world.method_8649(entity);
        }
        // Applied last, after the spawn, for 120 ticks at amplifier 2 (level III).
        player.method_6092(new class_1293(class_1294.field_5909, 120, 2));
    }

    // Mimic wakes: an Only Broken mimicking the player spawns 30-44 blocks away.
    private static void mimicWakes(class_3218 world, class_3222 player) {
        player.method_7358(true, true);
        ServerPlayNetworking.send(player, new S2CPayloads.HudEffect("no_more_hiding", 40));
        class_5819 random = world.method_8409();
        double ang = random.method_43058() * Math.PI * 2;
        // The random term gives 0..14, so the distance runs from 30 to 44 blocks.
        double dist = 30 + random.method_43048(15);
        int x = class_3532.method_15357(player.method_23317() + Math.cos(ang) * dist);
        int z = class_3532.method_15357(player.method_23321() + Math.sin(ang) * dist);
        int y = world.method_8624(class_2902.class_2903.field_13197, x, z);
        OnlyBrokenEntity entity = AllDead.ONLY_BROKEN.method_5883(world);
        if (entity != null) {
            entity.method_5808(x + 0.5, y, z + 0.5, random.method_43057() * 360.0F, 0);
            // The mimic flag and the player's profile name are set before the entity is added to
            // the world, so it enters the world already configured.
            entity.setMimic(true, player.method_7334().getName());
            world.method_8649(entity);
        }
        player.method_17356(class_3417.field_14713, class_3419.field_15251, 2.5F, 0.4F);
    }
}
