// Stand-in for Minecraft's DamageSource (Yarn: DamageSource): its kind and the entity behind it.
package net.minecraft;

public class class_1282 {
    private final String name;
    private final class_1297 attacker;

    public class_1282(String name, class_1297 attacker) {
        this.name = name;
        this.attacker = attacker;
    }

    public boolean bypassesInvulnerability() { return name.equals("outOfWorld"); }

    public String deathMessage(String victim) {
        if (attacker != null) return victim + " was slain by " + attacker.method_5864();
        return bypassesInvulnerability() ? victim + " fell out of the world" : victim + " died";
    }
}
