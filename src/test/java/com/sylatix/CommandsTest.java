package com.sylatix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sylatix.network.S2CPayloads;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_2168;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class CommandsTest {
    @Test
    void initializationRegistersTypesAttributesSoundsBlockAndPayloads() {
        Game game = new Game();
        List<class_1299<?>> types = List.of(AllDead.QUESTION, AllDead.STATIC, AllDead.IT, AllDead.DISRUPTION, AllDead.ONLY_BROKEN, AllDead.AFAR);
        List<String> ids = List.of("question_marks", "static", "it", "disruption", "only_broken", "afar");
        // The ids list is in the same order as the types list, so each entity type must be
        // registered under the id of the name at its index.
        for (int i = 0; i < types.size(); i++) assertEquals(AllDead.id(ids.get(i)), class_7923.field_41177.getId(types.get(i)));
        // A fresh QUESTION entity must carry 936 as the value of this attribute.
        assertEquals(936.0, AllDead.QUESTION.method_5883(game.main.player.method_37908()).method_45325(class_5134.field_23721));
        for (String sound : List.of("jumpscare", "static_loop", "loud_boom", "only_broken_chase"))
            assertNotNull(class_7923.field_41172.get(AllDead.id(sound)), sound);
        assertEquals(ModBlocks.NULL_LIQUID, class_7923.field_41175.get(AllDead.id("null_liquid")));
        for (class_2960 payload : List.of(StaticEffectPayload.ID.id(), S2CPayloads.HudEffect.ID.id(), S2CPayloads.StaticFocus.ID.id(),
                S2CPayloads.ChaseState.ID.id(), S2CPayloads.FakeJoin.ID.id()))
            assertNotNull(PayloadTypeRegistry.playS2C().get(payload), payload.toString());
    }

    @Test
    void helpPrintsTheUsageLine() {
        assertTrue(new Game().run("/bs help").startsWith("/bs event <id|random|list>  |  /bs spawn <static|it|disruption|only_broken|mimic|afar|???>"));
    }

    @Test
    void eventListNamesFifteenEventsAndElevenNightmares() {
        Game game = new Game();
        String list = game.run("/bs event list");
        assertTrue(list.startsWith("Events (15): fake_bluescreen, random_jumpscare,"), list);
        assertTrue(list.contains("Nightmares (11): nightmare_wake_stare,") && list.contains("nightmare_mimic_wakes  —  use"), list);
        // A bare "/bs event" prints exactly what "/bs event list" prints.
        assertEquals(list, game.run("/bs event"));
    }

    @Test
    void intensityGrowsTenPercentADayUpToFourTimes() {
        Game game = new Game();
        assertEquals("Day 0 — intensity ×1.00\n", game.run("/bs intensity"));
        // Ten days of 24000 ticks plus 5 is day 10, so 1 + 0.10 × 10 = ×2.00.
        game.main.server.method_30002().setTime(10 * 24000L + 5);
        assertEquals("Day 10 — intensity ×2.00\n", game.run("/bs intensity"));
        // Day 45 would give ×5.50, but the multiplier caps at ×4.00.
        game.main.server.method_30002().setTime(45 * 24000L);
        assertEquals("Day 45 — intensity ×4.00\n", game.run("/bs intensity"));
        // At day 45 (×4) a 9600-tick cooldown shrinks to 9600 / 4 = 2400.
        assertEquals(2400, com.sylatix.events.DifficultyClock.scaleCooldown(game.server, 9600));
        // A gate of 1 divided by 4 would round to 0, so it is clamped to 1.
        assertEquals(1, com.sylatix.events.DifficultyClock.scaleGate(game.server, 1), "never below 1");
    }

    @Test
    void debugSwitchesOnAndOff() {
        Game game = new Game();
        game.run("/bs debug on");
        assertTrue(EncounterManager.debug);
        game.run("/bs debug off");
        assertFalse(EncounterManager.debug);
    }

    @Test
    void anUnknownCommandIsAnError() {
        Game game = new Game();
        // An unknown subcommand and a subcommand missing its argument produce two different
        // errors.
        assertEquals("[error] Incorrect argument for command: bs nosuch<--[HERE]\n", game.run("/bs nosuch"));
        assertEquals("[error] Unknown or incomplete command: bs spawn<--[HERE]\n", game.run("/bs spawn"));
    }

    @Test
    void aPlayerWhoIsNoOperatorMayNotRunThem() {
        Game game = new Game();
        class_3222 guest = game.server.join("Guest");
        StringBuilder said = new StringBuilder();
        game.server.execute("bs spawn static", new class_2168(game.server, guest, said::append));
        // A player who is not an operator gets the same error as for an unknown subcommand.
        assertEquals("[error] Incorrect argument for command: bs<--[HERE]", said.toString());
        // Nothing was spawned, so the world holds only the two players.
        assertEquals(List.of(game.player, guest), game.player.method_37908().getEntities());
    }
}
