// Stand-in for Minecraft's ItemStack (Yarn: ItemStack): an item, a count and data components.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An item, a count and data components; get returns only components set here, without the item's
 * default components that Minecraft's stack would give.
 */
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private final int count;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    private class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() { return item; }

    public boolean method_7960() { return item == null || count <= 0; }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    @Override
    public String toString() { return method_7960() ? "empty" : count + " " + item; }
}
