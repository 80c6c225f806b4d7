package com.sylatix;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.class_3222;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;

/** Boots the game as the launcher does (loader, server, client, one player) and runs a player's lines. */
public final class Game {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    public final Main main;
    public final MinecraftServer server;
    public final class_3222 player;

    public Game() {
        this(1L, "Player");
    }

    public Game(long seed, String playerName) {
        // The print stream flushes on every line, so everything printed is already in the buffer
        // when run reads it.
        main = new Main(new PrintStream(bytes, true, StandardCharsets.UTF_8), seed, playerName);
        server = main.server;
        player = main.player;
    }

    /** What the lines printed. */
    public String run(String... lines) {
        // The buffer is cleared first, so each call returns only what its own lines printed.
        bytes.reset();
        for (String line : lines) main.run(line);
        return bytes.toString(StandardCharsets.UTF_8);
    }
}
