// Stand-in for Minecraft's MobEntity (Yarn: MobEntity): goals (stored, not run), look control, navigation and target.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public abstract class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    private final class_1333 lookControl = new class_1333(this);
    private final class_1408 navigation = new class_1408(this);
    private final Map<class_7, Float> pathfindingPenalties = new EnumMap<>(class_7.class);
    private class_1309 target;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        if (!world.field_9236) method_5959();
    }

    public static class_5132.class_5133 method_26828() {
        return new class_5132.class_5133()
                .method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23719, 0.7)
                .method_26868(class_5134.field_23717, 16.0);
    }

    protected void method_5959() {}

    protected void method_5958() {}

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908().field_9236) return;
        method_5958();
        navigation.tick();
        lookControl.tick();
    }

    public void method_5941(class_7 nodeType, float penalty) { pathfindingPenalties.put(nodeType, penalty); }

    public class_1408 method_5942() { return navigation; }

    public class_1333 method_5988() { return lookControl; }

    public void method_5980(class_1309 target) { this.target = target; }

    public boolean method_17326() { return false; }
}
