/*
 * Draws a StaticEntity as a single flat textured quad that turns with the entity's yaw and grows
 * as HorrorHudOverlay.staticFocusProgress() rises, then lets the superclass render with the pose
 * stack restored.
 */
package com.sylatix.client.renderers;

import com.sylatix.client.overlay.HorrorHudOverlay;
import com.sylatix.entities.StaticEntity;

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
public class StaticEntityRenderer extends class_897<StaticEntity> {
    private static final class_2960 TEX = class_2960.method_60655("all_dead", "textures/entity/static_entity.png");

    public StaticEntityRenderer(class_5617.class_5618 context) {
        super(context);
        this.field_4673 = 0.3F;
    }

    @Override
    public void method_3936(StaticEntity entity, float yaw, float tickDelta, class_4587 poseStack, class_4597 buffer, int packedLight) {
        poseStack.method_22903();
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(180.0F - yaw));
        // The growth is half the progress, capped at 0.5, so the scale tops out at 1.5: progress
        // 0.4 gives 1.2, and any progress of 1 or more gives 1.5.
        float scale = 1.0F + Math.min(0.5F, HorrorHudOverlay.staticFocusProgress() * 0.5F);
        poseStack.method_22905(scale, scale, scale);
        // The shift comes after the scaling and is scaled with it, so the 1-wide quad stays
        // centred at any size.
        poseStack.method_22904(-0.5, 0.0, 0.0);

        class_4588 vc = buffer.getBuffer(class_1921.method_23578(TEX));
        int color = 0xFFFFFFFF;
        quad(poseStack, vc, color, packedLight);

        poseStack.method_22909();
        // super runs after method_22909, so it sees the stack as it was passed in.
        super.method_3936(entity, yaw, tickDelta, poseStack, buffer, packedLight);
    }

    @Override
    public class_2960 method_3931(StaticEntity entity) {
        return TEX;
    }

    /**
     * The quad is 1 wide and 2 tall; u goes from 1 at x=0 to 0 at x=1, and v from 1 at the base to
     * 0 at the top.
     */
    private void quad(class_4587 ps, class_4588 vc, int color, int light) {
        vertex(ps, vc, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F, color, light);
        vertex(ps, vc, 1.0F, 0.0F, 0.0F, 0.0F, 1.0F, color, light);
        vertex(ps, vc, 1.0F, 2.0F, 0.0F, 0.0F, 0.0F, color, light);
        vertex(ps, vc, 0.0F, 2.0F, 0.0F, 1.0F, 0.0F, color, light);
    }

    private void vertex(class_4587 ps, class_4588 vc, float x, float y, float z, float u, float v, int color, int light) {
        vc.method_22918(ps.method_23760().method_23761(), x, y, z)
                .method_39415(color)
                .method_22913(u, v)
                .method_22922(class_4608.field_21444)
                .method_60803(light)
                .method_60831(ps.method_23760(), 0.0F, 1.0F, 0.0F);
    }
}
