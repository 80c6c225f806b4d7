// Stand-in for Minecraft's AbstractClientPlayerEntity (Yarn: AbstractClientPlayerEntity): a player on the client, with its default skin.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_742 extends class_1657 {
    protected class_742(class_638 world, GameProfile profile) {
        super(world, profile);
    }

    /** The default skin Minecraft gives a profile without one, picked from its UUID. */
    public class_8685 method_52814() {
        return (method_5667().hashCode() & 1) == 0
                ? new class_8685(class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png"), class_8685.class_7920.WIDE)
                : new class_8685(class_2960.method_60655("minecraft", "textures/entity/player/slim/alex.png"), class_8685.class_7920.SLIM);
    }
}
