/*
 * Draws the entity on the client as one textured quad, 1 unit wide and 3 tall, turned by the yaw
 * and centred on the entity. The quad is tinted with a colour that cycles with the entity's tick
 * count. The quad is built inside a pushed matrix state, which is popped before the superclass
 * render runs. The same texture is returned as the entity's texture.
 */
package com.sylatix.client;

import com.sylatix.QuestionEntity;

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
public class QuestionRenderer extends class_897<QuestionEntity> {
	private static final class_2960 TEX = class_2960.method_60655("all_dead", "textures/entity/question_marks.png");

	public QuestionRenderer(class_5617.class_5618 context) {
		super(context);
		this.field_4673 = 0.0F;
	}

	@Override
	public void method_3936(QuestionEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
		matrices.method_22903();
		// Rotating by 180 minus yaw and then shifting by -0.5 centres the 0-to-1 wide quad on the
		// entity.
		matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - yaw));
		matrices.method_22904(-0.5, 0.0, 0.0);
		class_4588 buffer = vertexConsumers.getBuffer(class_1921.method_23576(TEX));
		// The tint changes every tick. At field_6012 = 10, red is 310 & 0xff = 54 and green is
		// 170, which gives 0xff36aa00 with zero blue.
		int flicker = (entity.field_6012 * 31) & 0xff;
		int g = (entity.field_6012 * 17) & 0xff;
		int color = 0xff000000 | (flicker << 16) | (g << 8);
		// u runs from 1 at x = 0 to 0 at x = 1, so the texture is mirrored horizontally. v goes
		// from 1 at the bottom to 0 at the top.
		vertex(matrices, buffer, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F, color, light);
		vertex(matrices, buffer, 1.0F, 0.0F, 0.0F, 0.0F, 1.0F, color, light);
		vertex(matrices, buffer, 1.0F, 3.0F, 0.0F, 0.0F, 0.0F, color, light);
		vertex(matrices, buffer, 0.0F, 3.0F, 0.0F, 1.0F, 0.0F, color, light);
		// This must pair with the push above so the superclass call gets the matrix stack back
		// unchanged.
		matrices.method_22909();
		super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
	}

	@Override
	public class_2960 method_3931(QuestionEntity entity) {
		return TEX;
	}

	private void vertex(class_4587 matrices, class_4588 buffer, float x, float y, float z, float u, float v, int color, int light) {
		buffer.method_22918(matrices.method_23760().method_23761(), x, y, z).method_39415(color).method_22913(u, v).method_22922(class_4608.field_21444).method_60803(light).method_60831(matrices.method_23760(), 0.0F, 1.0F, 0.0F);
	}
}
