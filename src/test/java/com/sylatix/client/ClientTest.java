package com.sylatix.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sylatix.Game;
import com.sylatix.ModSounds;
import com.sylatix.network.S2CPayloads;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.function.IntPredicate;
import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3414;
import org.junit.jupiter.api.Test;

class ClientTest {
    private final Game game = new Game();

    /** Renders a frame; the share of the HUD's pixels that match. */
    private double share(IntPredicate pixel) throws IOException {
        // Each call writes to a fresh temp file, so a frame never reads an older image.
        File file = Files.createTempFile("frame", ".png").toFile();
        game.run("screen " + file);
        BufferedImage image = ImageIO.read(file);
        // One packed ARGB int per pixel, in row order; the share is taken over the whole frame.
        int[] argb = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        return (double) java.util.Arrays.stream(argb).filter(pixel).count() / argb.length;
    }

    /**
     * Alpha sits in the top byte; the unsigned shift makes a fully opaque pixel compare as 255
     * rather than a negative value.
     */
    private static boolean opaque(int argb) { return argb >>> 24 == 0xFF; }

    /** A translucent fill of this colour, with alpha from min up to below max. */
    private static IntPredicate tint(int rgb, int min, int max) {
        // Alpha must lie in [min, max) and each of R, G and B must be within 4 of the target,
        // which tolerates blending rounding.
        return p -> p >>> 24 >= min && p >>> 24 < max && List.of(16, 8, 0).stream().allMatch(s -> Math.abs((p >> s & 0xFF) - (rgb >> s & 0xFF)) <= 4);
    }

    private void hud(String kind, int ticks) {
        ServerPlayNetworking.send(game.player, new S2CPayloads.HudEffect(kind, ticks));
        game.run("tick");
    }

    @Test
    void eachRendererDrawsItsTexturedQuad() {
        game.run("/bs spawn ???", "/bs spawn static", "/bs spawn it", "/bs spawn disruption", "/bs spawn only_broken", "/bs spawn afar", "tp 100 64 100", "tick");
        String frame = game.run("screen " + new File(System.getProperty("java.io.tmpdir"), "renderers.png"));
        for (String expected : List.of("quad entity_cutout all_dead:textures/entity/question_marks.png",
                "quad entity_cutout_no_cull all_dead:textures/entity/static_entity.png color #ffffffff",
                "quad entity_translucent all_dead:textures/entity/it.png color #66ffffff",
                "quad entity_cutout_no_cull all_dead:textures/entity/disruption.png color #ffffffff",
                "quad entity_cutout_no_cull all_dead:textures/entity/only_broken.png color #ffffffff",
                "quad entity_cutout_no_cull all_dead:textures/entity/afar.png color #ffffffff"))
            assertTrue(frame.contains(expected), expected + "\n" + frame);
        // Splitting on the quad prefix gives one more piece than there are quads, so the frame
        // holds exactly six quads.
        assertEquals(6, frame.split("\n  quad ").length - 1, frame);
    }

    @Test
    void aMimicDrawsAsTheMimickedPlayerUnderATranslucentOverlay() {
        game.run("/bs spawn mimic", "tick");
        String frame = game.run("screen " + new File(System.getProperty("java.io.tmpdir"), "mimic.png"));
        assertTrue(frame.contains("quad entity_cutout_no_cull minecraft:textures/entity/player/"), frame);
        // An alpha of 0x73 is 115 of 255, about 45% opaque.
        assertTrue(frame.contains("quad entity_translucent all_dead:textures/entity/only_broken.png color #73ffffff"), frame);
    }

    @Test
    void theStaticOverlayShowsForTwentyTicks() throws IOException {
        game.run("/bs static", "tick");
        // One tick in, the overlay covers the whole frame.
        assertEquals(1.0, share(ClientTest::opaque));
        game.run("tick 18");
        // After 19 ticks it still covers everything.
        assertEquals(1.0, share(ClientTest::opaque));
        game.run("tick");
        // The 20th tick clears it.
        assertEquals(0.0, share(ClientTest::opaque));
    }

    @Test
    void eachHudEffectDrawsItsScreenUntilItEnds() throws IOException {
        hud("bluescreen", 10);
        // A delta of 0.0 means every pixel is exactly the blue or the white; the white text must
        // also cover more than 1% of the frame.
        assertEquals(1.0, share(p -> p == 0xFF0A2A9B || p == 0xFFFFFFFF), 0.0);
        assertTrue(share(p -> p == 0xFFFFFFFF) > 0.01);
        // A 10-tick effect: one tick from hud plus 9 more ends it.
        game.run("tick 9");
        assertEquals(0.0, share(ClientTest::opaque));
        hud("black_noise", 2);
        assertEquals(1.0, share(p -> p == 0xFF000000));
        hud("jumpscare", 2);
        assertTrue(share(p -> p == 0xFFFFFFFF) > 0.5 && share(p -> p == 0xFF880000) > 0.01);
        assertTrue(game.player.received.contains("sound minecraft:field_38075"));
        hud("red_flash", 2);
        assertEquals(1.0, share(tint(0xAA0000, 100, 180)));
        hud("help_us", 2);
        assertTrue(share(p -> p == 0xFFFFFFFF) > 0.01 && share(p -> p == 0) > 0.8);
        hud("no_more_hiding", 2);
        assertTrue(share(p -> p == 0xFFFF2222 || p == 0xFFCC0000) > 0.01);
        hud("disruption_shake", 2);
        assertEquals(1.0, share(tint(0x2244FF, 30, 60)));
        game.run("tick 2");
        assertEquals(0.0, share(ClientTest::opaque));
        long start = System.nanoTime();
        hud("lag_spike", 10);
        game.run("tick 10");
        // Ten ticks that each stall at least 60 ms add up to at least 600,000,000 ns.
        assertTrue(System.nanoTime() - start >= 10 * 60_000_000L, "each tick of a lag spike stalls the client");
        hud("lower_render", 5);
        // This client option reads 4 while lower_render lasts.
        assertEquals(4, game.main.client.field_1690.method_42503().method_41753());
        game.run("tick 4");
        // After 1 + 4 = 5 ticks it is back to 12.
        assertEquals(12, game.main.client.field_1690.method_42503().method_41753());
        hud("static_crash", 5);
        assertTrue(share(p -> p == 0xFF0A2A9B) > 0.5);
        // A 5-tick static_crash closes the game on its last tick.
        assertTrue(game.run("tick 4").endsWith("The game closed.\n"));
    }

    @Test
    void staticFocusTurnsTheViewToTheStaticAndFakeJoinWritesTheChat() {
        game.run("/bs spawn static", "look 3.4 65.7 3.6", "tick 9");
        // Nine ticks of staring turn the view onto the static at (3.5, 64, 3.5); a yaw of -45
        // faces +x and +z together.
        assertEquals(-45.0, game.player.method_36454(), 0.01);
        assertEquals(-0.51, game.player.method_36455(), 0.01);
        game.run("look 0.5 65.62 -10", "tick");
        // A yaw of ±180 faces -z, the direction the look command set.
        assertEquals(180.0, Math.abs(game.player.method_36454()), 0.01);
        ServerPlayNetworking.send(game.player, new S2CPayloads.FakeJoin("Steve"));
        assertEquals("[chat] §eSteve joined the game\n", game.run("tick"));
        assertEquals("§eSteve joined the game", game.main.client.field_1705.method_1743().getMessages().get(0).getString());
    }

    @Test
    void everyModSoundResolvesThroughSoundsJson() {
        for (class_3414 sound : List.of(ModSounds.JUMPSCARE, ModSounds.STATIC_LOOP, ModSounds.LOUD_BOOM, ModSounds.ONLY_BROKEN_CHASE))
            assertEquals(sound.id() + " -> assets/all_dead/sounds/" + sound.id().path() + ".ogg", sound.resolve());
    }
}
