// Stand-in for Minecraft's ClientPlayerEntity (Yarn: ClientPlayerEntity): the client's own player; what it hears reaches the person playing.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_742 {
    private final class_310 client;

    public class_746(class_310 client, class_638 world, GameProfile profile) {
        super(world, profile);
        this.client = client;
    }

    @Override
    public void hear(class_3414 sound) { client.serverPlayer.hear(sound); }
}
