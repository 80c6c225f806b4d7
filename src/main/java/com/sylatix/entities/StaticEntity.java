/*
 * Drives a mob that has gravity, no tick logic of its own and one registered goal, and that
 * punishes a player who stares at it. Each server tick it takes the nearest player within 48
 * blocks and checks for a gaze within about ten degrees, from under 40 blocks, with a clear view.
 * While that holds it counts lock ticks for that one player and sends a rising focus value; after
 * 160 ticks it sends a crash effect and removes itself. A broken stare, or no player, clears the
 * lock.
 */
package com.sylatix.entities;

import com.sylatix.network.S2CPayloads;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1299;
import net.minecraft.class_1376;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class StaticEntity extends InvulnerableMob {
    private int aliveTicks;
    private int lockTicks;
    private class_3222 lockedPlayer;
    private boolean crashSent;

    /**
     * 14400 ticks is twelve minutes of life; 160 lock ticks is eight seconds of unbroken staring.
     */
    private static final int DESPAWN_TICKS = 20 * 60 * 12;
    private static final int LOCK_TICKS_TO_CRASH = 20 * 8;

    public StaticEntity(class_1299<? extends StaticEntity> type, class_1937 world) {
        super(type, world);
    }

    protected void method_5959() {
        this.field_6201.method_6277(1, new class_1376(this));
    }

    public boolean method_5740() { return false; } // always affected by gravity

    // No mob tick logic of its own.
    protected void method_5958() {}

    @Override
    public void method_5773() {
        super.method_5773();
        if (this.method_37908().field_9236) return;
        if (++aliveTicks > DESPAWN_TICKS) { this.method_31472(); return; }

        class_1657 nearest = this.method_37908().method_18459(this.method_23317(), this.method_23318(), this.method_23321(), 48.0, false);
        if (!(nearest instanceof class_3222 player)) { resetLock(); return; }

        this.method_5988().method_6226(player, 30.0f, 30.0f);

        // Forced focus: the player must be looking at it with nothing in the way.
        class_243 toMe = this.method_33571().method_1020(player.method_33571()).method_1029();
        double dot = player.method_5828(1f).method_1029().method_1026(toMe);
        double distSq = this.method_5858(player);
        boolean staring = dot > 0.985 && distSq < 40 * 40 && player.method_6057(this);

        if (staring) {
            // When the nearest player changes, the count restarts at zero, so all 160 ticks must
            // come from one player.
            if (lockedPlayer != player) { lockedPlayer = player; lockTicks = 0; }
            lockTicks++;
            // Progress is lockTicks / 160 capped at 1, so 80 ticks sends 0.5, along with this
            // mob's id.
            ServerPlayNetworking.send(player, new S2CPayloads.StaticFocus(Math.min(1f, lockTicks / (float) LOCK_TICKS_TO_CRASH), this.method_5628()));
            if (lockTicks % 10 == 0) player.method_17356(class_3417.field_14967, class_3419.field_15251, 1.5f, 0.4f);

            if (!crashSent && lockTicks >= LOCK_TICKS_TO_CRASH) {
                crashSent = true;
                ServerPlayNetworking.send(player, new S2CPayloads.HudEffect("static_crash", 100));
                this.method_31472(); // once it has stared you down, it has done its work
            }
        } else {
            resetLock();
        }
    }

    private void resetLock() {
        // StaticFocus(0, -1) resets the locked player's focus display and is sent only if someone
        // was locked.
        if (lockedPlayer != null) ServerPlayNetworking.send(lockedPlayer, new S2CPayloads.StaticFocus(0f, -1));
        lockedPlayer = null;
        lockTicks = 0;
    }
}
