// Stand-in for Minecraft's LookControl (Yarn: LookControl): turns the mob's yaw and pitch toward what it looks at.
package net.minecraft;

/**
 * Turns the mob's yaw and pitch toward one target per tick and copies the yaw to head yaw;
 * Minecraft's LookControl turns only head yaw and pitch.
 */
public class class_1333 {
    private final class_1308 mob;
    private class_1297 target;
    private float maxYawChange;
    private float maxPitchChange;

    public class_1333(class_1308 mob) {
        this.mob = mob;
    }

    public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) {
        this.target = entity;
        this.maxYawChange = maxYawChange;
        this.maxPitchChange = maxPitchChange;
    }

    void tick() {
        if (target == null) return;
        double dx = target.method_23317() - mob.method_23317();
        double dy = target.method_23320() - mob.method_23320();
        double dz = target.method_23321() - mob.method_23321();
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        mob.method_36456(turn(mob.method_36454(), yaw, maxYawChange));
        mob.method_36457(turn(mob.method_36455(), pitch, maxPitchChange));
        mob.field_6241 = mob.method_36454();
        target = null;
    }

    private static float turn(float from, float to, float max) {
        float change = (float) class_3532.method_15338(to - from);
        return from + Math.max(-max, Math.min(max, change));
    }
}
