// Stand-in for Minecraft's SoundEvent (Yarn: SoundEvent), with the client's lookup in sounds.json.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public record class_3414(class_2960 id) {
    /** Each namespace's sounds.json, read once. */
    private static final Map<String, JsonObject> SOUNDS = new HashMap<>();

    public static class_3414 method_47908(class_2960 id) {
        return new class_3414(id);
    }

    /** What the client's sound system makes of this event: the file its sounds.json names, or the warning when it names none. */
    public String resolve() {
        if (id.namespace().equals("minecraft")) return id.toString(); // vanilla sounds are not part of the stand-in
        JsonObject sounds = SOUNDS.computeIfAbsent(id.namespace(), ns -> json("/assets/" + ns + "/sounds.json"));
        if (sounds == null || !sounds.has(id.path())) return id + " (Missing sound for event: " + id + ")";
        JsonElement first = sounds.getAsJsonObject(id.path()).getAsJsonArray("sounds").get(0);
        class_2960 file = class_2960.of(first.isJsonObject() ? first.getAsJsonObject().get("name").getAsString() : first.getAsString());
        String path = "assets/" + file.namespace() + "/sounds/" + file.path() + ".ogg";
        return id + " -> " + path + (class_3414.class.getClassLoader().getResource(path) == null ? " (missing file)" : "");
    }

    private static JsonObject json(String resource) {
        try (InputStream in = class_3414.class.getResourceAsStream(resource)) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
