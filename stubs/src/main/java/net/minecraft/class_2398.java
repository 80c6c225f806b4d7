// Stand-in for Minecraft's ParticleTypes (Yarn: ParticleTypes): the particles the mod names, by their fields.
package net.minecraft;

public final class class_2398 {
    private class_2398() {}

    public static final class_2394 field_11204 = new class_2394("minecraft:field_11204");
    public static final class_2394 field_11251 = new class_2394("minecraft:field_11251");
}
