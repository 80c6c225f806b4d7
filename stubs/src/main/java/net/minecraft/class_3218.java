// Stand-in for Minecraft's ServerWorld (Yarn: ServerWorld): a world of the server, ticked with it.
package net.minecraft;

import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final long seed;

    public class_3218(MinecraftServer server, class_5321<class_1937> key, int bottomY, int height, class_2680[] layers, long seed) {
        super(key, false, bottomY, height, layers, seed ^ key.toString().hashCode());
        this.server = server;
        this.seed = seed;
    }

    public MinecraftServer getServer() { return server; }

    public long method_8412() { return seed; }

    public void method_29199(long timeOfDay) { this.timeOfDay = timeOfDay; }

    @Override
    public List<class_3222> method_18456() { return entitiesOf(class_3222.class); }

    public void tick() {
        time++;
        // Always advances in this stub, unlike Minecraft, which holds it while the daylight cycle
        // rule is off.
        timeOfDay++;
        tickEntities();
    }
}
