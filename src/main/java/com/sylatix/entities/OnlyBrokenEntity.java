/*
 * Drives a hostile mob that stalks the nearest player within 48 blocks and is in one of two states
 * kept in synced tracker flags: a slow approach while it watches, and a timed chase. Each server
 * tick it counts its lifetime, sends a fake join message once if it is a mimic, turns its head to
 * the player, then either checks for the scare trigger or moves the chase on. A mimic that gets
 * within 6 blocks is replaced by a real copy spawned near the player, which starts chasing at
 * once. A real one starts the chase when the player looks almost straight at it.
 */
package com.sylatix.entities;

import com.sylatix.AllDead;
import com.sylatix.ModSounds;
import com.sylatix.network.S2CPayloads;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1361;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class OnlyBrokenEntity extends InvulnerableMob {
    /**
     * These values are synced to clients and read back through field_6011, so each one needs a
     * matching default in method_5693.
     */
    private static final class_2940<Boolean> MIMIC = class_2945.method_12791(OnlyBrokenEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> CHASING = class_2945.method_12791(OnlyBrokenEntity.class, class_2943.field_13323);
    private static final class_2940<String> MIMIC_NAME = class_2945.method_12791(OnlyBrokenEntity.class, class_2943.field_13326);

    private int aliveTicks;
    private int chaseTicks;
    private boolean fakeJoinAnnounced;

    /**
     * At 20 ticks per second, 12000 ticks is ten minutes of life if it never chases, and 1000
     * chase ticks is fifty seconds.
     */
    private static final int MAX_ALIVE_NORMAL_TICKS = 20 * 60 * 10;
    private static final int MAX_CHASE_TICKS = 20 * 50;

    public OnlyBrokenEntity(class_1299<? extends OnlyBrokenEntity> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(MIMIC, false);
        builder.method_56912(CHASING, false);
        builder.method_56912(MIMIC_NAME, "");
    }

    public void setMimic(boolean mimic, String name) {
        field_6011.method_12778(MIMIC, mimic);
        field_6011.method_12778(MIMIC_NAME, name);
    }

    public boolean isMimic() { return field_6011.method_12789(MIMIC); }
    public String getMimicName() { return field_6011.method_12789(MIMIC_NAME); }
    public boolean isChasing() { return field_6011.method_12789(CHASING); }
    public void setChasing(boolean v) { field_6011.method_12778(CHASING, v); }

    // Forced chase -- skip the jumpscare and just hunt.
    public void forceStartChase() {
        // A null trigger means beginChase sends no ChaseState packet, so a forced chase starts
        // without telling any client.
        if (!isChasing()) beginChase(null);
    }

    // It does not wander aimlessly; it either watches you or hunts.
    protected void method_5959() {
        this.field_6201.method_6277(1, new class_1361(this, class_1657.class, 40.0f));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Client copies skip everything below; only the server counts ticks, sends packets and
        // moves the mob.
        if (this.method_37908().field_9236) return;

        aliveTicks++;
        // The lifetime limit applies only while not chasing; a chase ends through MAX_CHASE_TICKS
        // instead.
        if (!isChasing() && aliveTicks > MAX_ALIVE_NORMAL_TICKS) { this.method_31472(); return; }

        class_1657 nearest = this.method_37908().method_18459(this.method_23317(), this.method_23318(), this.method_23321(), 48.0, false);
        // With no player within 48 blocks, or a nearest player that is not a server player,
        // nothing else runs this tick.
        if (!(nearest instanceof class_3222 player)) return;

        // fakeJoinAnnounced is a plain field, not tracked, so the message goes once per loaded
        // instance, to the first player found; an empty mimic name falls back to that player's own
        // profile name.
        if (isMimic() && !fakeJoinAnnounced) {
            String name = getMimicName().isEmpty() ? player.method_7334().getName() : getMimicName();
            ServerPlayNetworking.send(player, new S2CPayloads.FakeJoin(name));
            fakeJoinAnnounced = true;
        }

        // Always look at the nearest player -- this is what makes it uncanny the rest of the time.
        this.method_5988().method_6226(player, 30.0f, 30.0f);

        if (!isChasing()) {
            // Jump-scare: triggered when you look straight at it.
            double distSq = this.method_5858(player);
            // A squared distance under 36 means within 6 blocks.
            if (isMimic() && distSq < 36) {
                // A mimic that got too close reveals its true form -- spawn the real one next to you.
                if (this.method_37908() instanceof class_3218 sw) {
                    OnlyBrokenEntity real = AllDead.ONLY_BROKEN.method_5883(sw);
                    if (real != null) {
                        // x and z are each offset by (random - 0.5) * 4, so the copy lands within
                        // 2 blocks of the player on each axis; for example a roll of 0.9 gives
                        // +1.6.
                        real.method_5808(player.method_23317() + (field_5974.method_43058() - 0.5) * 4, player.method_23318(), player.method_23321() + (field_5974.method_43058() - 0.5) * 4, player.method_36454(), 0f);
                        real.setMimic(false, "");
                        sw.method_8649(real);
                        // The copy was set non-mimic before spawning, so it cannot take this
                        // branch again; forceStartChase then sets the chase flag without sending a
                        // ChaseState packet.
                        real.forceStartChase();
                    }
                }
                // The mimic is discarded even when no copy could be created.
                this.method_31472();
                return;
            }
            if (!isMimic()) {
                class_243 toMe = this.method_33571().method_1020(player.method_33571()).method_1029();
                double dot = player.method_5828(1.0f).method_1029().method_1026(toMe);
                // toMe points from the player's eyes to this mob, so a dot above 0.985 with the
                // look vector means a gaze within about ten degrees; the player must also be under
                // 32 blocks away with a clear line of sight.
                if (dot > 0.985 && distSq < 32 * 32 && player.method_6057(this)) {
                    ServerPlayNetworking.send(player, new S2CPayloads.HudEffect("jumpscare", 30));
                    player.method_17356(class_3417.field_38075, class_3419.field_15251, 4f, 0.6f);
                    beginChase(player);
                    return;
                }
            }
            // Otherwise it slowly walks toward you.
            this.method_5942().method_6335(player, 0.35);
        } else {
            // chaseTicks times the footsteps (every 38 ticks) and the chase limit; red flashes
            // come at a chance of 1 in 60 per tick, about one every three seconds, and the warning
            // at 1 in 300.
            chaseTicks++;
            this.method_5942().method_6335(player, 0.9);

            // ♪ footsteps
            if (chaseTicks % 38 == 0) player.method_17356(ModSounds.ONLY_BROKEN_CHASE, class_3419.field_15251, 1.4f, 1.0f);
            // red flashes
            if (field_5974.method_43048(60) == 0) ServerPlayNetworking.send(player, new S2CPayloads.HudEffect("red_flash", 6));
            // occasional warning
            if (field_5974.method_43048(300) == 0) ServerPlayNetworking.send(player, new S2CPayloads.HudEffect("no_more_hiding", 30));

            // Within 2.5 blocks (6.25 squared) it deals 987 damage on every tick the player stays
            // that close.
            if (this.method_5858(player) < 2.5 * 2.5) {
                player.method_5643(this.method_48923().method_48812(this), 987.0f);
            }
            // After 1000 chase ticks it discards itself, and the removal override below sends the
            // chase-ended packet.
            if (chaseTicks > MAX_CHASE_TICKS) this.method_31472();
        }
    }

    /**
     * Resetting chaseTicks gives each chase the full 1000 ticks; only a non-null trigger gets
     * ChaseState(true).
     */
    private void beginChase(class_3222 trigger) {
        setChasing(true);
        chaseTicks = 0;
        if (trigger != null) ServerPlayNetworking.send(trigger, new S2CPayloads.ChaseState(true));
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        // The end packet goes to every player in the world, while the start packet reaches one
        // player or none.
        if (isChasing()) {
            for (class_3222 p : ((class_3218) this.method_37908()).method_18456()) {
                ServerPlayNetworking.send(p, new S2CPayloads.ChaseState(false));
            }
        }
        super.method_5650(reason);
    }
}
