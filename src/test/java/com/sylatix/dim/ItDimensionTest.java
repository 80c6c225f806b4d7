package com.sylatix.dim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sylatix.Game;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1282;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2625;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3719;
import net.minecraft.class_9334;
import org.junit.jupiter.api.Test;

class ItDimensionTest {
    private final Game game = new Game();
    private final class_3222 player = game.player;

    private class_3218 itWorld() {
        return game.server.method_3847(ItDimensionManager.IT_WORLD);
    }

    private void assertOnPad() {
        assertEquals(ItDimensionManager.IT_WORLD, player.method_37908().method_27983());
        // The pad is the block centre at (0.5, 65, 0.5).
        assertEquals(List.of(0.5, 65.0, 0.5), List.of(player.method_23317(), player.method_23318(), player.method_23321()));
    }

    @Test
    void enteringGeneratesOnceAndTrapsThePlayerOnThePad() {
        game.run("tp 10 64 -4");
        game.run("/bs itdim enter");
        assertOnPad();
        assertTrue(ItDimensionManager.isTrapped(player));
        class_3218 it = itWorld();
        // A block 500 blocks out along both x and z is already set, so generation reaches well
        // beyond the pad.
        assertEquals(class_2246.field_10538, it.method_8320(new class_2338(500, 5, 500)).method_26204());
        // changed holds packed block positions; more than 10,000 of them must now be this block.
        assertTrue(it.changed.stream().filter(p -> it.method_8320(class_2338.fromLong(p)).method_26204() == class_2246.field_10543).count() > 10_000);
        List<class_2586> entities = new ArrayList<>();
        // Collects every block entity found at a written position.
        for (long p : it.changed) if (it.method_8321(class_2338.fromLong(p)) != null) entities.add(it.method_8321(class_2338.fromLong(p)));
        assertTrue(entities.stream().anyMatch(e -> e instanceof class_3719) && entities.stream().anyMatch(e -> e instanceof class_2625));
        for (class_2586 entity : entities) {
            if (entity instanceof class_2625 sign) {
                // A sign counts if at least one of the four lines on the side read with true is
                // not empty.
                assertTrue(List.of(0, 1, 2, 3).stream().anyMatch(i -> !sign.getText(true).getMessage(i).getString().isEmpty()));
            } else {
                class_3719 barrel = (class_3719) entity;
                List<class_1799> loot = new ArrayList<>();
                // Scans all 27 barrel slots.
                for (int i = 0; i < 27; i++) if (!barrel.getStack(i).method_7960()) loot.add(barrel.getStack(i));
                assertFalse(loot.isEmpty());
                for (class_1799 stack : loot) {
                    // Every loot stack must carry both of these components.
                    assertNotNull(stack.method_57824(class_9334.field_49631));
                    assertNotNull(stack.method_57824(class_9334.field_49632));
                }
            }
        }
        // a second entry finds the marker and does not carve again
        it.changed.clear();
        game.run("/bs itdim leave", "/bs itdim enter");
        // Fewer than 200 writes on the second entry means nothing was carved again.
        assertTrue(it.changed.size() < 200, "re-entry changed " + it.changed.size());
    }

    @Test
    void leavingReturnsATrappedPlayerHomeAndAnUntrappedOneToSpawn() {
        game.run("tp 10 64 -4", "/bs itdim enter");
        assertTrue(game.run("/bs itdim leave").contains("Returned to your home."));
        assertEquals(class_1937.OVERWORLD, player.method_37908().method_27983());
        // Standing at 10 64 -4 before entering brings the player back to 10.5, 65, -3.5.
        assertEquals(List.of(10.5, 65.0, -3.5), List.of(player.method_23317(), player.method_23318(), player.method_23321()));
        assertTrue(game.run("tp 40 64 40", "/bs itdim leave").contains("You were not trapped; teleported to overworld spawn."));
        assertEquals(List.of(0.5, 65.0, 0.5), List.of(player.method_23317(), player.method_23318(), player.method_23321()));
    }

    @Test
    void insideThePlayerIsUnhurtKeptAliveAndCaughtFallingThenSentHome() {
        game.run("/bs itdim enter");
        // Damage is refused while inside.
        assertFalse(player.method_5643(new class_1282("mob", null), 5));
        player.method_6033(3);
        player.method_5855(10);
        player.method_7344().method_7580(2);
        player.setFireTicks(100);
        // A single tick brings health to 20, air to 300 and food to 20, and puts the fire out.
        game.run("tick");
        assertEquals(20, player.method_6032());
        assertEquals(300, player.getAir());
        assertEquals(20, player.method_7344().getFoodLevel());
        assertFalse(player.method_5809());
        // Falling below the floor puts the player straight back on the pad.
        game.run("tp 3 -30 3", "tick");
        assertOnPad();
        // 20 × 60 × 10 = 12,000 ticks, ten minutes, is long enough to be sent home.
        game.main.tick(20 * 60 * 10);
        assertFalse(ItDimensionManager.isTrapped(player));
        assertEquals(class_1937.OVERWORLD, player.method_37908().method_27983());
        // after a restart the player is back inside with no record: trapped again, then sent home
        player.method_48105(itWorld(), 0.5, 65, 0.5, Set.of(), 0, 0);
        game.run("tick");
        assertTrue(ItDimensionManager.isTrapped(player));
        game.main.tick(20 * 60 * 10);
        assertEquals(class_1937.OVERWORLD, player.method_37908().method_27983());
    }
}
