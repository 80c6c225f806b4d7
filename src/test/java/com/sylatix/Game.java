package com.sylatix;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.main.Main;

/** Boots the game as the launcher does (loader, server, client, one player) and runs a player's lines. */
final class Game {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    final Main main;

    Game() {
        this(1L, "Player");
    }

    Game(long seed, String playerName) {
        main = new Main(new PrintStream(bytes, true, StandardCharsets.UTF_8), seed, playerName);
    }

    /** What the lines printed. */
    String run(String... lines) {
        bytes.reset();
        for (String line : lines) main.run(line);
        return bytes.toString(StandardCharsets.UTF_8);
    }
}
