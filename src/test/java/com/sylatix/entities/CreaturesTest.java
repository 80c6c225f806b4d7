package com.sylatix.entities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sylatix.AllDead;
import com.sylatix.EncounterManager;
import com.sylatix.Game;
import com.sylatix.QuestionEntity;
import com.sylatix.dim.ItDimensionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3719;
import org.junit.jupiter.api.Test;

class CreaturesTest {
    private final Game game = new Game();
    private final class_3222 player = game.player;
    private final class_3218 world = game.server.method_30002();

    private <T extends class_1297> List<T> all(class_1299<T> type) {
        // downcast returns null for entities of other types, so only this type is kept.
        return world.getEntities().stream().map(type::downcast).filter(e -> e != null).toList();
    }

    @Test
    void spawnCommandsPutEachCreatureThreeBlocksOff() {
        for (String name : List.of("static", "it", "disruption", "only_broken", "afar")) {
            game.run("/bs spawn " + name);
            // The last entity in the list is the one just spawned.
            class_1297 last = world.getEntities().get(world.getEntities().size() - 1);
            assertEquals(AllDead.id(name), net.minecraft.class_7923.field_41177.getId(last.method_5864()));
            // Each creature lands 3 blocks off on x and z from a player at (0.5, 64, 0.5).
            assertEquals(List.of(3.5, 64.0, 3.5), List.of(last.method_23317(), last.method_23318(), last.method_23321()));
        }
        game.run("/bs spawn ???");
        QuestionEntity question = all(AllDead.QUESTION).get(0);
        assertTrue(question.isTesting());
        // ??? appears only 2 blocks off, and in testing mode.
        assertEquals(List.of(2.5, 64.0, 2.5), List.of(question.method_23317(), question.method_23318(), question.method_23321()));
    }

    @Test
    void aMimicStandsSeventyFiveBlocksOffOnTheSurfaceWithItsName() {
        // A stone block above the player must not lift the mimics off the ground at y = 64.
        world.method_8501(new class_2338(0, 70, 0), class_2246.STONE.method_9564());
        game.run("/bs spawn mimic", "/bs spawn mimic \"Steve Jobs\"");
        List<OnlyBrokenEntity> mimics = all(AllDead.ONLY_BROKEN);
        assertEquals(List.of("Player", "Steve Jobs"), mimics.stream().map(OnlyBrokenEntity::getMimicName).toList());
        for (OnlyBrokenEntity mimic : mimics) {
            assertTrue(mimic.isMimic());
            // The horizontal distance must be within 1.5 of 75.
            assertEquals(75, Math.hypot(mimic.method_23317() - 0.5, mimic.method_23321() - 0.5), 1.5);
            assertEquals(64.0, mimic.method_23318());
        }
    }

    @Test
    void aChaseFlipsDayAndNightAndResetEndsItRestoringTheTime() {
        QuestionEntity natural = AllDead.QUESTION.method_5883(world);
        natural.method_5808(-40, 64, -40, 0, 0);
        world.method_8649(natural);
        game.run("tick 100", "/bs chase", "tick", "tp 300 64 300");
        // The chase sets the clock to night, 13000.
        assertEquals(13000, world.method_8532());
        game.run("tick 23");
        // 23 ticks later the clock jumps to morning, 1000.
        assertEquals(1000, world.method_8532());
        game.run("tick 12");
        // 12 ticks after that, it is back to 13000.
        assertEquals(13000, world.method_8532());
        game.run("/bs reset");
        // Reset restores the clock as if it had run normally: 100 + 1 + 23 + 12 = 136.
        assertEquals(136, world.method_8532());
        assertFalse(EncounterManager.forceChase);
        // Reset leaves the QUESTION entity that was added to the world directly.
        assertEquals(List.of(natural), all(AllDead.QUESTION));
        world.method_29199(24_100); // a later day's morning: the chase flips as on the first day
        game.run("tp 0 64 0", "/bs chase", "tick", "tp 300 64 300");
        assertEquals(13000, world.method_8532());
        game.run("tick 23");
        assertEquals(1000, world.method_8532());
    }

    @Test
    void aPlayersDeathRemovesEveryCreatureInTheWorld() {
        game.run("/bs spawn static", "/bs spawn only_broken", "/bs spawn ???", "tick 10");
        game.run("/bs chase", "tick");
        assertEquals(13000, world.method_8532());
        // The QUESTION entity kills the player on the second tick of the chase.
        assertTrue(game.run("tick").contains("[chat] Player was slain by all_dead:question_marks"));
        // The death removes every creature, including the spawned static and only_broken.
        assertEquals(List.of(player), world.getEntities());
        // The clock is restored to 10 + 1 + 1 = 12 ticks.
        assertEquals(12, world.method_8532());
        assertEquals(20, player.method_6032());
    }

    @Test
    void itPullsANearbyPlayerIntoItsDimension() {
        game.run("/bs spawn it", "tick");
        assertEquals(ItDimensionManager.IT_WORLD, player.method_37908().method_27983());
        assertTrue(all(AllDead.IT).isEmpty());
    }

    @Test
    void disruptionCorruptsBlocksNearItHurtsAndRestoresThemWhenRemoved() {
        game.run("/bs spawn disruption", "tick");
        // Every corrupted block must become one of these four.
        Set<Object> pool = Set.of(class_2246.field_22423, class_2246.field_37568, class_2246.field_10458, class_2246.field_10538);
        assertFalse(world.changed.isEmpty());
        for (long p : world.changed) {
            class_2338 pos = class_2338.fromLong(p);
            assertTrue(pool.contains(world.method_8320(pos).method_26204()));
            // Changes stay at or below y = 63 and within 10 blocks of the disruption at x = 3, z =
            // 3.
            assertTrue(pos.method_10264() <= 63 && Math.abs(pos.method_10263() - 3) <= 10 && Math.abs(pos.method_10260() - 3) <= 10, pos.toString());
        }
        // One tick next to the disruption costs 4 health.
        assertEquals(16, player.method_6032());
        assertTrue(game.run("tick 4").contains("[chat] Player fell out of the world"));
        assertTrue(all(AllDead.DISRUPTION).isEmpty());
        // Once the disruption is gone, every changed block is back to stone.
        for (long p : world.changed) assertEquals(class_2246.STONE, world.method_8320(class_2338.fromLong(p)).method_26204());
    }

    @Test
    void disruptionLeavesABlockThatHoldsDataAlone() {
        List<class_2338> barrels = new ArrayList<>();
        // A 21 × 5 × 21 box of barrels covers the whole area the disruption corrupts.
        for (int x = -7; x <= 13; x++) for (int y = 59; y <= 63; y++) for (int z = -7; z <= 13; z++) barrels.add(new class_2338(x, y, z));
        for (class_2338 pos : barrels) {
            world.method_8501(pos, class_2246.field_16328.method_9564());
            ((class_3719) world.method_8321(pos)).method_5447(0, new class_1799(class_1802.field_8606));
        }
        game.run("/bs spawn disruption", "tick");
        all(AllDead.DISRUPTION).get(0).method_31472();
        // Blocks that hold data are never replaced, so each barrel keeps its item.
        for (class_2338 pos : barrels) assertEquals(class_1802.field_8606, ((class_3719) world.method_8321(pos)).getStack(0).method_7909(), pos.toString());
    }

    @Test
    void staringAtStaticForEightSecondsCrashesTheClient() {
        // After 159 ticks the progress is 159 / 160 = 0.99375, and there is no crash yet.
        game.run("/bs spawn static", "look 3.5 65.6575 3.5", "tick 159");
        assertTrue(player.received.contains("payload all_dead:static_focus StaticFocus[progress=0.99375, entityId=" + all(AllDead.STATIC).get(0).method_5628() + "]"));
        assertFalse(player.received.stream().anyMatch(r -> r.contains("static_crash")));
        // The 160th tick, eight seconds at 20 ticks a second, sends static_crash and removes the
        // static.
        game.run("tick");
        assertTrue(player.received.contains("payload all_dead:hud_effect HudEffect[kind=static_crash, durationTicks=100]"));
        assertTrue(all(AllDead.STATIC).isEmpty());
        assertTrue(game.run("tick 100").endsWith("The game closed.\n"));
    }

    @Test
    void aMimicAnnouncesItselfThenRevealsAChasingOneUpClose() {
        game.run("/bs spawn mimic Steve");
        OnlyBrokenEntity mimic = all(AllDead.ONLY_BROKEN).get(0);
        // At 40 blocks away the mimic only announces itself in chat.
        game.run("tp " + (mimic.method_23317() - 40) + " 64 " + mimic.method_23321());
        assertTrue(game.run("tick").contains("[chat] §eSteve joined the game"));
        // At 5 blocks away it is swapped for a real chaser.
        game.run("tp " + (mimic.method_23317() - 5) + " 64 " + mimic.method_23321(), "tick");
        OnlyBrokenEntity real = all(AllDead.ONLY_BROKEN).get(0);
        assertNotEquals(mimic, real);
        assertTrue(mimic.method_31481() && real.isChasing() && !real.isMimic());
        assertTrue(real.method_5858(player) <= 8);
    }

    @Test
    void afarWithinTwentyFiveBlocksFrightensOrSendsAChaser() {
        // The outcome is random, so ten runs exercise both branches; each run must produce one or
        // the other.
        for (int i = 0; i < 10; i++) {
            player.received.clear();
            game.run("/bs spawn afar", "tick");
            assertTrue(all(AllDead.AFAR).isEmpty());
            boolean chaser = all(AllDead.ONLY_BROKEN).stream().anyMatch(OnlyBrokenEntity::isChasing);
            assertTrue(chaser || player.received.contains("payload all_dead:hud_effect HudEffect[kind=jumpscare, durationTicks=30]"));
            all(AllDead.ONLY_BROKEN).forEach(class_1297::method_31472);
        }
    }

    @Test
    void onlyTheQuestionEntityTakesDamage() {
        // A damage source attributed to the player.
        class_1282 hit = world.method_8469(player.method_5628()).method_48923().method_48812(player);
        for (class_1299<? extends class_1308> type : List.of(AllDead.STATIC, AllDead.IT, AllDead.DISRUPTION, AllDead.ONLY_BROKEN, AllDead.AFAR)) {
            class_1308 creature = type.method_5883(world);
            assertFalse(creature.method_5643(hit, 100));
            // These creatures refuse the hit and stay at 20 health.
            assertEquals(20, creature.method_6032());
        }
        QuestionEntity question = AllDead.QUESTION.method_5883(world);
        assertTrue(question.method_5643(hit, 5));
        // A hit of 5 leaves the QUESTION entity at 15.
        assertEquals(15, question.method_6032());
    }

    @Test
    void staticSendsTheStaticEffectToEveryPlayer() {
        class_3222 other = game.server.join("Other");
        for (String line : List.of("/bs static", "/bs test static")) {
            game.run(line);
            for (class_3222 p : List.of(player, other)) {
                // Both players receive exactly the sound and the payload, whichever command ran.
                assertEquals(List.of("sound minecraft:field_14967", "payload all_dead:static_effect StaticEffectPayload[]"), p.received);
                p.received.clear();
            }
        }
    }

    @Test
    void aStaredAtOnlyBrokenJumpscaresThenChasesAndKillsUpClose() {
        // Staring at it for one tick triggers a 30-tick jumpscare and starts the chase.
        game.run("/bs spawn only_broken", "look 3.5 69.95 3.5", "tick");
        OnlyBrokenEntity onlyBroken = all(AllDead.ONLY_BROKEN).get(0);
        assertTrue(onlyBroken.isChasing());
        assertTrue(player.received.containsAll(List.of("payload all_dead:hud_effect HudEffect[kind=jumpscare, durationTicks=30]",
                "payload all_dead:chase_state ChaseState[active=true]")));
        // Five ticks later the chaser has killed the player and removed itself.
        assertTrue(game.run("tick 5").contains("[chat] Player was slain by all_dead:only_broken"));
        assertTrue(onlyBroken.method_31481());
    }

    @Test
    void aNearQuestionEntityEitherChasesOrFlashesStaticAndVanishes() {
        for (int i = 0; i < 8; i++) {
            player.received.clear();
            game.run("/bs spawn ???");
            QuestionEntity question = all(AllDead.QUESTION).get(0);
            game.run("tick");
            if (question.method_31481()) assertTrue(player.received.contains("payload all_dead:static_effect StaticEffectPayload[]"));
            else assertEquals(13000, world.method_8532() / 1000 * 1000);
            game.run("/bs reset");
            assertTrue(all(AllDead.QUESTION).isEmpty());
        }
    }

    @Test
    void theTestCommandsDoWhatTheirTwinsDo() {
        game.run("/bs test entity ???", "/bs test new static", "/bs test new it", "/bs test new disruption", "/bs test new only_broken",
                "/bs test new afar", "/bs test new mimic", "/bs test new mimic Alex");
        assertEquals(List.of("minecraft:player", "all_dead:question_marks", "all_dead:static", "all_dead:it", "all_dead:disruption",
                "all_dead:only_broken", "all_dead:afar", "all_dead:only_broken", "all_dead:only_broken"),
                world.getEntities().stream().map(e -> e.method_5864().toString()).toList());
        // "test new only_broken" has no mimic name; "test new mimic" with no argument takes the
        // player's name.
        assertEquals(List.of("", "Player", "Alex"), all(AllDead.ONLY_BROKEN).stream().map(OnlyBrokenEntity::getMimicName).toList());
        game.run("/bs reset", "/bs test chase");
        assertTrue(EncounterManager.forceChase && all(AllDead.QUESTION).get(0).isTesting());
    }
}
