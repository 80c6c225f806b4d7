// Stand-in for Minecraft's ParticleEffect (Yarn: ParticleEffect).
package net.minecraft;

public record class_2394(String id) {
}
