// Stand-in for Minecraft's BlockPos (Yarn: BlockPos).
package net.minecraft;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public class_2338 method_10069(int dx, int dy, int dz) { return new class_2338(x + dx, y + dy, z + dz); }

    public class_2338 method_10084() { return method_10086(1); }

    public class_2338 method_10086(int n) { return new class_2338(x, y + n, z); }

    public class_2338 method_10074() { return new class_2338(x, y - 1, z); }

    public class_2338 method_10062() { return this; }

    /** Packs the position into one long, as Minecraft does: 26 bits x, 26 bits z, 12 bits y. */
    public static long asLong(int x, int y, int z) {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (y & 0xFFFL);
    }

    public static class_2338 fromLong(long packed) {
        return new class_2338((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    public static class class_2339 extends class_2338 {
        public class_2339() {
            super(0, 0, 0);
        }

        public class_2339 method_10103(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        @Override
        public class_2338 method_10062() { return new class_2338(x, y, z); }
    }
}
