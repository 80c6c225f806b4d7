// Stand-in for Minecraft's LoreComponent (Yarn: LoreComponent): an item's lore lines.
package net.minecraft;

import java.util.List;

public record class_9290(List<class_2561> lines) {
}
