// Stand-in for Minecraft's BlockState (Yarn: BlockState): a block with property values.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public record class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> properties) {
    public class_2248 method_26204() { return block; }

    public boolean method_26215() { return block.settings.air; }

    /** Solid: a full block that collides (air, liquids, signs, torches and the like are not). */
    public boolean isSolid() { return block.settings.collidable; }

    public boolean method_26212(class_1937 world, class_2338 pos) {
        return block.settings.solidBlock != null ? block.settings.solidBlock.test(this, world, pos) : isSolid();
    }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        Map<class_2769<?>, Comparable<?>> copy = new HashMap<>(properties);
        copy.put(property, value);
        return new class_2680(block, Map.copyOf(copy));
    }
}
