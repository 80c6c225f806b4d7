// Stand-in for Minecraft's SkinTextures (Yarn: SkinTextures): a skin texture and its model.
package net.minecraft;

public record class_8685(class_2960 texture, class_8685.class_7920 comp_1629) {
    public enum class_7920 {
        SLIM("slim"), WIDE("default");

        private final String name;

        class_7920(String name) {
            this.name = name;
        }

        public String method_52856() { return name; }
    }
}
