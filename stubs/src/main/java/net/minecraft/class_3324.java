// Stand-in for Minecraft's PlayerManager (Yarn: PlayerManager): the players online and the operators.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();
    private final Set<UUID> operators = new HashSet<>();

    public void add(class_3222 player) { players.add(player); }

    public void addToOperators(class_3222 player) { operators.add(player.method_5667()); }

    public boolean isOperator(class_3222 player) { return operators.contains(player.method_5667()); }

    public List<class_3222> method_14571() { return players; }

    public class_3222 method_14602(UUID uuid) {
        for (class_3222 player : players) if (player.method_5667().equals(uuid)) return player;
        return null;
    }
}
