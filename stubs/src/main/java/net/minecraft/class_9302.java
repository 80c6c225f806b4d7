// Stand-in for Minecraft's WrittenBookContentComponent (Yarn: WrittenBookContentComponent): title, author and pages of a written book.
package net.minecraft;

import java.util.List;

public record class_9302(class_9262<String> title, String comp_2420, int generation, List<class_9262<class_2561>> comp_2422, boolean resolved) {
}
