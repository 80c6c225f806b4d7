/*
 * Declares four server-to-client play payload records, and registers them all with Fabric's play
 * S2C payload registry. Each record pairs an identifier in the "all_dead" namespace with a codec
 * that writes its components and reads them back. registerAll must run before any of these
 * payloads is sent or received, because the codec is looked up by that identifier. The records
 * share no state.
 */
package com.sylatix.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public final class S2CPayloads {

    /**
     * The private constructor keeps this holder from being instantiated; it only groups the
     * records and registerAll.
     */
    private S2CPayloads() {}

    public record HudEffect(String kind, int durationTicks) implements class_8710 {
        public static final class_8710.class_9154<HudEffect> ID =
            new class_8710.class_9154<>(class_2960.method_60655("all_dead", "hud_effect"));

        /**
         * The codec writes kind and then durationTicks, and reads them back in that same order
         * into the canonical constructor, so both sides must keep this order.
         */
        public static final class_9139<class_2540, HudEffect> CODEC =
            class_9139.method_56435(
                class_9135.field_48554, HudEffect::kind,
                class_9135.field_49675, HudEffect::durationTicks,
                HudEffect::new
            );

        /**
         * Returning the shared ID lets the registry match an outgoing record to the codec
         * registered under it.
         */
        @Override public class_9154<? extends class_8710> method_56479() { return ID; }
    }

    public record StaticFocus(float progress, int entityId) implements class_8710 {
        public static final class_8710.class_9154<StaticFocus> ID =
            new class_8710.class_9154<>(class_2960.method_60655("all_dead", "static_focus"));

        /**
         * Same two-component pattern as HudEffect: progress is written first, then entityId.
         */
        public static final class_9139<class_2540, StaticFocus> CODEC =
            class_9139.method_56435(
                class_9135.field_48552, StaticFocus::progress,
                class_9135.field_49675, StaticFocus::entityId,
                StaticFocus::new
            );

        @Override public class_9154<? extends class_8710> method_56479() { return ID; }
    }

    public record ChaseState(boolean active) implements class_8710 {
        public static final class_8710.class_9154<ChaseState> ID =
            new class_8710.class_9154<>(class_2960.method_60655("all_dead", "chase_state"));

        /**
         * Single-component form: one value is encoded and passed straight to the constructor on
         * decode.
         */
        public static final class_9139<class_2540, ChaseState> CODEC =
            class_9139.method_56434(
                class_9135.field_48547, ChaseState::active,
                ChaseState::new
            );

        @Override public class_9154<? extends class_8710> method_56479() { return ID; }
    }

    public record FakeJoin(String name) implements class_8710 {
        public static final class_8710.class_9154<FakeJoin> ID =
            new class_8710.class_9154<>(class_2960.method_60655("all_dead", "fake_join"));

        public static final class_9139<class_2540, FakeJoin> CODEC =
            class_9139.method_56434(
                class_9135.field_48554, FakeJoin::name,
                FakeJoin::new
            );

        @Override public class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /**
     * Registers each of the four ID and codec pairs; call it during initialization, before any of
     * these payloads is used.
     */
    public static void registerAll() {
        PayloadTypeRegistry.playS2C().register(HudEffect.ID, HudEffect.CODEC);
        PayloadTypeRegistry.playS2C().register(StaticFocus.ID, StaticFocus.CODEC);
        PayloadTypeRegistry.playS2C().register(ChaseState.ID, ChaseState.CODEC);
        PayloadTypeRegistry.playS2C().register(FakeJoin.ID, FakeJoin.CODEC);
    }
}
