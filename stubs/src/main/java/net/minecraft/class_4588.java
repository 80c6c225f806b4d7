// Stand-in for Minecraft's VertexConsumer (Yarn: VertexConsumer): records the quads of one render layer and lists them; its texture must load.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_4588 {
    private final class_1921 layer;
    private final PrintStream out;
    private final List<Vector3f> positions = new ArrayList<>();
    private final List<String> uvs = new ArrayList<>();
    /**
     * Color, overlay, light and normal are kept once for the whole quad, with the last value set
     * winning, where Minecraft stores them with each vertex.
     */
    private int color;
    private int overlay;
    private int light;
    private final Vector3f normal = new Vector3f();

    public class_4588(class_1921 layer, PrintStream out) {
        this.layer = layer;
        this.out = out;
        class_2960 texture = layer.texture();
        try (InputStream in = class_4588.class.getResourceAsStream("/assets/" + texture.namespace() + "/" + texture.path())) {
            // A texture that is absent or unreadable throws here, where Minecraft draws with its
            // missing-texture image instead.
            if (in == null || ImageIO.read(in) == null) throw new IllegalStateException("Missing texture " + texture);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        if (positions.size() == 4) flush();
        positions.add(matrix.transformPosition(x, y, z, new Vector3f()));
        return this;
    }

    public class_4588 method_39415(int argb) { color = argb; return this; }

    public class_4588 method_22913(float u, float v) { uvs.add(u + "," + v); return this; }

    public class_4588 method_22922(int overlay) { this.overlay = overlay; return this; }

    public class_4588 method_60803(int light) { this.light = light; return this; }

    public class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) {
        entry.normal.transform(x, y, z, normal);
        return this;
    }

    /** Lists the quad recorded so far. */
    public void flush() {
        if (positions.isEmpty()) return;
        StringBuilder line = new StringBuilder(String.format("  quad %s color #%08x light %d overlay %d normal %.2f,%.2f,%.2f:", layer, color, light, overlay, normal.x, normal.y, normal.z));
        for (int i = 0; i < positions.size(); i++) {
            Vector3f p = positions.get(i);
            line.append(String.format(" (%.2f %.2f %.2f uv %s)", p.x, p.y, p.z, i < uvs.size() ? uvs.get(i) : "-"));
        }
        out.println(line);
        positions.clear();
        uvs.clear();
    }
}
