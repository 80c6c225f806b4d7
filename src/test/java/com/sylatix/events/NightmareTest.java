package com.sylatix.events;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sylatix.Game;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.class_1657;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class NightmareTest {
    @Test
    void aPlayerAsleepSixtyTicksGetsANightmare() {
        Game game = new Game(5L, "Sleeper");
        game.server.method_30002().setTime(30 * 24000L); // from day 30 every roll succeeds
        game.run("sleep");
        // After 40 ticks asleep nothing has arrived yet; the nightmare comes by tick 60.
        game.main.tick(40);
        assertTrue(game.player.received.isEmpty());
        game.main.tick(20);
        assertTrue(game.player.received.stream().anyMatch(r -> r.startsWith("payload all_dead:")), game.player.received.toString());
    }

    /** Thirty players fall asleep together on the given day; what the first nightmares leave behind. */
    private static Set<String> nightmaresOnDay(long day) {
        Game game = new Game(11L, "d" + day + "p0");
        // Thirty sleepers make it likely that each newly allowed nightmare shows up in the first
        // round.
        List<class_3222> sleepers = new ArrayList<>(List.of(game.player));
        for (int i = 1; i < 30; i++) sleepers.add(game.server.join("d" + day + "p" + i));
        game.server.method_30002().setTime(day * 24000L);
        sleepers.forEach(p -> p.sleep(p.method_24515()));
        while (sleepers.stream().allMatch(p -> p.received.isEmpty())) game.main.tick(1);
        // Non-player entity types and status effect ids land in one set, each as its id string.
        return Stream.concat(game.server.method_30002().getEntities().stream().filter(e -> !(e instanceof class_1657)).map(e -> e.method_5864().toString()),
                sleepers.stream().flatMap(p -> p.getStatusEffects().keySet().stream()).map(Object::toString)).collect(Collectors.toSet());
    }

    @Test
    void theDayGatesWidenTheNightmarePool() {
        Set<String> day0 = nightmaresOnDay(0);
        // Day 0 draws only from these three.
        assertTrue(Set.of("all_dead:afar", "minecraft:nausea", "minecraft:blindness").containsAll(day0), day0.toString());
        Set<String> day10 = nightmaresOnDay(10);
        // Day 10 must show at least one of its new nightmares and none of those held back until
        // day 20.
        assertTrue(day10.contains("all_dead:static") || day10.contains("all_dead:disruption") || day10.contains("minecraft:wither"), day10.toString());
        assertFalse(day10.contains("all_dead:it") || day10.contains("all_dead:only_broken") || day10.contains("minecraft:slowness"), day10.toString());
        Set<String> day20 = nightmaresOnDay(20);
        assertTrue(day20.contains("all_dead:it") || day20.contains("all_dead:only_broken"), day20.toString());
    }
}
