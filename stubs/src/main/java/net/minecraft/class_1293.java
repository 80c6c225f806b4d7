// Stand-in for Minecraft's StatusEffectInstance (Yarn: StatusEffectInstance): an effect, its ticks left and amplifier.
package net.minecraft;

public class class_1293 {
    final class_6880<String> effect;
    int duration;
    final int amplifier;

    public class_1293(class_6880<String> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    @Override
    public String toString() { return effect + " " + duration + " ticks, amplifier " + amplifier; }
}
