package com.sylatix.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sylatix.Game;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/**
 * JUnit builds a new instance for each test method, so every test gets a fresh Game and world.
 */
class EventsTest {
    private final Game game = new Game();
    private final class_3222 player = game.player;
    private final class_3218 world = game.server.method_30002();

    /** The blocks the line changed, by position. */
    private Map<class_2338, class_2248> changedBy(String line) {
        world.changed.clear();
        // The 10 cuts off "/bs event ", so "/bs event place_bedrock" must answer "Triggered event:
        // place_bedrock".
        assertEquals("Triggered event: " + line.substring(10) + "\n", game.run(line));
        Map<class_2338, class_2248> out = new HashMap<>();
        // changed holds packed positions. Each maps to the block there now, so a spot set twice
        // shows only its last block.
        for (long p : world.changed) out.put(class_2338.fromLong(p), world.method_8320(class_2338.fromLong(p)).method_26204());
        return out;
    }

    @Test
    void netherrackAndBedrockGoOnlyIntoAirNearThePlayer() {
        // Placement is random, so twenty rounds raise the chance of catching a block out of range.
        for (int i = 0; i < 20; i++) {
            Map<class_2338, class_2248> netherrack = changedBy("/bs event place_netherrack");
            assertTrue(netherrack.size() <= 4);
            netherrack.forEach((pos, block) -> {
                assertEquals(class_2246.field_10515, block);
                // Within 6 of x 0 and z 0 on each axis, and from y 64 to 66.
                assertTrue(Math.abs(pos.method_10263()) <= 6 && Math.abs(pos.method_10260()) <= 6 && pos.method_10264() >= 64 && pos.method_10264() <= 66, pos.toString());
            });
            Map<class_2338, class_2248> bedrock = changedBy("/bs event place_bedrock");
            assertTrue(bedrock.size() <= 1);
            bedrock.forEach((pos, block) -> assertTrue(block == class_2246.field_9987 && pos.method_10264() >= 64 && Math.abs(pos.method_10263()) <= 8, pos.toString()));
            // Resets every changed spot to field_10124, so each round starts from the same world
            // and can fill the same spots again.
            world.changed.forEach(p -> world.method_8501(class_2338.fromLong(p), class_2246.field_10124.method_9564()));
        }
    }

    @Test
    void theVoidShaftStopsFiveAboveTheBottomAndKeepsBedrock() {
        // A bedrock layer at y 0 over x and z from 13 to 31, so the shaft crosses it wherever it
        // lands in that square. The shaft must leave that layer untouched.
        for (int x = 13; x <= 31; x++) for (int z = 13; z <= 31; z++) world.method_8501(new class_2338(x, 0, z), class_2246.field_9987.method_9564());
        Map<class_2338, class_2248> shaft = changedBy("/bs event dig_void_hole");
        // 5 by 5 columns over y -59 to 64 is 124 levels, less y 0: 25 * 123 = 3075 changes.
        assertEquals(5 * 5 * (64 + 59), shaft.size());
        shaft.forEach((pos, block) -> assertTrue(block == class_2246.field_10124 && pos.method_10264() >= -59 && pos.method_10264() <= 64 && pos.method_10264() != 0, pos.toString()));
        class_2338 column = shaft.keySet().iterator().next();
        assertEquals(class_2246.field_9987, world.method_8320(new class_2338(column.method_10263(), 0, column.method_10260())).method_26204());
        // The level just under the lowest dug one keeps its block.
        assertEquals(class_2246.STONE, world.method_8320(new class_2338(column.method_10263(), -60, column.method_10260())).method_26204());
    }

    @Test
    void theHutIsSevenBySevenByFiveWithADoorGap() {
        Map<class_2338, class_2248> hut = changedBy("/bs event build_house");
        // Every cell of the box is set, the hollow inside included: 7 * 7 * 5 = 245.
        assertEquals(7 * 7 * 5, hut.size());
        int ox = hut.keySet().stream().mapToInt(class_2338::method_10263).min().orElseThrow();
        int oz = hut.keySet().stream().mapToInt(class_2338::method_10260).min().orElseThrow();
        // The corner with the least x and z lies in [20, 40) on both axes.
        assertTrue(ox >= 20 && ox < 40 && oz >= 20 && oz < 40);
        hut.forEach((pos, block) -> {
            // Offsets from that corner, with the floor at y 64.
            int x = pos.method_10263() - ox, y = pos.method_10264() - 64, z = pos.method_10260() - oz;
            // The door is two blocks high in the middle of the z 0 wall.
            boolean door = x == 3 && z == 0 && (y == 1 || y == 2);
            // Floor and walls share one block and the roof uses another. The inside is
            // field_10124.
            class_2248 expected = y == 0 ? class_2246.field_10445 : y == 4 ? class_2246.field_10075
                    : (x == 0 || x == 6 || z == 0 || z == 6) && !door ? class_2246.field_10445 : class_2246.field_10124;
            assertEquals(expected, block, x + " " + y + " " + z);
        });
    }

    @Test
    void hudEventsSendTheirKindAndDuration() {
        Map<String, String> sent = Map.of(
                "fake_bluescreen", "HudEffect[kind=bluescreen, durationTicks=120]",
                "random_jumpscare", "HudEffect[kind=jumpscare, durationTicks=25]",
                "lower_render", "HudEffect[kind=lower_render, durationTicks=600]",
                "help_us_flash", "HudEffect[kind=help_us, durationTicks=15]",
                "black_screen_noise", "HudEffect[kind=black_noise, durationTicks=15]");
        sent.forEach((id, payload) -> {
            player.received.clear();
            game.run("/bs event " + id);
            // The HUD payload must be the first message the player receives.
            assertEquals("payload all_dead:hud_effect " + payload, player.received.get(0));
        });
        player.received.clear();
        game.run("/bs event random_jumpscare");
        // For the jumpscare, the sound follows the payload as the second message.
        assertEquals("sound all_dead:jumpscare -> assets/all_dead/sounds/jumpscare.ogg", player.received.get(1));
        game.run("/bs event give_blindness");
        // Effects are not cleared first, so this holds only while the earlier HUD events add none.
        assertEquals("minecraft:blindness 200 ticks, amplifier 0", player.getStatusEffects().values().iterator().next().toString());
    }

    @Test
    void randomFiresAnEventAndAnUnknownIdIsAnError() {
        // The test command is expected to fire an event just as random does.
        for (String line : List.of("/bs event random", "/bs test event")) {
            player.received.clear();
            world.changed.clear();
            player.getStatusEffects().clear();
            game.run(line);
            // Any one sign counts: a message, a changed block or a status effect.
            assertTrue(!player.received.isEmpty() || !world.changed.isEmpty() || !player.getStatusEffects().isEmpty(), line);
        }
        assertEquals("[error] Unknown event id: nosuch. Try `/bs event list`.\n", game.run("/bs event nosuch"));
    }

    @Test
    void theBloodyBedNightmareStainsTheBedAndWakesThePlayer() {
        // run takes several lines, so the player sleeps at 5 64 5.
        game.run("tp 5 64 5", "sleep");
        world.changed.clear();
        assertEquals("Triggered nightmare: nightmare_bloody_bed\n", game.run("/bs event nightmare_bloody_bed"));
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++)
                assertEquals(class_2246.field_10314, world.method_8320(new class_2338(5 + dx, 64, 5 + dz)).method_26204());
        // Only changes at y 65 are checked. They must be field_10002 within 2 blocks of the bed on
        // x and z.
        for (long p : world.changed) {
            class_2338 pos = class_2338.fromLong(p);
            if (pos.method_10264() == 65) {
                assertEquals(class_2246.field_10002, world.method_8320(pos).method_26204());
                assertTrue(Math.abs(pos.method_10263() - 5) <= 2 && Math.abs(pos.method_10260() - 5) <= 2);
            }
        }
        // The nightmare must leave the player awake.
        assertFalse(player.method_6113());
        assertEquals("minecraft:nausea 160 ticks, amplifier 0", player.getStatusEffects().values().iterator().next().toString());
        assertTrue(player.received.contains("payload all_dead:hud_effect HudEffect[kind=red_flash, durationTicks=30]"));
    }

    @Test
    void theTeleportNightmareMovesThePlayerThirtyToFiftyBlocks() {
        game.run("/bs event nightmare_teleport");
        // Horizontal distance from x 0.5, z 0.5, with a block of slack on each side of 30 to 50.
        double d = Math.hypot(player.method_23317() - 0.5, player.method_23321() - 0.5);
        assertTrue(d >= 29 && d <= 51, "moved " + d);
        assertEquals(64.0, player.method_23318());
    }
}
