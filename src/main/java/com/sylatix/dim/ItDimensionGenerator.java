/*
 * Generates a one-time cave layout in the world passed as itDim: a spawn chamber at the origin, 45
 * random chambers joined by wandering tunnels, then signs, ruined builds and loot barrels placed
 * inside the chambers. Everything is driven by one Random seeded from the world's method_8412
 * value, so the same world value always yields the same layout. The carving writes field_10543
 * blocks, and every later placement checks for that block through isCarvedAir, so carving must
 * finish before decoration starts. A marker block at a fixed position records that generation is
 * done.
 */
package com.sylatix.dim;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2625;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3719;
import net.minecraft.class_3749;
import net.minecraft.class_8242;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

public final class ItDimensionGenerator {
    private ItDimensionGenerator() {}

    /**
     * At x and z 500 this sits far outside everything carved: chamber centers stay within 129
     * blocks of the origin, radii reach 17, and tunnel wiggle adds at most 12 more, so carving
     * never overwrites the marker.
     */
    private static final class_2338 MARKER = new class_2338(500, 5, 500);
    private static final class_2248 MARKER_BLOCK = class_2246.field_10538;

    public static void ensureGenerated(class_3218 itDim, class_3218 overworld) {
        // The marker's x and z are shifted right by 4, floor-dividing by 16, so 500 becomes 31,
        // before the marker block is read.
        itDim.method_8497(MARKER.method_10263() >> 4, MARKER.method_10260() >> 4);
        // The marker is written only after carveEverything returns, so a run that throws part way
        // leaves no marker and the whole generation runs again next time.
        if (itDim.method_8320(MARKER).method_26204() == MARKER_BLOCK) return;

        // XOR-ing with a fixed constant keeps this sequence distinct from other uses of the same
        // world value while still depending only on it.
        Random rng = new Random(itDim.method_8412() ^ 0xCA5EA11DEADL);
        carveEverything(itDim, rng);
        itDim.method_8652(MARKER, MARKER_BLOCK.method_9564(), 2);
    }

    /**
     * Returns the fixed height 65, which is the center height of the spawn chamber; the world and
     * coordinate arguments do not affect the result.
     */
    public static int surfaceYAt(class_3218 itDim, int x, int z) {
        return 65;
    }

    // ---------- carving ----------

    private static void carveEverything(class_3218 w, Random rng) {
        // Holds every chamber center carved so far, spawn included, so each new chamber can tunnel
        // back to any earlier one and the random index below is never drawn from an empty list.
        List<int[]> centers = new ArrayList<>();
        // Chamber list with bounds: {cx, floorY, cz, rx, ry, rz, ceilY}
        List<int[]> chamberFloors = new ArrayList<>();
        // Index 0 is the spawn chamber; placeRuinedStructures starts at index 1 so the spawn
        // chamber never gets a structure.
        List<int[]> chamberBounds = new ArrayList<>();

        // central spawn chamber
        centers.add(new int[]{0, 65, 0});
        carveEllipsoid(w, 0, 65, 0, 16, 8, 16);
        chamberFloors.add(new int[]{0, 58, 0});
        // Floor 58 and ceiling 72 follow the same rule as the loop below: 65 - 8 + 1 and 65 + 8 -
        // 1.
        chamberBounds.add(new int[]{0, 58, 0, 16, 8, 16, 72});

        for (int i = 0; i < 45; i++) {
            double angle = rng.nextDouble() * Math.PI * 2;
            // Ranges drawn here: distance 20 to 129, y 20 to 109, rx and rz 6 to 17, ry 4 to 11.
            int dist = 20 + rng.nextInt(110);
            int x = (int) (Math.cos(angle) * dist);
            int z = (int) (Math.sin(angle) * dist);
            int y = 20 + rng.nextInt(90);
            int rx = 6 + rng.nextInt(12);
            int ry = 4 + rng.nextInt(8);
            int rz = 6 + rng.nextInt(12);
            carveEllipsoid(w, x, y, z, rx, ry, rz);
            int[] anchor = centers.get(rng.nextInt(centers.size()));
            // The tunnel is carved after the new chamber and before its center is added, so it
            // always runs back to an earlier chamber, not to itself.
            carveWigglyTunnel(w, anchor[0], anchor[1], anchor[2], x, y, z, rng);
            centers.add(new int[]{x, y, z});
            // also register for signs + structures: {cx, floorY, cz, rx, ry, rz, ceilY}
            int floorY = Math.max(2, y - ry + 1);
            int ceilY = Math.min(126, y + ry - 1);
            chamberFloors.add(new int[]{x, floorY, z});
            chamberBounds.add(new int[]{x, floorY, z, rx, ry, rz, ceilY});
        }

        // Makes the same method_8497 call as ensureGenerated over chunk coordinates -9 to 9 on
        // both axes (block range -144 to 159) before signs and structures read block states.
        for (int cx = -9; cx <= 9; cx++) for (int cz = -9; cz <= 9; cz++) w.method_8497(cx, cz);

        scatterChamberSigns(w, chamberFloors, rng);
        placeRuinedStructures(w, chamberBounds, rng);
    }

    private static void carveEllipsoid(class_3218 w, int cx, int cy, int cz, int rx, int ry, int rz) {
        class_2338.class_2339 mp = new class_2338.class_2339();
        for (int dx = -rx; dx <= rx; dx++) {
            for (int dy = -ry; dy <= ry; dy++) {
                for (int dz = -rz; dz <= rz; dz++) {
                    // Each axis is normalized by its radius, so a point is kept when the sum is at
                    // most 1; with all radii 2, offset (1,1,1) gives 0.75 and is kept, while
                    // (2,1,0) gives 1.25 and is skipped.
                    double norm = ((double)(dx*dx))/(rx*rx) + ((double)(dy*dy))/(ry*ry) + ((double)(dz*dz))/(rz*rz);
                    if (norm > 1.0) continue;
                    int y = cy + dy;
                    // Layers 1 and below and 127 and above are never written, whatever the center
                    // or radius.
                    if (y <= 1 || y >= 127) continue;
                    mp.method_10103(cx + dx, y, cz + dz);
                    // One mutable position is reused for every block, so no position object is
                    // created per voxel.
                    w.method_8652(mp, class_2246.field_10543.method_9564(), 2);
                }
            }
        }
    }

    private static void carveWigglyTunnel(class_3218 w, int x0, int y0, int z0, int x1, int y1, int z1, Random rng) {
        int dx = x1 - x0, dy = y1 - y0, dz = z1 - z0;
        // The step count is twice the whole-block length, with at least 30 steps; a span of
        // (30,0,40) has length 50 and gives 100 steps, so consecutive spheres overlap.
        int steps = Math.max(30, (int) Math.sqrt(dx*dx + dy*dy + dz*dz) * 2);
        double ox = 0, oy = 0, oz = 0;
        for (int s = 0; s <= steps; s++) {
            // t goes from 0 to 1 inclusive, so the first sphere sits on the start center and the
            // last sits on the end center plus whatever offset has built up.
            double t = (double) s / steps;
            double px = x0 + dx * t + ox;
            double py = y0 + dy * t + oy;
            double pz = z0 + dz * t + oz;
            // Radius 2 to 4, with the vertical radius one less, which keeps ry at least 1 so
            // carveEllipsoid never divides by zero.
            int r = 2 + rng.nextInt(3);
            carveEllipsoid(w, (int) px, (int) py, (int) pz, r, r - 1, r);
            // The offsets form a random walk applied after each sphere, so the path drifts
            // sideways by up to 12 blocks and vertically by up to 6.
            ox = clamp(ox + (rng.nextDouble() - 0.5) * 1.2, -12, 12);
            oy = clamp(oy + (rng.nextDouble() - 0.5) * 0.6, -6, 6);
            oz = clamp(oz + (rng.nextDouble() - 0.5) * 1.2, -12, 12);
        }
    }

    private static double clamp(double v, double lo, double hi) { return v < lo ? lo : Math.min(v, hi); }

    // ---------- chamber signs ----------

    private static final String[] SIGN_LINES = new String[]{
        "HELP ME",
        "THEY CAN SEE ME",
        "THEY ARE LOOKING",
        "I WANT TO GO HOME",
        "DON'T LOOK BACK",
        "IT KNOWS YOUR NAME",
        "RUN",
        "TURN OFF THE GAME",
        "AFAR IS WATCHING",
        "STATIC EATS SOUND",
        "ONLY BROKEN LEFT",
        "THE DISRUPTION",
        "WAKE UP",
        "WHO IS THAT",
        "NOT ALONE",
        "GO BACK",
        "SAVE YOURSELF",
        "TOO LATE"
    };

    private static void scatterChamberSigns(class_3218 w, List<int[]> chamberFloors, Random rng) {
        class_2338.class_2339 mp = new class_2338.class_2339();
        for (int[] c : chamberFloors) {
            // One to three signs per chamber, with at most 18 tries; a failed try still uses up an
            // attempt.
            int perChamber = 1 + rng.nextInt(3);
            int placed = 0;
            int attempts = 0;
            while (placed < perChamber && attempts < 18) {
                attempts++;
                // Offsets from -4 to 4 around the chamber center, at the chamber's floorY.
                int dx = rng.nextInt(9) - 4;
                int dz = rng.nextInt(9) - 4;
                int x = c[0] + dx;
                int y = c[1];
                int z = c[2] + dz;
                mp.method_10103(x, y, z);
                class_2338 support = new class_2338(x, y - 1, z);
                // A sign is placed only where the block below passes method_26212 and the target
                // passes method_26215; otherwise the try is skipped.
                if (!w.method_8320(support).method_26212(w, support)) continue;
                if (!w.method_8320(mp).method_26215()) continue;
                w.method_8652(mp.method_10062(),
                    class_2246.field_10121.method_9564()
                        .method_11657(class_2741.field_12532, rng.nextInt(16)),
                    2);
                if (w.method_8321(mp) instanceof class_2625 sbe) {
                    class_8242 t = new class_8242();
                    int lines = 1 + rng.nextInt(3);
                    for (int i = 0; i < lines; i++) {
                        // method_49857 returns the updated text, so it must be reassigned; one to
                        // three lines are filled from the top, and the same phrase can repeat.
                        t = t.method_49857(i, class_2561.method_43470(SIGN_LINES[rng.nextInt(SIGN_LINES.length)]));
                    }
                    sbe.method_49840(t, true);
                    sbe.method_5431();
                }
                // Counted as placed even if no class_2625 block entity was found, so the loop
                // stops after perChamber writes.
                placed++;
            }
        }
    }

    // ---------- ruined structures + chest loot ----------

    private static void placeRuinedStructures(class_3218 w, List<int[]> bounds, Random rng) {
        for (int i = 1; i < bounds.size(); i++) {
            // Draws below 45 pass, so each non-spawn chamber has a 45% chance of a structure,
            // split evenly among the three kinds below.
            if (rng.nextInt(100) >= 45) continue; // skip most chambers
            int[] b = bounds.get(i);
            int cx = b[0], floorY = b[1], cz = b[2], rx = b[3], rz = b[5], ceilY = b[6];
            switch (rng.nextInt(3)) {
                case 0 -> buildBrokenHouse(w, cx, floorY, cz, rng);
                case 1 -> buildAltar(w, cx, floorY, cz, rng);
                default -> buildHangingChains(w, cx, floorY, cz, rx, rz, ceilY, rng);
            }
        }
    }

    private static void buildBrokenHouse(class_3218 w, int cx, int floorY, int cz, Random rng) {
        // The house is a 5x5 footprint from cx-2 to cx+2 and cz-2 to cz+2; every write checks
        // isCarvedAir, so cave rock is left in place.
        int ox = cx - 2, oz = cz - 2;
        for (int dx = 0; dx < 5; dx++) for (int dz = 0; dz < 5; dz++) {
            class_2338 p = new class_2338(ox + dx, floorY, oz + dz);
            if (!isCarvedAir(w, p)) continue;
            w.method_8652(p, (rng.nextInt(3) == 0 ? class_2246.field_9989 : class_2246.field_10445).method_9564(), 2);
        }
        for (int dy = 1; dy <= 3; dy++) {
            for (int dx = 0; dx < 5; dx++) for (int dz = 0; dz < 5; dz++) {
                boolean edge = dx == 0 || dx == 4 || dz == 0 || dz == 4;
                if (!edge) continue;
                // About 30% of perimeter cells on each of the three wall layers are skipped,
                // leaving gaps.
                if (rng.nextInt(10) < 3) continue;
                class_2338 p = new class_2338(ox + dx, floorY + dy, oz + dz);
                if (!isCarvedAir(w, p)) continue;
                w.method_8652(p, (rng.nextInt(4) == 0 ? class_2246.field_9989 : class_2246.field_10445).method_9564(), 2);
            }
        }
        // door gap on +z side
        class_2338 door1 = new class_2338(ox + 2, floorY + 1, oz + 4);
        class_2338 door2 = new class_2338(ox + 2, floorY + 2, oz + 4);
        // Unlike the other writes, the door cells are also reset to the carve block when they pass
        // method_26212, so a wall block placed there is removed.
        if (isCarvedAir(w, door1) || w.method_8320(door1).method_26212(w, door1)) w.method_8652(door1, class_2246.field_10543.method_9564(), 2);
        if (isCarvedAir(w, door2) || w.method_8320(door2).method_26212(w, door2)) w.method_8652(door2, class_2246.field_10543.method_9564(), 2);
        // scatter a few cobwebs
        for (int a = 0; a < 3; a++) {
            int dx = 1 + rng.nextInt(3), dz = 1 + rng.nextInt(3), dy = 1 + rng.nextInt(3);
            class_2338 p = new class_2338(ox + dx, floorY + dy, oz + dz);
            if (isCarvedAir(w, p)) w.method_8652(p, class_2246.field_10343.method_9564(), 2);
        }
        // table, barrel and sign inside
        class_2338 tbl = new class_2338(ox + 1, floorY + 1, oz + 1);
        if (isCarvedAir(w, tbl)) w.method_8652(tbl, class_2246.field_9980.method_9564(), 2);
        class_2338 barrelPos = new class_2338(ox + 3, floorY + 1, oz + 3);
        placeLootBarrel(w, barrelPos, false, rng);
        class_2338 sign = new class_2338(ox + 3, floorY + 1, oz + 1);
        if (isCarvedAir(w, sign)) {
            w.method_8652(sign,
                class_2246.field_10121.method_9564()
                    .method_11657(class_2741.field_12532, rng.nextInt(16)),
                2);
            if (w.method_8321(sign) instanceof class_2625 sbe) {
                class_8242 t = new class_8242()
                    .method_49857(0, class_2561.method_43470("we lived here"))
                    .method_49857(1, class_2561.method_43470("before it came"))
                    .method_49857(3, class_2561.method_43470("do not sleep"));
                sbe.method_49840(t, true);
                sbe.method_5431();
            }
        }
    }

    private static void buildAltar(class_3218 w, int cx, int floorY, int cz, Random rng) {
        // 3x3 altar platform — only overwrites carved-air positions so we don't fill the cave
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) {
            class_2338 p = new class_2338(cx + dx, floorY, cz + dz);
            if (!isCarvedAir(w, p)) continue;
            w.method_8652(p, (rng.nextInt(3) == 0 ? class_2246.field_10416 : class_2246.field_10056).method_9564(), 2);
        }
        // central main support pillar + skull on top
        class_2338 pillar = new class_2338(cx, floorY + 1, cz);
        if (isCarvedAir(w, pillar)) w.method_8652(pillar, class_2246.field_10552.method_9564(), 2);
        class_2338 skullPos = pillar.method_10084();
        if (isCarvedAir(w, skullPos)) {
            w.method_8652(skullPos,
                (rng.nextInt(2) == 0 ? class_2246.field_10177 : class_2246.field_10481).method_9564()
                    .method_11657(class_2741.field_12532, rng.nextInt(16)),
                2);
        }
        // 4 lit corner torches (only if the carved floor was used)
        int[][] corners = {{-2,-2},{2,-2},{-2,2},{2,2}};
        for (int[] c : corners) {
            class_2338 stub = new class_2338(cx + c[0], floorY, cz + c[1]);
            class_2338 torch = stub.method_10084();
            if (isCarvedAir(w, stub)) w.method_8652(stub, class_2246.field_10056.method_9564(), 2);
            if (isCarvedAir(w, torch)) w.method_8652(torch, class_2246.field_22092.method_9564(), 2);
        }
        // a few cobwebs around
        for (int a = 0; a < 3; a++) {
            // Offsets -2 to 2 at height 1 or 2; the center pillar is placed first, so it is never
            // lost to these.
            int dx = rng.nextInt(5) - 2, dz = rng.nextInt(5) - 2, dy = 1 + rng.nextInt(2);
            class_2338 p = new class_2338(cx + dx, floorY + dy, cz + dz);
            if (isCarvedAir(w, p)) w.method_8652(p, class_2246.field_10343.method_9564(), 2);
        }
        // dedicated altar loot barrel
        class_2338 barrelPos = new class_2338(cx, floorY, cz - 2);
        placeLootBarrel(w, barrelPos, true, rng);
    }

    private static void buildHangingChains(class_3218 w, int cx, int floorY, int cz, int rx, int rz, int ceilY, Random rng) {
        int count = 3 + rng.nextInt(4);
        int placed = 0;
        int attempts = 0;
        while (placed < count && attempts < 24) {
            attempts++;
            // Positions range over the chamber's full horizontal radii, so many fall outside the
            // ellipsoid and fail the ceiling check.
            int dx = rng.nextInt(rx * 2 + 1) - rx;
            int dz = rng.nextInt(rz * 2 + 1) - rz;
            int x = cx + dx, z = cz + dz;
            // chain hangs from a solid block just above ceilY
            class_2338 anchor = new class_2338(x, ceilY + 1, z);
            if (!w.method_8320(anchor).method_26212(w, anchor)) continue; // no ceiling here
            // Two to five cells go downward from ceilY, stopping at the first cell that is not the
            // carve block.
            int len = 2 + rng.nextInt(4);
            for (int k = 0; k < len; k++) {
                class_2338 p = new class_2338(x, ceilY - k, z);
                if (!isCarvedAir(w, p)) break;
                w.method_8652(p, class_2246.field_23985.method_9564().method_11657(class_2741.field_12496, class_2350.class_2351.field_11052), 2);
            }
            if (rng.nextInt(10) < 4) {
                // The lantern goes at ceilY-len even when the column stopped early, and then needs
                // the carve block at that exact spot.
                class_2338 lanternPos = new class_2338(x, ceilY - len, z);
                if (isCarvedAir(w, lanternPos)) w.method_8652(lanternPos, class_2246.field_22110.method_9564().method_11657(class_3749.field_16545, true), 2);
            }
            // Counted once the anchor check passes, even if no chain cell was written.
            placed++;
        }
    }

    private static boolean isCarvedAir(class_3218 w, class_2338 p) {
        // True only for field_10543, the block carveEllipsoid writes, so decoration never
        // overwrites cave rock or anything already placed.
        return w.method_8320(p).method_26204() == class_2246.field_10543;
    }

    // ---------- loot ----------

    private static final Object[][] CURSED_ITEMS = new Object[][]{
        {class_1802.field_8407, "Torn Page",             "the door was not the way out"},
        {class_1802.field_8407, "Torn Page",             "eyes in the walls. do not blink."},
        {class_1802.field_8407, "Torn Page",             "i wrote my name and it changed"},
        {class_1802.field_8407, "Torn Page",             "when the light stops so does breathing"},
        {class_1802.field_8725, "Bloodied Rag",          "still warm"},
        {class_1802.field_8606, "Small Bone",            "chewed from the inside"},
        {class_1802.field_8634, "Cold Eye",              "it watches even in your pocket"},
        {class_1802.field_8511, "Cursed Flesh",          "do not eat. do not touch."},
        {class_1802.field_8620, "Rusted Locket",         "a portrait of you, drawn from behind"},
        {class_1802.field_8731, "Old Music Disc",        "the last recording"},
        {class_1802.field_8557, "Broken Clock",          "always 3:33"},
        {class_1802.field_8251, "Wrong Compass",         "always points at you"},
        {class_1802.field_8895, "Cursed Photograph",     "a photo of this exact room"},
    };

    private static final Object[][] ALTAR_ITEMS = new Object[][]{
        {class_1802.field_8791,  "Trophy",              "someone tried to leave"},
        {class_1802.field_38746, "Voice Sliver",        "still whispers if held to ear"},
        {class_1802.field_8367,  "Do Not Eat",          "it will not help you"},
        {class_1802.field_8067,  "A Handful of Sand",   "screams if warmed"},
        {class_1802.field_8144,  "Old Music Disc",      "warped, backwards"},
    };

    /**
     * Placement happens only when pos holds the carve block and the block at method_10074 of it
     * passes method_26212; otherwise the method returns without writing.
     */
    private static void placeLootBarrel(class_3218 w, class_2338 pos, boolean altarFlavor, Random rng) {
        if (!isCarvedAir(w, pos)) return;
        class_2338 support = pos.method_10074();
        if (!w.method_8320(support).method_26212(w, support)) return;
        w.method_8652(pos,
            class_2246.field_16328.method_9564().method_11657(class_2741.field_12525, class_2350.field_11036),
            2);
        if (w.method_8321(pos) instanceof class_3719 barrel) {
            // One to three items, so only slots 4, 10 and 13 are ever used and the modulo never
            // wraps.
            int items = 1 + rng.nextInt(3);
            int[] slots = {4, 10, 13, 22, 7, 16};
            for (int i = 0; i < items; i++) {
                int slot = slots[i % slots.length];
                barrel.method_5447(slot,
                    altarFlavor && rng.nextInt(3) == 0
                        ? makeCursedItem(ALTAR_ITEMS, rng)
                        : makeCursedItem(CURSED_ITEMS, rng));
            }
            barrel.method_5431();
        }
    }

    private static class_1799 makeCursedItem(Object[][] table, Random rng) {
        Object[] row = table[rng.nextInt(table.length)];
        class_1792 item = (class_1792) row[0];
        String name = (String) row[1];
        String lore  = (String) row[2];
        class_1799 stack = new class_1799(item);
        // The name uses two formatting values; the lore becomes a single line wrapped in quotes,
        // so "still warm" shows as "\"still warm\"".
        stack.method_57379(class_9334.field_49631,
            class_2561.method_43470(name).method_27695(class_124.field_1079, class_124.field_1056));
        stack.method_57379(class_9334.field_49632,
            new class_9290(
                List.of(class_2561.method_43470("\"" + lore + "\"").method_27695(class_124.field_1063, class_124.field_1056))));
        return stack;
    }
}
