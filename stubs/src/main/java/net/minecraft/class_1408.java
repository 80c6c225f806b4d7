// Stand-in for Minecraft's EntityNavigation (Yarn: EntityNavigation): moves the mob straight toward its target each tick by speed x movement speed.
package net.minecraft;

/**
 * Slides the mob straight to within one block of its target, through blocks and with no
 * pathfinding, unlike Minecraft's navigation.
 */
public class class_1408 {
    private final class_1308 mob;
    private class_1297 target;
    private double speed;

    public class_1408(class_1308 mob) {
        this.mob = mob;
    }

    public boolean method_6335(class_1297 entity, double speed) {
        this.target = entity;
        this.speed = speed;
        return true;
    }

    void tick() {
        if (target == null) return;
        if (target.method_31481() || target.method_37908() != mob.method_37908()) {
            target = null;
            return;
        }
        class_243 delta = target.method_19538().method_1020(mob.method_19538());
        double left = Math.sqrt(delta.method_1026(delta)) - 1.0;
        if (left <= 0) {
            target = null;
            return;
        }
        double step = Math.min(left, speed * mob.method_45325(class_5134.field_23719));
        class_243 move = delta.method_1029();
        mob.method_23327(mob.method_23317() + move.field_1352 * step, mob.method_23318() + move.field_1351 * step,
                mob.method_23321() + move.field_1350 * step);
    }
}
