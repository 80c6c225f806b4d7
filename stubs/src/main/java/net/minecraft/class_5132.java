// Stand-in for Minecraft's DefaultAttributeContainer (Yarn: DefaultAttributeContainer): base attribute values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_5132 {
    private class_5132() {}

    public static class class_5133 {
        final Map<class_6880<String>, Double> values = new LinkedHashMap<>();

        public class_5133 method_26868(class_6880<String> attribute, double value) {
            values.put(attribute, value);
            return this;
        }
    }
}
