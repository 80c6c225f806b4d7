// Stand-in for Minecraft's PlayerEntity (Yarn: PlayerEntity): game profile, inventory and hunger.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661();
    private final class_1702 hungerManager = new class_1702();

    protected class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.PLAYER, world);
        this.profile = profile;
        this.uuid = profile.getId();
    }

    public GameProfile method_7334() { return profile; }

    public class_1661 method_31548() { return inventory; }

    public class_1702 method_7344() { return hungerManager; }

    @Override
    public float method_5751() { return 1.62F; }

    public void method_7358(boolean skipSleepTimer, boolean updateSleepingPlayers) { wakeUp(); }

    /** A sound played where this player hears it. */
    public void hear(class_3414 sound) {}
}
