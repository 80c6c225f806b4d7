// Stand-in for Minecraft's ServerCommandSource (Yarn: ServerCommandSource): who runs a command, with what permission level, and where its feedback and errors go.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final Consumer<String> output;
    private final int level;

    public class_2168(MinecraftServer server, class_3222 player, Consumer<String> output) {
        this.server = server;
        this.player = player;
        this.output = output;
        this.level = server.method_3760().isOperator(player) ? 4 : 0;
    }

    public MinecraftServer method_9211() { return server; }

    public boolean method_9259(int level) { return this.level >= level; }

    public class_3222 method_44023() { return player; }

    /**
     * broadcastToOps is ignored here; Minecraft also relays such feedback to the other operators
     * online.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) { output.accept(feedback.get().getString()); }

    public void method_9213(class_2561 message) { output.accept("[error] " + message.getString()); }
}
