package com.sylatix.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sylatix.Game;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import net.minecraft.class_9302;
import net.minecraft.class_9334;
import org.junit.jupiter.api.Test;

class EncounterLogBookTest {
    private static List<class_9302> books(class_3222 player) {
        List<class_9302> out = new ArrayList<>();
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            // Collects the page component of every stack whose item is field_8360.
            if (stack.method_7909() == class_1802.field_8360) out.add(stack.method_57824(class_9334.field_49606));
        }
        return out;
    }

    @Test
    void eachFirstSightAddsAPageAndRewritesTheOneBook() throws ReflectiveOperationException {
        Game game = new Game(2L, "Reader");
        game.run("/bs spawn static", "tick 10");
        class_9302 book = books(game.player).get(0);
        // The literal "\\n" pairs are turned into real newlines before comparing the title page.
        assertEquals(List.of("Encounter Log\\n\\nYou have seen things. This book remembers them for you.\\n\\nEntries: 1 / 6".replace("\\n", "\n"), "Static\n\nThe sound"),
                book.comp_2422().stream().map(p -> p.raw().getString()).map(p -> p.startsWith("Static") ? p.substring(0, 17) : p).toList());
        assertTrue(game.player.received.containsAll(List.of("sound minecraft:field_17481", "action bar: A new page appeared in your Encounter Log…")));
        game.player.received.clear();
        game.run("tick 10");
        // Ten more ticks with the static still in sight add nothing, because a sight counts only
        // once.
        assertTrue(game.player.received.isEmpty());
        game.run("tp 40 64 0", "/bs spawn only_broken", "tick 10");
        List<class_9302> now = books(game.player);
        // The second sight rewrites the same book rather than adding one; it now has a title page
        // plus two entries.
        assertEquals(1, now.size());
        assertEquals(3, now.get(0).comp_2422().size());
        assertTrue(now.get(0).comp_2422().get(0).raw().getString().endsWith("Entries: 2 / 6"));
        assertTrue(now.get(0).comp_2422().get(2).raw().getString().startsWith("only_broken\n\nIt wears your skin."));
        // a restart: the server forgets who saw what, the player keeps the book, and a sight seen before adds nothing
        Field seen = EncounterLogBook.class.getDeclaredField("SEEN");
        seen.setAccessible(true);
        ((Map<?, ?>) seen.get(null)).clear();
        game.player.received.clear();
        game.run("tick 10");
        // The book is left unchanged and no notice is sent.
        assertEquals(now, books(game.player));
        assertTrue(game.player.received.isEmpty());
    }
}
