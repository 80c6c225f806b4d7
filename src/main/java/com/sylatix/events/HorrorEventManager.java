package com.sylatix.events;

import com.sylatix.ModSounds;
import com.sylatix.network.S2CPayloads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2459;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;

/**
 * The "diverse horror events" subsystem.
 *
 * <p>Every {@link #ATTEMPT_INTERVAL} ticks (scaled by {@link DifficultyClock}) the server rolls a gated
 * chance to fire a single random event on the first online player that is not on cooldown. A global
 * cooldown means one event can't fire repeatedly across all players at once. Events affect world blocks,
 * client HUD/sound (via {@link S2CPayloads.HudEffect}) or vanilla effects.</p>
 */
public final class HorrorEventManager {
    private HorrorEventManager() {}

    /** Server ticks between attempt-rolls. 1200 = 60 seconds. */
    private static final int ATTEMPT_INTERVAL = 1200;
    /** Per-player cooldown between events (ticks). 3600 = 3 minutes. */
    private static final int PER_PLAYER_COOLDOWN = 3600;
    /** Global cooldown between any event firing server-wide (ticks). 30 seconds. */
    private static final int GLOBAL_COOLDOWN = 600;

    /** Fires a random event on the first online player, if any. */
    public static void triggerRandomNow(MinecraftServer server) {
        List<class_3222> list =
            server.method_3760().method_14571();
        if (list.isEmpty()) return;
        // Always targets the first listed player, and neither checks nor sets any cooldown.
        class_3222 p = list.get(0);
        fireRandom(p.method_51469(), p);
    }

    private static int attemptTimer = 0;
    private static int globalCd = 0;
    private static final Map<UUID, Integer> perPlayerCd = new HashMap<>();

    public record Event(String id, BiConsumer<class_3218, class_3222> action) {}
    private static final List<Event> EVENTS = new ArrayList<>();
    /**
     * Ids come back in registration order, in a new list.
     */
    public static List<String> getEventIds() {
        List<String> out = new ArrayList<>(EVENTS.size());
        for (Event e : EVENTS) out.add(e.id());
        return out;
    }
    public static boolean triggerById(String id, class_3222 p) {
        for (Event e : EVENTS) {
            if (e.id().equals(id)) {
                // Manual triggers bypass all cooldowns; true is returned even when the action
                // threw.
                try { e.action().accept(p.method_51469(), p); }
                catch (Exception ex) { ex.printStackTrace(); }
                return true;
            }
        }
        // False means only that no event has this id.
        return false;
    }
    public static void triggerRandomOn(class_3222 p) {
        fireRandom(p.method_51469(), p);
    }

    public static void init() {
        registerAll();
        // Events are registered before the tick hook. A second init call would append every event
        // again and register a second handler.
        ServerTickEvents.END_SERVER_TICK.register(HorrorEventManager::tick);
    }

    private static void tick(MinecraftServer server) {
        // Cooldowns count down on every tick, before the interval gate, so they measure real ticks
        // rather than attempts.
        if (globalCd > 0) globalCd--;
        // Entries are clamped at zero and never removed, so a player who once had an event keeps a
        // zero entry.
        perPlayerCd.replaceAll((k, v) -> Math.max(0, v - 1));
        // The timer is compared before it is incremented, so with a scaled interval of 1200 the
        // attempt runs on the 1201st tick and then every 1201 ticks after the reset below.
        if (attemptTimer++ < DifficultyClock.scaleCooldown(server, ATTEMPT_INTERVAL)) return;
        attemptTimer = 0;
        // The timer has already been reset, so an attempt blocked by the global cooldown waits a
        // full interval before the next roll.
        if (globalCd > 0) return;
        // Only a zero roll proceeds; with an unscaled bound of 4, one attempt in four goes on to
        // pick a player.
        if (server.method_30002().method_8409().method_43048(DifficultyClock.scaleGate(server, 4)) != 0) return;
        // Global-only: roll once, then if fired, set a server-wide cooldown so no event fires repeatedly
        // across all players at once.
        for (class_3222 player : server.method_3760().method_14571()) {
            // Players on cooldown are skipped, so the first eligible player in list order gets the
            // event.
            if (perPlayerCd.getOrDefault(player.method_5667(), 0) > 0) continue;
            fireRandom(player.method_51469(), player);
            // Both cooldowns are set only once an event fires, and still apply if the action
            // threw, since fireRandom swallows the exception.
            perPlayerCd.put(player.method_5667(), DifficultyClock.scaleCooldown(server, PER_PLAYER_COOLDOWN));
            globalCd = DifficultyClock.scaleCooldown(server, GLOBAL_COOLDOWN);
            break;  // only one event fires per cycle
        }
    }

    private static void fireRandom(class_3218 world, class_3222 player) {
        // EVENTS must already be filled by init; the index pick is outside the try, so an empty
        // list throws into the tick.
        Event e = EVENTS.get(world.method_8409().method_43048(EVENTS.size()));
        // Exceptions are printed and dropped so a failing event does not propagate out of the
        // server tick.
        try { e.action().accept(world, player); } catch (Exception ex) { ex.printStackTrace(); }
    }

    /** Registers all event entries. */
    private static void registerAll() {
        // 1. Fake bluescreen HUD
        EVENTS.add(new Event("fake_bluescreen", (w, p) -> {
            ServerPlayNetworking.send(p, new S2CPayloads.HudEffect("bluescreen", 120));
        }));
        // 2. Random jumpscare HUD + sound
        EVENTS.add(new Event("random_jumpscare", (w, p) -> {
            ServerPlayNetworking.send(p, new S2CPayloads.HudEffect("jumpscare", 25));
            p.method_17356(ModSounds.JUMPSCARE, class_3419.field_15251, 3.0f, 1.0f);
        }));
        // 3. Netherrack in random air spots around the player
        EVENTS.add(new Event("place_netherrack", HorrorEventManager::placeNetherrack));
        // 4. Bedrock in a random air spot near the player
        EVENTS.add(new Event("place_bedrock", HorrorEventManager::placeBedrock));
        // 5. Lower render distance HUD effect
        EVENTS.add(new Event("lower_render", (w, p) -> {
            ServerPlayNetworking.send(p, new S2CPayloads.HudEffect("lower_render", 600));
        }));
        // 6. Blindness for 10 s
        EVENTS.add(new Event("give_blindness", (w, p) -> {
            p.method_6092(new class_1293(class_1294.field_5919, 200, 0));
        }));
        // 7. "help us" string flashing HUD
        EVENTS.add(new Event("help_us_flash", (w, p) -> {
            ServerPlayNetworking.send(p, new S2CPayloads.HudEffect("help_us", 15));
        }));
        // 8. Floating redstone torch near player
        EVENTS.add(new Event("floating_redstone", HorrorEventManager::floatingRedstoneTorch));
        // 9. Water layer high in the sky
        EVENTS.add(new Event("water_in_sky", HorrorEventManager::waterInSky));
        // 10. Build a tiny ground house (7x7x5 hollow with door)
        EVENTS.add(new Event("build_house", HorrorEventManager::buildHouse));
        // 11. Floating lava with a surrounding "cage"
        EVENTS.add(new Event("floating_lava", HorrorEventManager::floatingLava));
        // 12. Random bedrock cross shape in the ground
        EVENTS.add(new Event("bedrock_cross", HorrorEventManager::bedrockCross));
        // 13. Black-screen noise HUD effect
        EVENTS.add(new Event("black_screen_noise", (w, p) -> {
            ServerPlayNetworking.send(p, new S2CPayloads.HudEffect("black_noise", 15));
            p.method_17356(class_3417.field_38830, class_3419.field_15251, 4f, 0.5f);
        }));
        // 14. Dig a deep shaft at a random offset from the player
        EVENTS.add(new Event("dig_void_hole", HorrorEventManager::digVoidHole));
        // 15. Block breaking sounds - quick audio-only effect
        EVENTS.add(new Event("block_breaking_sfx", HorrorEventManager::blockBreakingSounds));
    }

    // ---------- Event implementations ----------

    private static class_2338 randomNearby(class_3218 w, class_3222 p, int radH, int radV) {
        class_5819 r = w.method_8409();
        // Each axis gets an offset from -rad to +rad; radH 6 gives a bound of 13, so offsets run
        // from -6 to 6.
        return p.method_24515().method_10069(r.method_43048(radH * 2 + 1) - radH, r.method_43048(radV * 2 + 1) - radV, r.method_43048(radH * 2 + 1) - radH);
    }

    /** Up to four netherrack blocks in random air spots around the player. */
    private static void placeNetherrack(class_3218 w, class_3222 p) {
        for (int i = 0; i < 4; i++) {
            class_2338 pos = randomNearby(w, p, 6, 2);
            // Only spots passing method_22347 are filled, so fewer than four blocks may appear.
            if (w.method_22347(pos)) w.method_8501(pos, class_2246.field_10515.method_9564());
        }
    }

    /** A single bedrock block in a random air spot near the player. */
    private static void placeBedrock(class_3218 w, class_3222 p) {
        class_2338 pos = randomNearby(w, p, 8, 2);
        if (w.method_22347(pos)) w.method_8501(pos, class_2246.field_9987.method_9564());
    }

    /** Places a lit redstone torch on a block floating above the player. */
    private static void floatingRedstoneTorch(class_3218 w, class_3222 p) {
        class_5819 r = w.method_8409();
        for (int i = 0; i < 8; i++) {
            class_2338 pos = p.method_24515()
                .method_10069(r.method_43048(9) - 4, 2 + r.method_43048(3), r.method_43048(9) - 4);
            if (w.method_22347(pos)) {
                // The block below is overwritten without a check, and it is set before the torch
                // so the torch has something beneath it.
                w.method_8501(pos.method_10074(), class_2246.field_10499.method_9564());
                w.method_8501(pos,
                    class_2246.field_10523.method_9564()
                        .method_11657(class_2459.field_11446, true));
                return;
            }
        }
    }

    /** A 5x5 layer of water placed in the air high above a random point near the player. */
    private static void waterInSky(class_3218 w, class_3222 p) {
        class_5819 r = w.method_8409();
        int cx = p.method_24515().method_10263() + r.method_43048(31) - 15;
        int cz = p.method_24515().method_10260() + r.method_43048(31) - 15;
        // The layer sits 20 to 34 above the player but never higher than method_31600() minus 5.
        int cy = Math.min(w.method_31600() - 5, p.method_24515().method_10264() + 20 + r.method_43048(15));
        for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) {
            class_2338 b = new class_2338(cx + dx, cy, cz + dz);
            if (w.method_22347(b)) w.method_8501(b, class_2246.field_10382.method_9564());
        }
    }

    /** Small 7x7x5 hollow hut 20+ blocks from player, with a two-block-high door. */
    private static void buildHouse(class_3218 w, class_3222 p) {
        class_5819 r = w.method_8409();
        // The origin is a corner 20..39 blocks away along +x and +z, and the hut extends six more
        // blocks from it.
        int ox = p.method_24515().method_10263() + 20 + r.method_43048(20);
        int oz = p.method_24515().method_10260() + 20 + r.method_43048(20);
        int oy = w.method_8624(class_2902.class_2903.field_13197, ox, oz);
        for (int x = 0; x < 7; x++) for (int z = 0; z < 7; z++) for (int y = 0; y < 5; y++) {
            class_2338 b = new class_2338(ox + x, oy + y, oz + z);
            boolean edge = x == 0 || x == 6 || z == 0 || z == 6;
            boolean floor = y == 0;
            boolean roof  = y == 4;
            // Floor, roof and walls overwrite whatever is there, terrain included.
            if (floor) w.method_8501(b, class_2246.field_10445.method_9564());
            else if (roof) w.method_8501(b, class_2246.field_10075.method_9564());
            else if (edge) w.method_8501(b, class_2246.field_10445.method_9564());
            else if (w.method_8320(b).method_26215() || !w.method_22347(b))
                w.method_8501(b, class_2246.field_10124.method_9564());
        }
        // Door gap in the wall at z = oz
        w.method_8501(new class_2338(ox + 3, oy + 1, oz), class_2246.field_10124.method_9564());
        // The doorway is cleared after the loop so the wall pass cannot refill it; x + 3 is the
        // middle of the 0..6 wall.
        w.method_8501(new class_2338(ox + 3, oy + 2, oz), class_2246.field_10124.method_9564());
    }

    /** 3x3x3 cage around a single lava block, hovering ~3-5 above the player. */
    private static void floatingLava(class_3218 w, class_3222 p) {
        class_5819 r = w.method_8409();
        for (int attempt = 0; attempt < 5; attempt++) {
            class_2338 core = p.method_24515().method_10069(
                r.method_43048(11) - 5, 3 + r.method_43048(3), r.method_43048(11) - 5);
            // Up to five core positions are tried, 3..5 above and within 5 horizontally; if none
            // passes, nothing is placed.
            if (!w.method_22347(core)) continue;
            for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) for (int dy = -1; dy <= 1; dy++) {
                if (dx != 0 || dy != 0 || dz != 0) {
                    class_2338 cage = core.method_10069(dx, dy, dz);
                    // Only the 26 neighbours that pass the check get a cage block, so the shell
                    // can have gaps where blocks already stood.
                    if (w.method_22347(cage)) w.method_8501(cage, class_2246.field_10499.method_9564());
                }
            }
            // The core is set last, after the shell is in place.
            w.method_8501(core, class_2246.field_10164.method_9564());
            return;
        }
    }

    /** A 5x7 cross built entirely of bedrock at a random ground point near the player. */
    private static void bedrockCross(class_3218 w, class_3222 p) {
        class_5819 r = w.method_8409();
        int cx = p.method_24515().method_10263() + r.method_43048(31) - 15;
        int cz = p.method_24515().method_10260() + r.method_43048(31) - 15;
        int cy = w.method_8624(class_2902.class_2903.field_13197, cx, cz) + 1;
        for (int y = 0; y < 7; y++) w.method_8501(new class_2338(cx, cy + y, cz),
            class_2246.field_9987.method_9564());
        // The arm at cy + 5 overwrites the column block at its centre, giving a 7-high post with a
        // 5-wide bar.
        for (int x = -2; x <= 2; x++) w.method_8501(new class_2338(cx + x, cy + 5, cz),
            class_2246.field_9987.method_9564());
    }

    /** Digs a 5x5 shaft from the surface at a random offset down to 5 above the world bottom. Bedrock is preserved. */
    private static void digVoidHole(class_3218 w, class_3222 p) {
        class_5819 r = w.method_8409();
        // The shaft centre is 15..29 blocks away along +x and +z.
        int ox = p.method_24515().method_10263() + 15 + r.method_43048(15);
        int oz = p.method_24515().method_10260() + 15 + r.method_43048(15);
        int surface = w.method_8624(class_2902.class_2903.field_13197, ox, oz);
        int minY = w.method_31607() + 5;
        for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) {
            // The loop is inclusive at both ends; surface 64 with a bottom of -64 gives minY -59,
            // 124 blocks per column and 3100 blocks in one tick.
            for (int y = surface; y >= minY; y--) {
                class_2338 b = new class_2338(ox + dx, y, oz + dz);
                if (w.method_8320(b).method_26204() != class_2246.field_9987) {
                    w.method_8501(b, class_2246.field_10124.method_9564());
                }
            }
        }
    }

    /** Plays a burst of block break sounds at random spots around the player. */
    private static void blockBreakingSounds(class_3218 w, class_3222 p) {
        class_5819 r = w.method_8409();
        // n is drawn once and lies in 6..11; offsets are ±15 horizontally and ±5 vertically.
        for (int i = 0, n = 6 + r.method_43048(6); i < n; i++) {
            double dx = r.method_43048(31) - 15;
            double dy = r.method_43048(11) - 5;
            double dz = r.method_43048(31) - 15;
            w.method_43128(null, p.method_23317() + dx, p.method_23318() + dy, p.method_23321() + dz,
                class_3417.field_15026,
                class_3419.field_15245, 1.2f, 0.7f + r.method_43057() * 0.6f);
        }
    }
}
