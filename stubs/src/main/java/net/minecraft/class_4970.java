// Stand-in for Minecraft's AbstractBlock (Yarn: AbstractBlock): a block's settings, which decide whether it is solid.
package net.minecraft;

import java.util.function.Supplier;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    public static class class_2251 {
        boolean collidable = true;
        boolean air;
        boolean opaque = true;
        boolean replaceable;
        boolean dropsNothing;
        float hardness;
        float resistance;
        class_3620 mapColor;
        class_4972<class_1299<?>> allowsSpawning;
        class_4973 solidBlock;
        class_4973 suffocates;
        class_4973 blockVision;
        /**
         * Minecraft's settings hold no block entity; there a block gets one by implementing the
         * block entity provider interface.
         */
        Supplier<class_2586> blockEntity;

        public static class_2251 method_9637() { return new class_2251(); }

        public class_2251 method_31710(class_3620 color) { mapColor = color; return this; }

        public class_2251 method_51371() { replaceable = true; return this; }

        public class_2251 method_9634() { collidable = false; opaque = false; return this; }

        public class_2251 method_22488() { opaque = false; return this; }

        /**
         * Resistance is kept as given, negative values too, where Minecraft clamps it at zero.
         */
        public class_2251 method_9629(float hardness, float resistance) { this.hardness = hardness; this.resistance = resistance; return this; }

        public class_2251 method_42327() { dropsNothing = true; return this; }

        public class_2251 method_26235(class_4972<class_1299<?>> predicate) { allowsSpawning = predicate; return this; }

        public class_2251 method_26236(class_4973 predicate) { solidBlock = predicate; return this; }

        public class_2251 method_26243(class_4973 predicate) { suffocates = predicate; return this; }

        public class_2251 method_26245(class_4973 predicate) { blockVision = predicate; return this; }

        /** Air, for the stand-in's own air blocks. */
        class_2251 air() { air = true; return method_9634(); }

        /** The block entity a block of these settings carries (signs, barrels). */
        class_2251 blockEntity(Supplier<class_2586> factory) { blockEntity = factory; return this; }
    }

    @FunctionalInterface
    public interface class_4972<A> {
        boolean test(class_2680 state, class_1937 world, class_2338 pos, A type);
    }

    @FunctionalInterface
    public interface class_4973 {
        boolean test(class_2680 state, class_1937 world, class_2338 pos);
    }
}
