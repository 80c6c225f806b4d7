// Stand-in for Minecraft's Blocks (Yarn: Blocks): the blocks the mod names (those known only by use keep their field names), plus stone and a bed.
package net.minecraft;

public final class class_2246 {
    private class_2246() {}

    public static final class_2248 field_10124 = register("air", new class_2248(class_4970.class_2251.method_9637().air()));
    public static final class_2248 field_10543 = register("cave_air", new class_2248(class_4970.class_2251.method_9637().air()));
    public static final class_2248 STONE = register("stone", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_9987 = register("bedrock", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10515 = register("netherrack", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10445 = register("cobblestone", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_9989 = register("mossy_cobblestone", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10056 = register("stone_bricks", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10416 = register("field_10416", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10075 = register("field_10075", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_9980 = register("crafting_table", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10499 = register("barrier", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10314 = register("field_10314", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10552 = register("field_10552", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10538 = register("field_10538", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_22423 = register("field_22423", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_37568 = register("field_37568", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10458 = register("field_10458", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_16328 = register("barrel", new class_2248(class_4970.class_2251.method_9637().blockEntity(class_3719::new)));
    /**
     * Water and lava are plain blocks without collision here, not fluid blocks as in Minecraft,
     * and no block in this file sets a hardness, so each keeps zero where Minecraft gives each its
     * own strength.
     */
    public static final class_2248 field_10382 = register("water", new class_2248(class_4970.class_2251.method_9637().method_9634()));
    public static final class_2248 field_10164 = register("lava", new class_2248(class_4970.class_2251.method_9637().method_9634()));
    public static final class_2248 field_10343 = register("cobweb", new class_2248(class_4970.class_2251.method_9637().method_9634()));
    public static final class_2248 field_10002 = register("redstone_wire", new class_2248(class_4970.class_2251.method_9637().method_9634()));
    public static final class_2248 field_22092 = register("field_22092", new class_2248(class_4970.class_2251.method_9637().method_9634()));
    /**
     * Chain, both skulls, the lantern and the bed get no collision in this stub, while in
     * Minecraft each of them has a collision shape.
     */
    public static final class_2248 field_23985 = register("chain", new class_2248(class_4970.class_2251.method_9637().method_9634()));
    public static final class_2248 field_10177 = register("skeleton_skull", new class_2248(class_4970.class_2251.method_9637().method_9634()));
    public static final class_2248 field_10481 = register("wither_skeleton_skull", new class_2248(class_4970.class_2251.method_9637().method_9634()));
    public static final class_2248 field_10121 = register("oak_sign", new class_2248(class_4970.class_2251.method_9637().method_9634().blockEntity(class_2625::new)));
    public static final class_2248 field_10523 = register("redstone_torch", new class_2459(class_4970.class_2251.method_9637().method_9634()));
    public static final class_2248 field_22110 = register("lantern", new class_3749(class_4970.class_2251.method_9637().method_9634()));
    public static final class_2248 RED_BED = register("red_bed", new class_2244(class_4970.class_2251.method_9637().method_9634()));

    private static class_2248 register(String name, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", name), block);
    }
}
