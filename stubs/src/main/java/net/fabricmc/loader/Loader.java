// Stand-in for Fabric Loader: finds each fabric.mod.json on the classpath and runs the mods' entrypoints.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

/**
 * Reads every fabric.mod.json on the classpath and keeps each one's folder or jar root, then runs
 * all main entrypoints before all client ones.
 */
public final class Loader {
    private Loader() {}

    private static final List<Path> ROOTS = new ArrayList<>();

    /** Loads every mod once per JVM: all main entrypoints, then all client entrypoints. */
    public static synchronized void init() {
        if (!ROOTS.isEmpty()) return;
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(Loader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
                ROOTS.add(root(url.toURI()));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read the mods' fabric.mod.json", e);
        }
        for (JsonObject mod : mods) for (Object entrypoint : entrypoints(mod, "main")) ((ModInitializer) entrypoint).onInitialize();
        for (JsonObject mod : mods) for (Object entrypoint : entrypoints(mod, "client")) ((ClientModInitializer) entrypoint).onInitializeClient();
    }

    /** The folders (or jars) the mods were loaded from, where their data files lie. */
    public static List<Path> modRoots() {
        return ROOTS;
    }

    private static Path root(URI modJson) throws IOException {
        if (!modJson.getScheme().equals("jar")) return Path.of(modJson).getParent();
        try {
            return FileSystems.getFileSystem(modJson).getPath("/");
        } catch (FileSystemNotFoundException e) {
            return FileSystems.newFileSystem(modJson, Map.of()).getPath("/");
        }
    }

    private static List<Object> entrypoints(JsonObject mod, String kind) {
        List<Object> out = new ArrayList<>();
        JsonObject all = mod.getAsJsonObject("entrypoints");
        if (all == null || !all.has(kind)) return out;
        for (JsonElement name : all.getAsJsonArray(kind)) {
            try {
                // Each entry must be a plain class name with a no-argument constructor; Fabric
                // Loader also accepts objects naming an adapter and a value, and field or method
                // references.
                out.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not create entrypoint " + name.getAsString() + " of " + mod.get("id"), e);
            }
        }
        return out;
    }
}
