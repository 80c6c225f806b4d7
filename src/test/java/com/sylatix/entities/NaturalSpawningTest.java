package com.sylatix.entities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sylatix.AllDead;
import com.sylatix.Game;
import com.sylatix.QuestionEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** Alone in its JVM: the spawners' cooldowns count from the first server tick. */
class NaturalSpawningTest {
    /** A creature as it appeared: when, how far from the player, whether on the surface, and how squarely in view. */
    private record Spawn(int tick, class_1297 entity, double distance, boolean onSurface, double inView) {}

    @Test
    void creaturesAndTheQuestionEntityAppearAroundThePlayerOnceTheCooldownsPass() {
        Game game = new Game(2L, "Wanderer");
        class_3222 player = game.player;
        class_3218 world = game.server.method_30002();
        world.setTime(30 * 24000L); // intensity x4: gates and later cooldowns a quarter of their base
        List<Spawn> spawns = new ArrayList<>();
        Set<Integer> known = new HashSet<>();
        // 16,000 ticks runs past the first disruption (after tick 9600) and the QUESTION entity
        // (after tick 12000).
        for (int tick = 1; tick <= 16000; tick++) {
            game.main.tick(1);
            for (class_1297 e : world.getEntities()) {
                // Players are skipped, and each creature is recorded only at the first tick it
                // appears.
                if (e instanceof class_1657 || !known.add(e.method_5628())) continue;
                // The vector runs from the player's eyes to 1.5 above the creature's feet.
                class_243 to = new class_243(e.method_23317() - player.method_23317(), e.method_23318() + 1.5 - player.method_23320(), e.method_23321() - player.method_23321());
                // Distance is horizontal only; inView is the dot product of the look vector with
                // the unit direction, so 1 means dead ahead.
                spawns.add(new Spawn(tick, e, Math.hypot(to.field_1352, to.field_1350),
                        world.method_8624(class_2902.class_2903.field_13197, (int) Math.floor(e.method_23317()), (int) Math.floor(e.method_23321())) == e.method_23318(),
                        player.method_5828(1).method_1026(to.method_1029())));
            }
        }
        List<Spawn> disruptions = spawns.stream().filter(s -> s.entity().method_5864() == AllDead.DISRUPTION).toList();
        assertTrue(disruptions.size() >= 2, spawns.toString());
        for (Spawn s : disruptions) assertTrue(s.onSurface() && s.distance() >= 29 && s.distance() <= 49, s.toString());
        // The first cooldown is the full 9600 ticks, 8 minutes, unscaled.
        assertTrue(disruptions.get(0).tick() > 9600, "nothing before the first 8-minute cooldown");
        int gap = disruptions.get(1).tick() - disruptions.get(0).tick();
        // Later cooldowns are scaled: 9600 / 4 = 2400.
        assertTrue(gap >= 2400 && gap < 9600, "the next disruption waits a quarter of 8 minutes, not all of it: " + gap);
        Spawn question = spawns.stream().filter(s -> s.entity() instanceof QuestionEntity).findFirst().orElseThrow();
        assertTrue(question.tick() > 12000);
        assertFalse(((QuestionEntity) question.entity()).isTesting());
        // A dot product of at most 0.55 puts it about 57° or more off the line of sight.
        assertTrue(question.onSurface() && question.distance() >= 23 && question.distance() <= 49 && question.inView() <= 0.55, question.toString());
        assertEquals(0, spawns.stream().filter(s -> s.tick() <= 9600).count());
    }
}
