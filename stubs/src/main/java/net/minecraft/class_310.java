// Stand-in for Minecraft's MinecraftClient (Yarn: MinecraftClient): mirrors the player's world, runs queued tasks and the client tick, renders a frame, and closes.
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_310 {
    private static class_310 instance;

    public class_638 field_1687;
    public class_746 field_1724;
    public final class_315 field_1690 = new class_315();
    public final class_329 field_1705;
    public final class_327 field_1772 = new class_327();
    /** The player on the server this client plays. */
    public final class_3222 serverPlayer;
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final Map<class_1299<?>, class_897<?>> renderers = new HashMap<>();
    private boolean running = true;
    private float sentYaw;
    private float sentPitch;

    public class_310(class_3222 serverPlayer, PrintStream out) {
        instance = this;
        this.serverPlayer = serverPlayer;
        this.field_1705 = new class_329(out);
        class_5617.class_5618 context = new class_5617.class_5618();
        EntityRendererRegistry.factories().forEach((type, factory) -> renderers.put(type, factory.create(context)));
        serverPlayer.client = this;
        mirror();
    }

    public static class_310 method_1551() { return instance; }

    public void execute(Runnable task) { tasks.add(task); }

    public void method_1592() { running = false; }

    public void method_1490() { running = false; }

    public boolean isRunning() { return running; }

    /** One client tick: the tasks queued since the last, the world copied from the server, entity and mod ticks, then the player's rotation goes to the server. */
    public void tick() {
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
        mirror();
        for (class_1297 entity : field_1687.getEntities()) entity.method_5773();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        sendRotation();
    }

    public void sendRotation() {
        serverPlayer.method_36456(sentYaw = field_1724.method_36454());
        serverPlayer.method_36457(sentPitch = field_1724.method_36455());
    }

    /** The client world copies the server entities of the player's world by id; the player's own rotation is the client's unless the server turned it. */
    private void mirror() {
        class_3218 world = serverPlayer.method_51469();
        if (field_1687 == null || field_1687.method_27983() != world.method_27983()) {
            field_1687 = new class_638(world.method_27983(), world.method_27983().toString().hashCode());
        }
        for (class_1297 entity : field_1687.getEntities()) {
            if (world.method_8469(entity.method_5628()) == null) field_1687.removeEntity(entity);
        }
        for (class_1297 entity : world.getEntities()) {
            class_1297 copy = field_1687.method_8469(entity.method_5628());
            boolean created = copy == null;
            if (created) {
                if (entity == serverPlayer) copy = field_1724 = new class_746(this, field_1687, serverPlayer.method_7334());
                else if (entity instanceof class_1657 player) copy = new class_745(field_1687, player.method_7334());
                else copy = entity.method_5864().method_5883(field_1687);
                copy.setId(entity.method_5628());
                field_1687.method_8649(copy);
            }
            boolean turnedByServer = entity.method_36454() != sentYaw || entity.method_36455() != sentPitch;
            copy.copyFrom(entity, created || entity != serverPlayer || turnedByServer);
        }
    }

    /** One frame: each entity with a renderer draws its quads (listed on out), then the HUD is drawn into the PNG file. */
    @SuppressWarnings("unchecked")
    public void render(String file, PrintStream out) throws IOException {
        class_243 camera = field_1724.method_33571();
        for (class_1297 entity : field_1687.getEntities()) {
            class_897<class_1297> renderer = (class_897<class_1297>) renderers.get(entity.method_5864());
            if (renderer == null) continue;
            out.println("entity " + entity.method_5628() + " " + entity.method_5864() + ":");
            class_4587 matrices = new class_4587();
            matrices.method_22904(entity.method_23317() - camera.field_1352, entity.method_23318() - camera.field_1351, entity.method_23321() - camera.field_1350);
            Map<class_1921, class_4588> buffers = new LinkedHashMap<>();
            renderer.method_3936(entity, entity.method_36454(), 1.0F, matrices, layer -> buffers.computeIfAbsent(layer, l -> new class_4588(l, out)), 0xF00000);
            buffers.values().forEach(class_4588::flush);
        }
        class_332 context = new class_332(field_1772, 427, 240);
        HudRenderCallback.EVENT.invoker().onHudRender(context, 1.0F);
        ImageIO.write(context.image(), "png", new File(file));
    }
}
