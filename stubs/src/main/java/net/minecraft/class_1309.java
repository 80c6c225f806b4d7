// Stand-in for Minecraft's LivingEntity (Yarn: LivingEntity): attributes, health, damage and death, status effects, equipment, sleeping and sight.
package net.minecraft;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

/**
 * Adds attributes, clamped health, status effects, equipment and sleep to an entity; damage here
 * ignores armor, has no hurt cooldown and doesn't wake a sleeper, unlike Minecraft.
 */
public abstract class class_1309 extends class_1297 {
    public float field_6220;
    public float field_6241;
    public float field_6259;
    public float field_6283;
    private final Map<class_6880<String>, Double> attributes;
    private float health;
    private final Map<class_6880<String>, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private class_2338 sleepingPosition;

    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
        attributes = FabricDefaultAttributeRegistry.get(type).values;
        health = method_6063();
    }

    public double method_45325(class_6880<String> attribute) {
        Double value = attributes.get(attribute);
        if (value == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return value;
    }

    public float method_6063() { return (float) method_45325(class_5134.field_23716); }

    public float method_6032() { return health; }

    public void method_6033(float health) { this.health = Math.max(0, Math.min(health, method_6063())); }

    @Override
    public boolean method_5805() { return super.method_5805() && health > 0; }

    /** Damage goes through isInvulnerableTo and ALLOW_DAMAGE; at 0 health the entity dies. */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_37908().field_9236 || !method_5805() || method_5679(source)) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        method_6033(health - amount);
        if (health <= 0) {
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
            onDeath(source);
        }
        return true;
    }

    protected void onDeath(class_1282 source) {
        method_5650(class_5529.KILLED);
    }

    /**
     * Replaces any effect of the same kind and always returns true; Minecraft merges it with the
     * existing effect and may refuse it.
     */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.effect, effect);
        return true;
    }

    public Map<class_6880<String>, class_1293> getStatusEffects() { return effects; }

    @Override
    public void method_5773() {
        super.method_5773();
        // An infinite duration of -1 also runs out here on the next tick, though Minecraft never
        // expires it.
        effects.values().removeIf(effect -> --effect.duration <= 0);
    }

    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }

    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }

    public Optional<class_2338> method_18398() { return Optional.ofNullable(sleepingPosition); }

    public boolean method_6113() { return sleepingPosition != null; }

    public void sleep(class_2338 pos) { sleepingPosition = pos; }

    public void wakeUp() { sleepingPosition = null; }

    /** A ray between the eyes that solid blocks stop. */
    public boolean method_6057(class_1297 entity) {
        if (entity.method_37908() != method_37908()) return false;
        class_243 from = method_33571();
        class_243 delta = entity.method_33571().method_1020(from);
        double length = Math.sqrt(delta.method_1026(delta));
        if (length > 128.0) return false;
        int steps = (int) Math.ceil(length * 4);
        // Samples the line every quarter block and stops at any solid state, rather than
        // raycasting against collision shapes.
        for (int i = 1; i < steps; i++) {
            double t = (double) i / steps;
            if (method_37908().stateAt(class_3532.method_15357(from.field_1352 + delta.field_1352 * t),
                    class_3532.method_15357(from.field_1351 + delta.field_1351 * t),
                    class_3532.method_15357(from.field_1350 + delta.field_1350 * t)).isSolid()) return false;
        }
        return true;
    }

    public boolean method_6054() { return true; }

    protected boolean method_27071() { return true; }
}
