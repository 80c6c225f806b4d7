// Stand-in for the game's start: boots Fabric Loader, the server, the client and one player, then reads what the player does.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.fabricmc.loader.Loader;
import net.minecraft.class_1297;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_9302;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public final class Main {
    private final PrintStream out;
    public final MinecraftServer server;
    public final class_3222 player;
    public final class_310 client;

    public Main(PrintStream out, long seed, String playerName) {
        this.out = out;
        Loader.init();
        server = new MinecraftServer(seed);
        player = server.join(playerName);
        server.method_3760().addToOperators(player); // the owner of a single-player world with cheats on
        client = new class_310(player, out);
    }

    /**
     * Minecraft's own main parses launch options and opens the game window. This one reads one
     * command per line from standard input until quit, end of input or the client stops.
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        Main game = new Main(out, new Random().nextLong(), "Player");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && game.run(line.trim()); ) ;
    }

    /** Does what one line says; false once the game has ended. */
    public boolean run(String line) {
        String[] words = line.split("\\s+");
        try {
            switch (words[0]) {
                case "" -> { }
                case "quit" -> { return false; }
                case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                case "tp" -> player.method_48105(player.method_51469(), number(words, 1), number(words, 2), number(words, 3), Set.of(), player.method_36454(), player.method_36455());
                case "look" -> look(number(words, 1), number(words, 2), number(words, 3));
                case "sleep" -> {
                    class_2338 bed = player.method_24515();
                    player.method_51469().method_8501(bed, class_2246.RED_BED.method_9564());
                    player.sleep(bed);
                }
                case "wake" -> player.method_7358(false, true);
                case "status" -> status();
                case "entities" -> {
                    for (class_1297 e : player.method_37908().getEntities())
                        out.printf("%d %s %.2f %.2f %.2f%n", e.method_5628(), e.method_5864(), e.method_23317(), e.method_23318(), e.method_23321());
                }
                case "blocks" -> blocks(player.method_37908());
                case "screen" -> client.render(words[1], out);
                default -> {
                    if (!line.startsWith("/")) out.println("Unknown word: " + words[0]);
                    else server.execute(line.substring(1), new class_2168(server, player, out::println));
                }
            }
        } catch (Exception e) {
            out.println("[error] " + e);
        }
        if (client.isRunning()) return true;
        out.println("The game closed.");
        return false;
    }

    private static double number(String[] words, int i) {
        return Double.parseDouble(words[i]);
    }

    public void tick(int n) {
        for (int i = 0; i < n && client.isRunning(); i++) {
            server.tick();
            client.tick();
        }
    }

    /** The player turns to face a point, as the mouse would turn the client's player. */
    private void look(double x, double y, double z) {
        double dx = x - player.method_23317(), dy = y - player.method_23320(), dz = z - player.method_23321();
        client.field_1724.method_36456((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
        client.field_1724.method_36457((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
        client.sendRotation();
    }

    private void status() {
        class_1937 world = player.method_37908();
        out.printf("world %s, time of day %d, day %d%n", world.method_27983(), world.method_8532(), server.method_30002().method_8510() / 24000);
        out.printf("position %.2f %.2f %.2f, yaw %.1f, pitch %.1f%n", player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(), player.method_36455());
        out.printf("health %.1f/%.1f, food %d, air %d, on fire %s, sleeping %s%n", player.method_6032(), player.method_6063(),
                player.method_7344().getFoodLevel(), player.getAir(), player.method_5809(), player.method_6113());
        player.getStatusEffects().values().forEach(effect -> out.println("effect " + effect));
        class_1661 inventory = player.method_31548();
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_7960()) continue;
            class_2561 name = stack.method_57824(class_9334.field_49631);
            out.println("slot " + i + ": " + stack + (name == null ? "" : " \"" + name.getString() + "\""));
            class_9302 book = stack.method_57824(class_9334.field_49606);
            if (book != null) book.comp_2422().forEach(page -> out.println("  page: " + page.raw().getString().replace("\n", " / ")));
        }
        out.println("received since the last status:");
        player.received.forEach(what -> out.println("  " + what));
        player.received.clear();
    }

    private void blocks(class_1937 world) {
        Map<String, List<Long>> byBlock = new LinkedHashMap<>();
        for (long packed : world.changed) {
            class_2338 pos = class_2338.fromLong(packed);
            class_2680 state = world.method_8320(pos);
            byBlock.computeIfAbsent(state.method_26204().toString(), k -> new ArrayList<>()).add(packed);
        }
        out.println(world.changed.size() + " blocks changed in " + world.method_27983());
        byBlock.entrySet().stream().sorted(Comparator.comparingInt(e -> -e.getValue().size())).forEach(e -> out.println(
                "  " + e.getValue().size() + " " + e.getKey() + " at " + e.getValue().stream().limit(3).map(p -> class_2338.fromLong(p).toString()).toList()));
        world.changed.clear();
    }
}
