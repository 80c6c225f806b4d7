/*
 * Flashes full-screen static for about one second whenever a static payload arrives: receipt sets
 * a 20-tick counter, the end of each client tick lowers it, and each HUD render draws noise while
 * it is positive.
 */
package com.sylatix.client;

import com.sylatix.StaticEffectPayload;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class ClientEffects {
	private static int ticks;
	private static final Random RANDOM = new Random();

	private ClientEffects() {}

	public static void init() {
		ClientPlayNetworking.registerGlobalReceiver(StaticEffectPayload.ID, (payload, context) -> context.client().execute(ClientEffects::request));
		HudRenderCallback.EVENT.register((ctx, tickDelta) -> render(ctx));
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			if (ticks > 0) ticks--;
		});
	}

	/**
	 * A second payload during a flash restarts the count at 20 rather than adding to it.
	 */
	public static void request() {
		ticks = 20;
	}

	private static void render(class_332 ctx) {
		if (ticks <= 0) return;
		class_310 mc = class_310.method_1551();
		int w = ctx.method_51421();
		int h = ctx.method_51443();
		// Fills a dark base, then greys every other row with a random level from 18 to 117.
		ctx.method_25294(0, 0, w, h, 0xff202028);
		for (int y = 0; y < h; y += 2) {
			int s = 18 + RANDOM.nextInt(100);
			ctx.method_25294(0, y, w, y + 1, 0xff000000 | (s << 16) | (s << 8) | s);
		}
		// 180 random streaks, each 1 to 3 rows tall and clipped to the screen; Math.max keeps the
		// nextInt bounds positive on tiny screens.
		for (int i = 0; i < 180; i++) {
			int y = RANDOM.nextInt(Math.max(1, h));
			int x = RANDOM.nextInt(Math.max(1, w));
			int len = 2 + RANDOM.nextInt(Math.max(3, w / 4));
			int s = 45 + RANDOM.nextInt(170);
			ctx.method_25294(x, y, Math.min(w, x + len), Math.min(h, y + 1 + RANDOM.nextInt(3)), 0xff000000 | (s << 16) | (s << 8) | s);
		}
		String text = "?*?run?*";
		int cx = w / 2;
		int cy = h / 2;
		// Draws the text seven times with a jitter of up to 8 pixels sideways and 6 vertically;
		// the last pass is near-black, so it lands on top.
		for (int i = 0; i < 7; i++) {
			int dx = RANDOM.nextInt(17) - 8;
			int dy = RANDOM.nextInt(13) - 6;
			int col = i == 6 ? 0xff040405 : (0xff000000 | (RANDOM.nextInt(90) << 16) | (RANDOM.nextInt(90) << 8) | RANDOM.nextInt(90));
			ctx.method_51433(mc.field_1772, text, cx - mc.field_1772.method_1727(text) / 2 + dx, cy + dy, col, false);
		}
		// Half the time, a near-black block covers part of the text.
		if (RANDOM.nextBoolean()) {
			ctx.method_25294(cx - 55 + RANDOM.nextInt(20), cy + RANDOM.nextInt(20), cx + 60, cy + 22, 0xff040405);
		}
	}
}
