// Stand-in for Fabric API's ClientPlayNetworking: decodes a payload on arrival and hands it to the receiver of its id.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {}

    private static final Map<class_2960, PlayPayloadHandler<?>> HANDLERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return HANDLERS.putIfAbsent(id.id(), handler) == null;
    }

    /** The player's end of the connection: the payload is decoded, noted as received, and handled by its client. */
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, class_2960 id, class_2540 buf) {
        class_8710 payload = PayloadTypeRegistry.playS2C().get(id).decode(buf);
        player.receive("payload " + id + " " + payload);
        class_310 client = player.client;
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) HANDLERS.get(id);
        if (client != null && handler != null) handler.receive(payload, () -> client);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    @FunctionalInterface
    public interface Context {
        class_310 client();
    }
}
