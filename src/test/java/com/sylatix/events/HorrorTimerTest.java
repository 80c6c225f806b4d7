package com.sylatix.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sylatix.Game;

import java.util.List;
import java.util.Set;

import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** Alone in its JVM: the event timer counts from the first server tick. */
class HorrorTimerTest {
    private final Game game = new Game(3L, "Alice");
    private final class_3218 overworld = game.server.method_30002();

    /** Whether anything reached the player or changed around them since the last look. */
    private boolean eventFiredOn(class_3222 player) {
        // A block change counts only within 64 blocks on x. With Bob 1000 blocks off, a change
        // near one player is never charged to the other.
        boolean fired = !player.received.isEmpty() || !player.getStatusEffects().isEmpty()
                || overworld.changed.stream().map(class_2338::fromLong).anyMatch(p -> Math.abs(p.method_10263() - player.method_23317()) < 64);
        player.received.clear();
        player.getStatusEffects().clear();
        return fired;
    }

    private List<Boolean> after(int ticks, class_3222 alice, class_3222 bob) {
        game.main.tick(ticks);
        List<Boolean> fired = List.of(eventFiredOn(alice), eventFiredOn(bob));
        // Cleared only after both players looked, so both judge the same changes.
        overworld.changed.clear();
        return fired;
    }

    @Test
    void theTimerFiresOnTheFirstPlayerOffCooldownAndNotAgainUntilItEnds() {
        class_3222 alice = game.player;
        class_3222 bob = game.server.join("Bob");
        bob.method_48105(overworld, 1000.5, 64, 1000.5, Set.of(), 0, 0);
        // day 30: intensity x4, so an attempt every 301 ticks always fires, with a per-player cooldown of 900
        overworld.setTime(30 * 24000L);
        // Alice fires at tick 301 and Bob at 602. Nothing fires at 903, since Alice cools until
        // 1201 and Bob until 1502. Alice fires again at 1204.
        assertEquals(List.of(false, false), after(300, alice, bob));
        assertEquals(List.of(true, false), after(1, alice, bob));
        assertEquals(List.of(false, true), after(301, alice, bob));
        assertEquals(List.of(false, false), after(301, alice, bob));
        assertEquals(List.of(true, false), after(301, alice, bob));
    }
}
