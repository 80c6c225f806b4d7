// Stand-in for Minecraft's EntityType (Yarn: EntityType): creates entities of one kind, with their dimensions.
package net.minecraft;

/**
 * Creates entities through its factory and reports a fixed size; the builder's build ignores its
 * id, and PLAYER, which has no factory, throws on create where Minecraft returns null.
 */
public class class_1299<T extends class_1297> implements class_5575<class_1297, T> {
    public static final class_1299<class_1657> PLAYER = class_2378.method_10230(class_7923.field_41177,
            class_2960.method_60655("minecraft", "player"), new class_1299<>(null, null, new class_4048(0.6F, 1.8F)));

    private final class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final class_4048 dimensions;

    private class_1299(class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.dimensions = dimensions;
    }

    public T method_5883(class_1937 world) { return factory.create(this, world); }

    public class_4048 getDimensions() { return dimensions; }

    @Override
    @SuppressWarnings("unchecked")
    public T downcast(class_1297 entity) { return entity.method_5864() == this ? (T) entity : null; }

    @Override
    public String toString() { return String.valueOf(class_7923.field_41177.getId(this)); }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private final class_1311 spawnGroup;
        private class_4048 dimensions = new class_4048(0.6F, 1.8F);

        private class_1300(class_4049<T> factory, class_1311 spawnGroup) {
            this.factory = factory;
            this.spawnGroup = spawnGroup;
        }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
            return new class_1300<>(factory, spawnGroup);
        }

        public class_1300<T> method_17687(float width, float height) {
            dimensions = new class_4048(width, height);
            return this;
        }

        public class_1299<T> method_5905(String id) {
            return new class_1299<>(factory, spawnGroup, dimensions);
        }
    }
}
