// Stand-in for Minecraft's Entity (Yarn: Entity): position, rotation, velocity, age, air, fire, tracked data and removal.
package net.minecraft;

import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/**
 * Holds an entity's position, rotation, velocity, age, fire and removal, and keeps the previous
 * tick's values for interpolation; a teleport moves the entity between worlds' entity maps. Its
 * tick only ages the entity, saves those values and counts fire down, without the burning damage
 * Minecraft applies.
 */
public abstract class class_1297 {
    private static int nextId;

    private final class_1299<?> type;
    private class_1937 world;
    private int id = ++nextId;
    protected UUID uuid;
    public final class_5819 field_5974;
    protected final class_2945 field_6011;
    public int field_6012;
    public double field_6014;
    public double field_6036;
    public double field_5969;
    public float field_5982;
    public float field_6004;
    public boolean field_6007;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private class_243 velocity = new class_243(0, 0, 0);
    private class_5529 removalReason;
    private boolean invulnerable;
    private int air = 300;
    protected int fireTicks;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.field_5974 = new class_5819(world.method_8409().nextLong());
        this.uuid = new UUID(field_5974.nextLong(), field_5974.nextLong());
        class_2945.class_9222 builder = new class_2945.class_9222();
        method_5693(builder);
        this.field_6011 = builder.build();
    }

    protected void method_5693(class_2945.class_9222 builder) {}

    public int method_5628() { return id; }

    public void setId(int id) { this.id = id; }

    public UUID method_5667() { return uuid; }

    public class_1299<?> method_5864() { return type; }

    public class_1937 method_37908() { return world; }

    public MinecraftServer method_5682() {
        return world instanceof class_3218 serverWorld ? serverWorld.getServer() : null;
    }

    public class_5819 method_59922() { return field_5974; }

    public double method_23317() { return x; }

    public double method_23318() { return y; }

    public double method_23321() { return z; }

    public float method_5751() { return method_18377(class_4050.field_18076).height() * 0.85F; }

    public double method_23320() { return y + method_5751(); }

    public class_243 method_19538() { return new class_243(x, y, z); }

    public class_243 method_33571() { return new class_243(x, method_23320(), z); }

    public class_2338 method_24515() {
        return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
    }

    public class_4048 method_18377(class_4050 pose) { return type.getDimensions(); }

    public class_238 method_5829() { return method_18377(class_4050.field_18076).method_30231(x, y, z); }

    public void method_23327(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_23327(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
        field_5982 = yaw;
        field_6004 = pitch;
    }

    public float method_36454() { return yaw; }

    public float method_36455() { return pitch; }

    public void method_36456(float yaw) { this.yaw = yaw; }

    public void method_36457(float pitch) { this.pitch = pitch; }

    /**
     * tickDelta is ignored and the current yaw and pitch are used, where Minecraft interpolates
     * from the previous tick's.
     */
    public class_243 method_5828(float tickDelta) {
        double p = Math.toRadians(pitch);
        double w = Math.toRadians(-yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    public void method_18800(double x, double y, double z) { velocity = new class_243(x, y, z); }

    public double method_5858(class_1297 other) { return squaredDistanceTo(other.x, other.y, other.z); }

    public double squaredDistanceTo(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** Moves the entity, to another world if need be. The mod only teleports absolutely, so the flags are not read. */
    public boolean method_48105(class_3218 target, double x, double y, double z, Set<class_2709> flags, float yaw, float pitch) {
        if (target != world) {
            world.removeEntity(this);
            world = target;
            target.method_8649(this);
        }
        method_5808(x, y, z, yaw, pitch);
        return true;
    }

    public void method_5773() {
        field_6012++;
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
        field_5982 = yaw;
        field_6004 = pitch;
        if (fireTicks > 0) fireTicks--;
    }

    /** Copies what the server sends of an entity to its client copy. */
    public void copyFrom(class_1297 server, boolean rotation) {
        method_23327(server.x, server.y, server.z);
        field_6014 = server.field_6014;
        field_6036 = server.field_6036;
        field_5969 = server.field_5969;
        if (rotation) {
            yaw = server.yaw;
            pitch = server.pitch;
            field_5982 = server.field_5982;
            field_6004 = server.field_6004;
        }
        field_6012 = server.field_6012;
        field_6011.copyFrom(server.field_6011);
    }

    public class_8109 method_48923() { return new class_8109(); }

    public boolean method_5643(class_1282 source, float amount) { return false; }

    public boolean method_5655() { return invulnerable; }

    /**
     * Fire immunity and creative-player sources don't count here as they do in Minecraft; only
     * removal or the invulnerable flag does.
     */
    public boolean method_5679(class_1282 source) {
        return method_31481() || method_5655() && !source.bypassesInvulnerability();
    }

    /**
     * Always false here, where Minecraft reads the entity type's fire immunity.
     */
    public boolean method_5753() { return false; }

    public boolean method_5809() { return !method_5753() && fireTicks > 0; }

    public void setFireTicks(int ticks) { fireTicks = ticks; }

    public void method_5646() { fireTicks = 0; }

    public int method_5748() { return 300; }

    public int getAir() { return air; }

    public void method_5855(int air) { this.air = air; }

    /**
     * Always false here, where Minecraft reads the entity's no-gravity data.
     */
    public boolean method_5740() { return false; }

    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) { return false; }

    public boolean method_5810() { return true; }

    public boolean method_49108() { return true; }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        world.method_43128(null, x, y, z, sound, class_3419.field_15251, volume, pitch);
    }

    public boolean method_5805() { return !method_31481(); }

    public boolean method_31481() { return removalReason != null; }

    public void method_5650(class_5529 reason) {
        removalReason = reason;
        world.removeEntity(this);
    }

    public void method_31472() { method_5650(class_5529.DISCARDED); }

    public enum class_5529 {
        KILLED, DISCARDED
    }
}
