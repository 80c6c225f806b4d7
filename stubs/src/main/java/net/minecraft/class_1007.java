// Stand-in for Minecraft's PlayerEntityRenderer (Yarn: PlayerEntityRenderer): draws a player's model as one skin-textured quad of its size.
package net.minecraft;

public class class_1007 extends class_897<class_742> {
    private final boolean slim;

    public class_1007(class_5617.class_5618 context, boolean slim) {
        super(context);
        this.slim = slim;
    }

    public void method_4215(class_742 player, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        float width = (slim ? 14 : 16) / 16.0F * 0.9375F;
        matrices.method_22903();
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - yaw));
        matrices.method_46416(-width / 2, 0, 0);
        class_4588 buffer = vertexConsumers.getBuffer(class_1921.method_23578(method_3931(player)));
        float[][] corners = {{0, 0, 1, 1}, {width, 0, 0, 1}, {width, 1.875F, 0, 0}, {0, 1.875F, 1, 0}};
        for (float[] c : corners) {
            buffer.method_22918(matrices.method_23760().method_23761(), c[0], c[1], 0).method_39415(0xFFFFFFFF).method_22913(c[2], c[3])
                    .method_22922(class_4608.field_21444).method_60803(light).method_60831(matrices.method_23760(), 0, 0, 1);
        }
        matrices.method_22909();
    }

    @Override
    public class_2960 method_3931(class_742 player) { return player.method_52814().texture(); }
}
