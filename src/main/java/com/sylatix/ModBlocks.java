/*
 * Builds one block from a chained settings object whose four predicate callbacks all return false,
 * then registers it under the id "null_liquid" when this class initializes.
 */
package com.sylatix;

import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public final class ModBlocks {
    /** Unbreakable, collision-less block that drops nothing and never allows mob spawns. */
    public static final class_2248 NULL_LIQUID = class_2378.method_10230(class_7923.field_41175,
            AllDead.id("null_liquid"),
            new class_2248(class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_16030)
                    .method_51371()
                    .method_9634()
                    .method_22488()
                    .method_9629(-1.0F, 3.6E06F)
                    .method_42327()
                    .method_26235((state, world, pos, type) -> false)
                    .method_26236((state, world, pos) -> false)
                    .method_26243((state, world, pos) -> false)
                    .method_26245((state, world, pos) -> false)));
    /**
     * The private constructor prevents instances, because the block lives only in a static field.
     */
    private ModBlocks() {}
    /**
     * A call still loads this class and runs the static registration, so it must come before
     * anything looks up the block.
     */
    public static void init() {}
}
