package com.sylatix.client.overlay;

import com.sylatix.network.S2CPayloads;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_7172;

/**
 * Client-only overlay driven by server payloads. Each effect is a countdown in ticks: tick lowers
 * it by one, and render draws the effect while it is above zero.
 */
@Environment(EnvType.CLIENT)
public final class HorrorHudOverlay {
    private HorrorHudOverlay() {}

    private static final Random RNG = new Random();
    private static int jumpscareTicks;
    private static int redFlashTicks;
    private static int helpUsTicks;
    private static int noMoreHidingTicks;
    private static int blackNoiseTicks;
    private static int bluescreenTicks;
    private static int lagSpikeTicks;
    private static int lowerRenderTicks;
    private static float staticFocus;
    private static int staticEntityId = -1;
    private static boolean crashArmed;
    private static int crashTicks;
    private static Integer savedRenderDistance;
    private static boolean chaseActive;

    public static float staticFocusProgress() {
        return staticFocus;
    }

    public static boolean isChasing() {
        return chaseActive;
    }

    public static void init() {
        HudRenderCallback.EVENT.register((ctx, tickDelta) -> render(ctx));
        ClientTickEvents.END_CLIENT_TICK.register(HorrorHudOverlay::tick);
        // Receivers hand their work to the client thread through execute, so the static fields are
        // written on the same thread as tick and render.
        ClientPlayNetworking.registerGlobalReceiver(S2CPayloads.HudEffect.ID, (p, ctx) ->
                ctx.client().execute(() -> onHudEffect(p.kind(), p.durationTicks())));
        ClientPlayNetworking.registerGlobalReceiver(S2CPayloads.StaticFocus.ID, (p, ctx) ->
                ctx.client().execute(() -> {
                    staticFocus = p.progress();
                    staticEntityId = p.entityId();
                }));
        ClientPlayNetworking.registerGlobalReceiver(S2CPayloads.ChaseState.ID, (p, ctx) ->
                ctx.client().execute(() -> chaseActive = p.active()));
        ClientPlayNetworking.registerGlobalReceiver(S2CPayloads.FakeJoin.ID, (p, ctx) ->
                ctx.client().execute(() -> {
                    class_310 mc = class_310.method_1551();
                    if (mc.field_1705 != null && mc.field_1724 != null) {
                        mc.field_1705.method_1743().method_1812(
                                class_2561.method_43470("§e" + p.name() + " joined the game"));
                    }
                }));
    }

    /**
     * Unknown kinds are ignored. A new payload replaces the remaining time instead of adding to
     * it. static_crash also shows the bluescreen for the same number of ticks.
     */
    private static void onHudEffect(String kind, int dur) {
        switch (kind) {
            case "jumpscare" -> {
                jumpscareTicks = dur;
                playFallbackSound();
            }
            case "red_flash" -> redFlashTicks = dur;
            case "help_us" -> helpUsTicks = dur;
            case "no_more_hiding" -> noMoreHidingTicks = dur;
            case "black_noise" -> blackNoiseTicks = dur;
            case "bluescreen" -> bluescreenTicks = dur;
            case "lag_spike" -> lagSpikeTicks = dur;
            // Keeps the longer shake. With 40 ticks left, a 10-tick payload leaves it at 40.
            case "disruption_shake" -> shakeTicks = Math.max(shakeTicks, dur);
            case "lower_render" -> startLowerRender(dur);
            case "static_crash" -> {
                crashArmed = true;
                crashTicks = dur;
                bluescreenTicks = dur;
            }
        }
    }

    private static int shakeTicks;

    private static void playFallbackSound() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 != null) {
            mc.field_1724.method_5783(class_3417.field_38075, 3f, 0.6f);
        }
    }

    private static void tick(class_310 client) {
        if (jumpscareTicks > 0) jumpscareTicks--;
        if (redFlashTicks > 0) redFlashTicks--;
        if (helpUsTicks > 0) helpUsTicks--;
        if (noMoreHidingTicks > 0) noMoreHidingTicks--;
        if (blackNoiseTicks > 0) blackNoiseTicks--;
        if (bluescreenTicks > 0) bluescreenTicks--;
        if (lagSpikeTicks > 0) {
            lagSpikeTicks--;
            // Blocks the client thread for 60 ms on every tick of the effect. A 20-tick lag_spike
            // adds about 1.2 s of stalls.
            sleepBrief();
        }
        if (shakeTicks > 0) shakeTicks--;
        if (lowerRenderTicks > 0) {
            lowerRenderTicks--;
            // Restores only on the step from 1 to 0, so the restore runs once per lowering.
            if (lowerRenderTicks == 0) restoreRenderDistance();
        }

        // Uses the same 0.05 threshold as the overlay in render. An entity id of -1 means no
        // target.
        if (staticFocus > 0.05f && staticEntityId != -1 && client.field_1687 != null && client.field_1724 != null) {
            class_1297 ent = client.field_1687.method_8469(staticEntityId);
            if (ent != null) {
                class_243 dir = ent.method_19538().method_1031(0, ent.method_5751(), 0)
                        .method_1020(client.field_1724.method_33571()).method_1029();
                // The player faces the target's position raised by method_5751. A direction of
                // (0,0,1) gives yaw 0 and pitch 0; (-1,0,0) gives yaw 90.
                float yaw = (float) Math.toDegrees(Math.atan2(-dir.field_1352, dir.field_1350));
                float pitch = (float) Math.toDegrees(-Math.asin(dir.field_1351));
                client.field_1724.method_36456(yaw);
                client.field_1724.method_36457(pitch);
            }
        }
        // The flag is cleared before the call, so this fires only once. A duration of 0 or less
        // fires on the next tick. If method_1592 throws, method_1490 is called instead.
        if (crashArmed) {
            crashTicks--;
            if (crashTicks <= 0) {
                crashArmed = false;
                try { client.method_1592(); }
                catch (Throwable ignored) { client.method_1490(); }
            }
        }
    }

    private static void sleepBrief() {
        try { Thread.sleep(60); } catch (InterruptedException ignored) {}
    }

    private static void startLowerRender(int dur) {
        class_310 mc = class_310.method_1551();
        try {
            class_7172<Integer> rd = mc.field_1690.method_42503();
            // Only the first call saves the value. Overlapping lower_render payloads therefore
            // keep the player's original setting rather than the lowered one.
            if (savedRenderDistance == null) savedRenderDistance = rd.method_41753();
            // Clamped to 2..4 and never above the saved value: 12 becomes 4, 3 stays 3, 1 becomes
            // 2.
            int low = Math.max(2, Math.min(4, savedRenderDistance));
            rd.method_41748(low);
        } catch (Throwable ignored) {
        }
        // The countdown starts even if changing the option threw. restoreRenderDistance then
        // returns early because nothing was saved.
        lowerRenderTicks = dur;
    }

    private static void restoreRenderDistance() {
        class_310 mc = class_310.method_1551();
        if (savedRenderDistance == null) return;
        try {
            mc.field_1690.method_42503().method_41748(savedRenderDistance);
        } catch (Throwable ignored) {
        }
        // Cleared so the next lowering captures the value current at that time.
        savedRenderDistance = null;
    }

    /**
     * Layers are drawn in order, so later ones cover earlier ones. The opaque black and blue fills
     * hide everything drawn before them.
     */
    private static void render(class_332 ctx) {
        class_310 mc = class_310.method_1551();
        int w = ctx.method_51421();
        int h = ctx.method_51443();

        if (shakeTicks > 0) {
            int a = 30 + RNG.nextInt(30);
            // Alpha goes in the top byte, between 30 and 59 here.
            ctx.method_25294(0, 0, w, h, (a << 24) | 0x2244FF);
        }

        if (staticFocus > 0.05f) {
            // Opacity scales with progress: 0.5 gives 110 and 1.0 gives 220.
            int alpha = (int) (staticFocus * 220);
            ctx.method_25294(0, 0, w, h, (alpha << 24) | 0x101018);
            for (int y = 0; y < h; y += 2) {
                int s = 40 + RNG.nextInt(200);
                // Every other row gets a one-pixel line in a random grey from 40 to 239. Its alpha
                // is 20 above the base, capped at 255.
                ctx.method_25294(0, y, w, y + 1, (Math.min(255, alpha + 20) << 24) | (s << 16) | (s << 8) | s);
            }
        }

        if (redFlashTicks > 0) {
            int a = 100 + RNG.nextInt(80);
            ctx.method_25294(0, 0, w, h, (a << 24) | 0xAA0000);
        }

        if (helpUsTicks > 0) {
            String s = "HELP US";
            int scale = 4;
            int tw = mc.field_1772.method_1727(s) * scale;
            ctx.method_51448().method_22903();
            // The translation is applied before scaling, so the offsets are screen pixels. tw is
            // already multiplied by scale.
            ctx.method_51448().method_22904((w - tw) / 2.0, h / 2.0 - 10 * scale, 0);
            ctx.method_51448().method_22905(scale, scale, 1f);
            ctx.method_51433(mc.field_1772, s, 0, 0, 0xFFFFFFFF, true);
            ctx.method_51448().method_22909();
        }

        if (noMoreHidingTicks > 0) {
            String s = "NO MORE HIDING";
            int scale = 5;
            int tw = mc.field_1772.method_1727(s) * scale;
            // Three copies, each jittered by up to 4 px on each axis. The first copy is darker.
            for (int i = 0; i < 3; i++) {
                int dx = RNG.nextInt(9) - 4;
                int dy = RNG.nextInt(9) - 4;
                int color = (i == 0) ? 0xFFCC0000 : 0xFFFF2222;
                ctx.method_51448().method_22903();
                ctx.method_51448().method_22904((w - tw) / 2.0 + dx, h / 2.0 - 12 * scale + dy, 0);
                ctx.method_51448().method_22905(scale, scale, 1f);
                ctx.method_51433(mc.field_1772, s, 0, 0, color, true);
                ctx.method_51448().method_22909();
            }
        }

        if (jumpscareTicks > 0) {
            ctx.method_25294(0, 0, w, h, 0xFFFFFFFF);
            for (int i = 0; i < 200; i++) {
                int x = RNG.nextInt(w);
                int y = RNG.nextInt(h);
                int s = RNG.nextInt(40) + 10;
                // Streaks 10 to 49 px wide and 2 px tall, clipped to the screen edges.
                ctx.method_25294(x, y, Math.min(w, x + s), Math.min(h, y + 2), 0xFF880000);
            }
            String s = "!";
            int sc = 20;
            ctx.method_51448().method_22903();
            ctx.method_51448().method_22904(w / 2.0 - mc.field_1772.method_1727(s) * sc / 2.0, h / 2.0 - 10 * sc, 0);
            ctx.method_51448().method_22905(sc, sc, 1f);
            ctx.method_51433(mc.field_1772, s, 0, 0, 0xFFCC0000, true);
            ctx.method_51448().method_22909();
        }

        if (blackNoiseTicks > 0) {
            ctx.method_25294(0, 0, w, h, 0xFF000000);
        }

        if (bluescreenTicks > 0) {
            ctx.method_25294(0, 0, w, h, 0xFF0A2A9B);
            String title = ":(";
            int sc = 12;
            ctx.method_51448().method_22903();
            ctx.method_51448().method_22904(w * 0.1, h * 0.15, 0);
            ctx.method_51448().method_22905(sc, sc, 1f);
            ctx.method_51433(mc.field_1772, title, 0, 0, 0xFFFFFFFF, false);
            ctx.method_51448().method_22909();
            String[] lines = {
                "Your game ran into a problem and needs to restart.",
                "",
                "We're just collecting some error info,",
                "and then we'll restart for you.",
                "",
                crashArmed ? "ERROR.STATIC" : "STOP CODE: MINECRAFT_ENCOUNTERED_UNKNOWN",
            };
            // Text lines start at 45% of the screen height and are spaced 16 px apart.
            int y = (int) (h * 0.45);
            for (String line : lines) {
                ctx.method_51433(mc.field_1772, line, (int) (w * 0.1), y, 0xFFFFFFFF, false);
                y += 16;
            }
        }
    }
}
