/*
 * Mob that watches the nearest player and, once one comes within 25 blocks, either frightens them
 * or hands over to a chasing OnlyBrokenEntity, then removes itself. On the client it only emits
 * particles; every decision runs on the server side of method_5773.
 */
package com.sylatix.entities;

import com.sylatix.AllDead;
import com.sylatix.network.S2CPayloads;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1299;
import net.minecraft.class_1361;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class AfarEntity extends InvulnerableMob {
  private boolean triggered = false;
  private int aliveTicks = 0;

  public AfarEntity(class_1299<? extends AfarEntity> type, class_1937 world) { super(type, world); }

  /**
   * A single goal at priority 1, aimed at class_1657 with range 40.
   */
  @Override protected void method_5959() {
    this.field_6201.method_6277(1, new class_1361(this,
        class_1657.class, 40f));
  }

  @Override public void method_5773() {
    super.method_5773();
    if (this.method_37908().field_9236) {
      // Six particles per tick within 0.8 blocks either way horizontally and 0 to 2 blocks above
      // its position.
      for (int i = 0; i < 6; i++) {
        this.method_37908().method_8406(class_2398.field_11204,
          this.method_23317() + (this.field_5974.method_43058() - 0.5) * 1.6,
          this.method_23318() + this.field_5974.method_43058() * 2.0,
          this.method_23321() + (this.field_5974.method_43058() - 0.5) * 1.6, 0, 0.02, 0);
      }
      // Returning here keeps the server logic below from running on the client.
      return;
    }
    aliveTicks++;
    // Removed after 6000 server ticks whether or not it ever triggered.
    if (aliveTicks > 6000) { this.method_31472(); return; }
    class_1657 p = this.method_37908().method_18459(
        this.method_23317(), this.method_23318(), this.method_23321(), 64, false);
    if (p instanceof class_3222 player) {
      this.method_5988().method_6226(player, 30, 30);
      // method_5858 is compared with 625 = 25 squared, so the trigger distance is 25 blocks;
      // triggered limits it to one trigger.
      if (!triggered && this.method_5858(player) < 625) {
        triggered = true;
        // Rolls 0 to 8 out of 0 to 9 pick the jumpscare, so 9 times in 10.
        if (this.field_5974.method_43048(10) < 9) {
          // Fright: jumpscare overlay and sound
          ServerPlayNetworking.send(player,
              new S2CPayloads.HudEffect("jumpscare", 30));
          player.method_17356(class_3417.field_38075, class_3419.field_15251, 4f, 0.5f);
          this.method_31472();
        } else {
          // Spawn: only_broken close to the player, already chasing
          OnlyBrokenEntity ob = AllDead.ONLY_BROKEN.method_5883(this.method_37908());
          if (ob != null) {
            // Three blocks along both x and z, about 4.2 blocks away diagonally, facing the
            // player's yaw.
            ob.method_5808(player.method_23317() + 3, player.method_23318(), player.method_23321() + 3, player.method_36454(), 0);
            ob.setMimic(false, "");
            this.method_37908().method_8649(ob);
            ob.forceStartChase();
          }
          // Removed even when the OnlyBrokenEntity could not be created.
          this.method_31472();
        }
      }
    }
  }
}
