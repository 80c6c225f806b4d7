package com.sylatix.entities;

import com.sylatix.AllDead;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Horror entities despawn when the player dies.
 *
 * <p>On player death we sweep every registered horror-entity type out of the
 * world the player died in.</p>
 *
 * <p>This is a global despawn, not per-player — it can discard entities chasing other
 * players too.</p>
 */
public final class PlayerDeathCleanup {
    private PlayerDeathCleanup() {}

    private static final class_1299<?>[] TYPES = {
        AllDead.QUESTION, AllDead.STATIC, AllDead.IT, AllDead.DISRUPTION,
        AllDead.ONLY_BROKEN, AllDead.AFAR
    };

    /**
     * Spans ±30,000,000 on every axis so the query reaches every entity of these types in the
     * world, wherever it stands.
     */
    private static final class_238 GLOBAL = new class_238(
        -30_000_000, -30_000_000, -30_000_000,
         30_000_000,  30_000_000,  30_000_000
    );

    public static void init() {
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (!(entity instanceof class_3222 player)) return;
            // Only server worlds are swept; a death in any other kind of world leaves the entities
            // in place.
            if (!(player.method_37908() instanceof class_3218 sw)) return;
            despawnAllIn(sw);
        });
    }

    private static void despawnAllIn(class_3218 world) {
        for (class_1299<?> type : TYPES) {
            // The lookup needs a concrete type argument, so the wildcard is cast; results are only
            // used as plain entities.
            @SuppressWarnings("unchecked")
            class_1299<class_1297> et = (class_1299<class_1297>) type;
            for (class_1297 e : world.method_18023(et, GLOBAL, p -> true)) {
                e.method_31472();
            }
        }
    }
}
