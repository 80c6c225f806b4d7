package com.sylatix.client.renderers;

import com.sylatix.entities.AfarEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

@Environment(EnvType.CLIENT)
public class AfarRenderer extends class_897<AfarEntity> {
    private static final class_2960 TEX = class_2960.method_60655("all_dead", "textures/entity/afar.png");
    public AfarRenderer(class_5617.class_5618 context) { super(context); this.field_4673 = 0.3f; }

    /**
     * Draws one flat textured quad, 1.2 wide and 2 tall, turned by 180 minus the yaw. The push and
     * pop keep this transform away from the super call. The u coordinate runs from 1 at x=0 to 0
     * at x=1.2, mirroring the texture across the quad.
     */
    @Override
    public void method_3936(AfarEntity entity, float yaw, float tickDelta, class_4587 mat, class_4597 buf, int light) {
        mat.method_22903();
        mat.method_22907(class_7833.field_40716.rotationDegrees(180f - yaw));
        // Moves the quad by half its 1.2 width, so it is centred on the entity's origin.
        mat.method_22904(-0.6, 0, 0);
        class_4588 vc = buf.getBuffer(class_1921.method_23578(TEX));
        int c = 0xFFFFFFFF;
        vertex(mat, vc, 0f, 0f, 0f, 1f, 1f, c, light);
        vertex(mat, vc, 1.2f, 0f, 0f, 0f, 1f, c, light);
        vertex(mat, vc, 1.2f, 2f, 0f, 0f, 0f, c, light);
        vertex(mat, vc, 0f, 2f, 0f, 1f, 0f, c, light);
        mat.method_22909();
        super.method_3936(entity, yaw, tickDelta, mat, buf, light);
    }
    @Override public class_2960 method_3931(AfarEntity entity) { return TEX; }
    private void vertex(class_4587 mat, class_4588 vc, float x, float y, float z, float u, float v, int color, int light) {
        vc.method_22918(mat.method_23760().method_23761(), x, y, z).method_39415(color).method_22913(u, v).method_22922(class_4608.field_21444).method_60803(light).method_60831(mat.method_23760(), 0, 1, 0);
    }
}
