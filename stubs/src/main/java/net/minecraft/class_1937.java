// Stand-in for Minecraft's World (Yarn: World): blocks stored over flat generated layers, block entities, entities, time and a seeded random.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Keeps changed blocks over flat generated layers, along with block entities and entities in
 * insertion order, and records each changed position in changed; sounds reach nearby players
 * through hear.
 */
public abstract class class_1937 {
    public static final class_5321<class_1937> OVERWORLD = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", "overworld"));

    public final boolean field_9236;
    private final class_5321<class_1937> key;
    private final int bottomY;
    private final class_2680[] layers;
    private final int height;
    private final class_5819 random;
    private final Map<Long, class_2680> blocks = new HashMap<>();
    private final Map<Long, class_2586> blockEntities = new HashMap<>();
    /** The positions whose block changed since they were last read. */
    public final Set<Long> changed = new LinkedHashSet<>();
    private final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    private final class_2784 worldBorder = new class_2784();
    private final class_2338 spawnPos;
    protected long time;
    protected long timeOfDay;

    /** layers[i] is the generated block at bottomY + i; above them is air. */
    protected class_1937(class_5321<class_1937> key, boolean isClient, int bottomY, int height, class_2680[] layers, long seed) {
        this.key = key;
        this.field_9236 = isClient;
        this.bottomY = bottomY;
        this.height = height;
        this.layers = layers;
        this.random = new class_5819(seed);
        this.spawnPos = new class_2338(0, method_8624(class_2902.class_2903.field_13197, 0, 0), 0);
    }

    public class_5321<class_1937> method_27983() { return key; }

    public class_5819 method_8409() { return random; }

    public int method_31607() { return bottomY; }

    public int method_31600() { return bottomY + height; }

    public long method_8510() { return time; }

    public long method_8532() { return timeOfDay; }

    /** Sets the world's total time, as the game's saved time would. */
    public void setTime(long time) { this.time = time; }

    public class_2338 method_43126() { return spawnPos; }

    public class_2784 method_8621() { return worldBorder; }

    public void method_8497(int chunkX, int chunkZ) {
        // the stand-in generates terrain as it is read, so a chunk needs no loading
    }

    // ---------- blocks ----------

    public class_2680 stateAt(int x, int y, int z) {
        class_2680 state = blocks.get(class_2338.asLong(x, y, z));
        if (state != null) return state;
        int i = y - bottomY;
        // Outside the height range this gives plain air, where Minecraft gives void air.
        return i >= 0 && i < layers.length ? layers[i] : class_2246.field_10124.method_9564();
    }

    public class_2680 method_8320(class_2338 pos) { return stateAt(pos.method_10263(), pos.method_10264(), pos.method_10260()); }

    public boolean method_22347(class_2338 pos) { return method_8320(pos).method_26215(); }

    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); }

    /**
     * flags is not read, so no neighbor updates or client notifications happen, unlike Minecraft.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (pos.method_10264() < bottomY || pos.method_10264() >= method_31600()) return false;
        long packed = class_2338.asLong(pos.method_10263(), pos.method_10264(), pos.method_10260());
        blocks.put(packed, state);
        changed.add(packed);
        blockEntities.remove(packed);
        if (state.block().settings.blockEntity != null) blockEntities.put(packed, state.block().settings.blockEntity.get());
        return true;
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(class_2338.asLong(pos.method_10263(), pos.method_10264(), pos.method_10260()));
    }

    /** One above the highest solid block of the column. */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        for (int y = method_31600() - 1; y >= bottomY; y--) if (stateAt(x, y, z).isSolid()) return y + 1;
        return bottomY;
    }

    /**
     * Only solid block states count here; Minecraft also tests collision shapes, entities that
     * block movement and the world border.
     */
    public boolean method_8587(class_1297 entity, class_238 box) {
        for (int x = class_3532.method_15357(box.minX); x < Math.ceil(box.maxX); x++)
            for (int y = class_3532.method_15357(box.minY); y < Math.ceil(box.maxY); y++)
                for (int z = class_3532.method_15357(box.minZ); z < Math.ceil(box.maxZ); z++)
                    if (stateAt(x, y, z).isSolid()) return false;
        return true;
    }

    /** No light sources are simulated: block light is 0 everywhere. */
    public int method_8314(class_1944 type, class_2338 pos) { return 0; }

    // ---------- entities ----------

    public boolean method_8649(class_1297 entity) {
        entities.put(entity.method_5628(), entity);
        return true;
    }

    void removeEntity(class_1297 entity) { entities.remove(entity.method_5628()); }

    public List<class_1297> getEntities() { return new ArrayList<>(entities.values()); }

    public class_1297 method_8469(int id) { return entities.get(id); }

    protected <T> List<T> entitiesOf(Class<T> type) {
        List<T> out = new ArrayList<>();
        for (class_1297 entity : entities.values()) if (type.isInstance(entity)) out.add(type.cast(entity));
        return out;
    }

    public abstract List<? extends class_1657> method_18456();

    /**
     * Spectators are included here, where Minecraft leaves them out.
     */
    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 entity : entities.values()) if (entity != except && entity.method_5829().intersects(box)) out.add(entity);
        return out;
    }

    public <T extends class_1297> List<T> method_18023(class_5575<class_1297, T> filter, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 entity : entities.values()) {
            T match = filter.downcast(entity);
            if (match != null && match.method_5829().intersects(box) && predicate.test(match)) out.add(match);
        }
        return out;
    }

    /**
     * Spectators and, with ignoreCreative, creative players are not skipped here as they are in
     * Minecraft.
     */
    public class_1657 method_18459(double x, double y, double z, double maxDistance, boolean ignoreCreative) {
        class_1657 closest = null;
        double best = maxDistance < 0 ? Double.MAX_VALUE : maxDistance * maxDistance;
        for (class_1657 player : method_18456()) {
            double d = player.squaredDistanceTo(x, y, z);
            if (player.method_5805() && d < best) {
                best = d;
                closest = player;
            }
        }
        return closest;
    }

    /** Entities tick in order; one removed meanwhile is skipped. */
    protected void tickEntities() {
        for (class_1297 entity : getEntities()) if (entity.method_37908() == this && !entity.method_31481()) entity.method_5773();
    }

    // ---------- sounds and particles ----------

    /** Heard by every player in range but the one named (who plays it himself). */
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        double range = 16.0 * Math.max(1.0F, volume);
        for (class_1657 player : method_18456()) {
            if (player != except && player.squaredDistanceTo(x, y, z) < range * range) player.hear(sound);
        }
    }

    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
        // particles are only drawn, and the stand-in has no particle renderer
    }
}
