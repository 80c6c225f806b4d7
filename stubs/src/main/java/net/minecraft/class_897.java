// Stand-in for Minecraft's EntityRenderer (Yarn: EntityRenderer): the base of the mod's renderers.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected float field_4673;

    protected class_897(class_5617.class_5618 context) {
    }

    /** The base draws only an entity's name tag, and the stand-in's entities carry no custom names. */
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
    }

    public abstract class_2960 method_3931(T entity);
}
