// Stand-in for Minecraft's DataTracker (Yarn: DataTracker): an entity's tracked values, copied to its client copy.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2945 {
    private static int nextId;

    private final Map<class_2940<?>, Object> values;

    private class_2945(Map<class_2940<?>, Object> values) {
        this.values = values;
    }

    public static <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2941<T> handler) {
        // The owner class is ignored: ids come from one counter shared by all classes, where
        // Minecraft numbers them per entity class hierarchy.
        return new class_2940<>(nextId++, handler);
    }

    public <T> void method_12778(class_2940<T> data, T value) {
        if (!values.containsKey(data)) throw new IllegalArgumentException("Data value id not found: " + data.id());
        values.put(data, data.handler().type().cast(value));
    }

    public <T> T method_12789(class_2940<T> data) {
        if (!values.containsKey(data)) throw new IllegalArgumentException("Data value id not found: " + data.id());
        return data.handler().type().cast(values.get(data));
    }

    void copyFrom(class_2945 other) { values.putAll(other.values); }

    public static class class_9222 {
        private final Map<class_2940<?>, Object> values = new LinkedHashMap<>();

        public <T> class_9222 method_56912(class_2940<T> data, T value) {
            values.put(data, value);
            return this;
        }

        class_2945 build() { return new class_2945(values); }
    }
}
