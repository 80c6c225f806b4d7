// Stand-in for Minecraft's ServerPlayerEntity (Yarn: ServerPlayerEntity): the player on the server, what reaches them, and respawning.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    /** What reached the player (messages, sounds, payloads) since it was last read. */
    public final List<String> received = new ArrayList<>();
    /** The client this player plays on, if any. */
    public class_310 client;
    private class_2338 spawnPointPosition;
    private class_5321<class_1937> spawnPointDimension = class_1937.OVERWORLD;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        this.server = server;
    }

    public class_3218 method_51469() { return (class_3218) method_37908(); }

    public class_2338 method_26280() { return spawnPointPosition; }

    public class_5321<class_1937> method_26281() { return spawnPointDimension; }

    public void receive(String what) { received.add(what); }

    public void method_7353(class_2561 message, boolean overlay) {
        receive((overlay ? "action bar: " : "message: ") + message.getString());
        if (!overlay && client != null) client.field_1705.method_1743().method_1812(message);
    }

    public void method_17356(class_3414 sound, class_3419 category, float volume, float pitch) { hear(sound); }

    @Override
    public void hear(class_3414 sound) { receive("sound " + sound.resolve()); }

    /** Death: the message goes to everyone, then the player respawns at the overworld spawn with full health, as pressing Respawn does. */
    @Override
    protected void onDeath(class_1282 source) {
        class_2561 message = class_2561.method_43470(source.deathMessage(method_7334().getName()));
        for (class_3222 player : server.method_3760().method_14571()) player.method_7353(message, false);
        class_3218 overworld = server.method_30002();
        class_2338 spawn = overworld.method_43126();
        getStatusEffects().clear();
        method_5646();
        method_5855(method_5748());
        method_7344().method_7580(20);
        wakeUp();
        method_48105(overworld, spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, Set.of(), 0, 0);
        method_6033(method_6063());
    }
}
