// Stand-in for Minecraft's ClientWorld (Yarn: ClientWorld): the client's copy of the entities of the player's world.
package net.minecraft;

import java.util.List;

public class class_638 extends class_1937 {
    public class_638(class_5321<class_1937> key, long seed) {
        super(key, true, 0, 0, new class_2680[0], seed);
    }

    @Override
    public List<class_742> method_18456() { return entitiesOf(class_742.class); }
}
