package com.sylatix.events;

import com.sylatix.AllDead;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

/**
 * The player's companion — a written record of what the moon has shown them.
 *
 * <p>Every horror entity gets an entry. The first time a player sees an entity,
 * a rebuilt book with a page for it replaces the old copy in their inventory,
 * giving it a title and a short note.</p>
 */
public final class EncounterLogBook {
    /** Identifies our book so an older copy can be replaced. */
    private static final String AUTHOR_TAG = "§∆all_dead::encounter_log";

    private EncounterLogBook() {}

    /** The set of creatures the player can write a page for. */
    public enum Entry {
        QUESTION   ("???",                "It has no face — only a mouth of question marks. It only appears when you look away. If you turn around and it is closer, do not turn again."),
        STATIC     ("Static",             "The sound of a broken television, wearing the shape of a person. Where it walks the air itself becomes noise. Cover your ears. It will not help."),
        IT         ("It",                 "It is fast. It is the shape of a friend, hollowed out. If you hear footsteps behind you and there is nothing there, IT is already too close."),
        DISRUPTION ("Disruption",         "The world folds when it walks. Day becomes night, blocks appear and vanish. Do not trust anything you see while it is near."),
        ONLY_BROKEN("only_broken",        "It wears your skin. It joined the game while you were alone. Its footsteps sound like a chase that never ends. When you see it, run — but run away from the sound, not toward it."),
        AFAR       ("Afar",               "You will see it from very far. It never moves while you watch. Look away for a single second and check again — it will be closer. It will always be closer.");

        public final String displayName;
        public final String lore;

        Entry(String name, String text) {
            this.displayName = name;
            this.lore = text;
        }
    }

    /** Tiny once-per-N-ticks check — expensive iteration only every half second. */
    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(EncounterLogBook::tick);
    }

    private static int slowTick = 0;

    private static void tick(MinecraftServer server) {
        // Ten ticks is half a second at 20 ticks per second; the counter is shared, so every
        // player is scanned on the same tick.
        if (++slowTick < 10) return;
        slowTick = 0;
        server.method_3760().method_14571().forEach(EncounterLogBook::scanFor);
    }

    /** Range around each player that is scanned for horror entities every 0.5 s. */
    private static final double DETECTION_RANGE = 32.0;

    private static void scanFor(class_3222 player) {
        class_238 area = player.method_5829().method_1014(DETECTION_RANGE);
        List<class_1297> near = player.method_37908().method_8335(player, area);
        for (class_1297 e : near) {
            Entry type = classify(e);
            if (type == null) continue;
            // Require the horror to actually still be close-ish
            if (player.method_5858(e) > DETECTION_RANGE * DETECTION_RANGE) continue;
            recordSighting(player, type);
        }
    }

    /** Match type objects to Entry values. */
    private static Entry classify(class_1297 e) {
        if (e.method_5864() == AllDead.QUESTION)     return Entry.QUESTION;
        if (e.method_5864() == AllDead.STATIC)       return Entry.STATIC;
        if (e.method_5864() == AllDead.IT)           return Entry.IT;
        if (e.method_5864() == AllDead.DISRUPTION)   return Entry.DISRUPTION;
        if (e.method_5864() == AllDead.ONLY_BROKEN)  return Entry.ONLY_BROKEN;
        if (e.method_5864() == AllDead.AFAR)         return Entry.AFAR;
        return null;
    }

    // ===== per-player state =================================================

    private static final Map<UUID, EnumSet<Entry>> SEEN = new HashMap<>();

    // ===== writing the book =================================================

    public static void recordSighting(class_3222 player, Entry type) {
        // The inventory is read only the first time a UUID is seen after start; from then on the
        // set alone is trusted, and it is never cleared.
        EnumSet<Entry> set = SEEN.computeIfAbsent(player.method_5667(), k -> loggedEntries(player));
        // Repeat sightings, which arrive every half second while a horror stays near, end here
        // without rebuilding the book or replaying the sound.
        if (!set.add(type)) return; // already recorded

        // Remove any earlier copy so we always carry the current edition in inventory.
        removeExistingLog(player);

        // Built after the old copies are removed, so the new book is never swept away itself.
        class_1799 book = buildBook(set);
        player.method_31548().method_7398(book);

        player.method_17356(class_3417.field_17481, class_3419.field_15248, 0.9f, 0.6f);
        player.method_7353(
            class_2561.method_43470("A new page appeared in your Encounter Log…").method_27695(class_124.field_1079, class_124.field_1056),
            true
        );
    }

    /** The entries the player's log already holds: after a restart SEEN is empty, but the book is not. */
    private static EnumSet<Entry> loggedEntries(class_3222 player) {
        EnumSet<Entry> logged = EnumSet.noneOf(Entry.class);
        class_1661 inv = player.method_31548();
        for (int i = 0; i < inv.method_5439(); i++) {
            class_9302 comp = inv.method_5438(i).method_57824(class_9334.field_49606);
            // Any stack whose book component carries the tag counts here; the item itself is not
            // checked.
            if (comp == null || !AUTHOR_TAG.equals(comp.comp_2420())) continue;
            for (Entry e : Entry.values()) { // the log holds the very page that this entry writes
                class_9302 single = buildBook(EnumSet.of(e)).method_57824(class_9334.field_49606);
                // Page 1 of a one-entry book is that entry's page (page 0 is the cover); for
                // example EnumSet.of(AFAR) gives the cover plus the Afar page. Whole pages are
                // compared, so editing a name, lore or styling makes older books stop matching and
                // that entry gets recorded again.
                if (comp.comp_2422().contains(single.comp_2422().get(1))) logged.add(e);
            }
        }
        return logged;
    }

    private static void removeExistingLog(class_3222 player) {
        class_1661 inv = player.method_31548();
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 s = inv.method_5438(i);
            // Only written books with our author tag are cleared, and every such copy is, so
            // duplicates collapse into the one new book.
            if (s.method_7960() || s.method_7909() != class_1802.field_8360) continue;
            class_9302 comp = s.method_57824(class_9334.field_49606);
            if (comp != null && AUTHOR_TAG.equals(comp.comp_2420())) {
                inv.method_5447(i, class_1799.field_8037);
            }
        }
    }

    private static class_1799 buildBook(EnumSet<Entry> seen) {
        List<class_9262<class_2561>> pages = new ArrayList<>();
        pages.add(class_9262.method_57137(
            class_2561.method_43470("")
                .method_10852(class_2561.method_43470("Encounter Log\n\n").method_27695(class_124.field_1079, class_124.field_1067))
                .method_10852(class_2561.method_43470("You have seen things. This book remembers them for you.\n\n").method_27692(class_124.field_1063))
                .method_10852(class_2561.method_43470("Entries: " + seen.size() + " / " + Entry.values().length).method_27692(class_124.field_1080))
        ));
        // Pages follow Entry declaration order, not sighting order; reordering the enum reorders
        // existing books when they are next rebuilt.
        for (Entry e : Entry.values()) {
            if (!seen.contains(e)) continue;
            class_2561 page = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(e.displayName + "\n\n").method_27695(class_124.field_1079, class_124.field_1067))
                .method_10852(class_2561.method_43470(e.lore).method_27692(class_124.field_1074));
            pages.add(class_9262.method_57137(page));
        }
        class_1799 book = new class_1799(class_1802.field_8360);
        book.method_57379(
            class_9334.field_49606,
            new class_9302(
                class_9262.method_57137("Encounter Log"),
                AUTHOR_TAG,
                0,
                pages,
                true // resolved
            )
        );
        book.method_57379(class_9334.field_49631, class_2561.method_43470("Encounter Log").method_27695(class_124.field_1079, class_124.field_1056));
        return book;
    }
}
