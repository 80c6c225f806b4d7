// Stand-in for Fabric API's ServerPlayNetworking: encodes a payload with its registered codec and delivers it to the player.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {}

    public static void send(class_3222 player, class_8710 payload) {
        class_2960 id = payload.method_56479().id();
        class_9139<class_2540, class_8710> codec = PayloadTypeRegistry.playS2C().get(id);
        if (codec == null) throw new IllegalArgumentException("Payload type " + id + " is not registered to be sent");
        class_2540 buf = new class_2540();
        codec.encode(buf, payload);
        ClientPlayNetworking.receive(player, id, buf.flip());
    }
}
