// Stand-in for Minecraft's MinecraftServer: the flat overworld and one world per dimension file, players, commands and the tick.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.Loader;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class MinecraftServer {
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private int ticks;

    public MinecraftServer(long seed) {
        // the overworld: bedrock at y -64, stone up to y 63, air above
        class_2680[] overworld = new class_2680[128];
        // The overworld is a fixed flat column of bedrock and stone, whereas Minecraft generates
        // overworld terrain.
        overworld[0] = class_2246.field_9987.method_9564();
        for (int i = 1; i < overworld.length; i++) overworld[i] = class_2246.STONE.method_9564();
        worlds.put(class_1937.OVERWORLD, new class_3218(this, class_1937.OVERWORLD, -64, 384, overworld, seed));
        for (Path root : Loader.modRoots()) loadDimensions(root, seed);
        // Callbacks get null for the registry access and the environment, whereas Fabric passes
        // real values for both.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
    }

    /** One world for each data/<ns>/dimension/<name>.json: its flat layers from the bottom of its dimension type. */
    private void loadDimensions(Path root, long seed) {
        Path data = root.resolve("data");
        if (!Files.isDirectory(data)) return;
        try (Stream<Path> files = Files.walk(data, 3)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path relative = data.relativize(file);
                if (relative.getNameCount() != 3 || !relative.getName(1).toString().equals("dimension") || !file.toString().endsWith(".json")) continue;
                String name = relative.getName(2).toString().replace(".json", "");
                JsonObject dimension = json(file);
                class_2960 typeId = class_2960.of(dimension.get("type").getAsString());
                JsonObject type = json(data.resolve(typeId.namespace()).resolve("dimension_type").resolve(typeId.path() + ".json"));
                List<class_2680> layers = new ArrayList<>();
                // Only flat generator settings with a layers array are read, whereas Minecraft
                // also loads dimensions that use its other generator types.
                for (JsonElement layer : dimension.getAsJsonObject("generator").getAsJsonObject("settings").getAsJsonArray("layers")) {
                    class_2248 block = class_7923.field_41175.get(class_2960.of(layer.getAsJsonObject().get("block").getAsString()));
                    if (block == null) throw new IllegalStateException("Unknown block in " + file + ": " + layer);
                    for (int i = 0; i < layer.getAsJsonObject().get("height").getAsInt(); i++) layers.add(block.method_9564());
                }
                class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655(relative.getName(0).toString(), name));
                worlds.put(key, new class_3218(this, key, type.get("min_y").getAsInt(), type.get("height").getAsInt(), layers.toArray(new class_2680[0]), seed));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonObject json(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** A player joins at the overworld spawn, with the offline-mode UUID of the name. */
    public class_3222 join(String name) {
        class_3218 overworld = method_30002();
        class_3222 player = new class_3222(this, overworld, new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name));
        player.method_5808(overworld.method_43126().method_10263() + 0.5, overworld.method_43126().method_10264(), overworld.method_43126().method_10260() + 0.5, 0, 0);
        playerManager.add(player);
        overworld.method_8649(player);
        return player;
    }

    /** Runs a command line as the source; a line that does not parse is reported to it as an error. */
    public void execute(String command, class_2168 source) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        }
    }

    public void tick() {
        ticks++;
        for (class_3218 world : List.copyOf(worlds.values())) world.tick();
        // Only the end-of-tick event fires here, whereas Fabric also fires START_SERVER_TICK
        // before the worlds tick.
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public Iterable<class_3218> method_3738() { return worlds.values(); }

    public class_3324 method_3760() { return playerManager; }

    public int method_3780() { return ticks; }

    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }

    public class_3218 method_30002() { return worlds.get(class_1937.OVERWORLD); }
}
