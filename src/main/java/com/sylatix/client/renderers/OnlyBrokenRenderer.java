/*
 * Draws an OnlyBrokenEntity as a flat textured silhouette, or, when it is a mimic and a client
 * world exists, as a copy of a player. The mimic path looks up a loaded player whose profile name
 * matches the entity's mimic name. It then reuses or builds a class_745 from the fakes cache,
 * keyed by the entity's method_5667 id, and copies the entity's position, rotations and tick
 * counter onto it. Finally it draws the fake through one of two class_1007 renderers and adds
 * translucent overlay quads on top, with every flat quad built by vert.
 */
package com.sylatix.client.renderers;

import com.sylatix.entities.OnlyBrokenEntity;
import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1007;
import net.minecraft.class_1304;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_742;
import net.minecraft.class_745;
import net.minecraft.class_7833;
import net.minecraft.class_897;

@Environment(EnvType.CLIENT)
public class OnlyBrokenRenderer extends class_897<OnlyBrokenEntity> {
    private static final class_2960 TEX = class_2960.method_60655("all_dead", "textures/entity/only_broken.png");

    private final class_1007 playerRendererWide;
    private final class_1007 playerRendererSlim;

    // Cache of fake players (one per mimic)
    private final Map<UUID, class_745> fakes = new HashMap<>();

    public OnlyBrokenRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        this.field_4673 = 0.6F;
        // The boolean argument is the only difference between the two renderers; renderAsMimic
        // picks the true one for slim players and the false one for all others.
        this.playerRendererWide = new class_1007(ctx, false);
        this.playerRendererSlim = new class_1007(ctx, true);
    }

    @Override
    public class_2960 method_3931(OnlyBrokenEntity entity) {
        return TEX;
    }

    @Override
    public void method_3936(OnlyBrokenEntity entity, float yaw, float tickDelta, class_4587 poseStack, class_4597 buffers, int packedLight) {
        class_310 mc = class_310.method_1551();
        // A mimic also falls back to the silhouette when mc.field_1687 is null, because the mimic
        // path reads that world's player list and builds fakes in it.
        if (!entity.isMimic() || mc.field_1687 == null) {
            renderAsSilhouette(entity, yaw, poseStack, buffers, packedLight);
        } else {
            renderAsMimic(entity, yaw, tickDelta, poseStack, buffers, packedLight, mc);
        }
        super.method_3936(entity, yaw, tickDelta, poseStack, buffers, packedLight);
    }

    private void renderAsSilhouette(OnlyBrokenEntity entity, float yaw, class_4587 poseStack, class_4597 buffers, int packedLight) {
        poseStack.method_22903();
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(180.0F - yaw));
        // The quad is 1.4 wide and 7 tall, so shifting by -0.7 centres it on the entity; u runs
        // from 1 at x=0 to 0 at x=1.4, and v from 1 at the base to 0 at the top.
        poseStack.method_22904(-0.7, 0.0, 0.0);

        class_4588 vc = buffers.getBuffer(class_1921.method_23578(TEX));
        int color = 0xFFFFFFFF;

        vert(poseStack, vc, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F, color, packedLight);
        vert(poseStack, vc, 1.4F, 0.0F, 0.0F, 0.0F, 1.0F, color, packedLight);
        vert(poseStack, vc, 1.4F, 7.0F, 0.0F, 0.0F, 0.0F, color, packedLight);
        vert(poseStack, vc, 0.0F, 7.0F, 0.0F, 1.0F, 0.0F, color, packedLight);

        poseStack.method_22909();
    }

    private void renderAsMimic(OnlyBrokenEntity entity, float yaw, float tickDelta,
                               class_4587 poseStack, class_4597 buffers, int packedLight,
                               class_310 mc) {
        // Find the real player by the stored name
        String targetName = entity.getMimicName();
        class_742 target = null;
        // The first player whose profile name equals targetName wins; if none matches, target
        // stays null and the later steps use their fallbacks.
        for (class_742 p : mc.field_1687.method_18456()) {
            if (p.method_7334().getName().equals(targetName)) {
                target = p; break;
            }
        }

        final class_742 finalTarget = target;
        fakes.values().removeIf(f -> f.method_37908() != mc.field_1687); // fakes of a world the client has left
        class_745 cached = fakes.get(entity.method_5667()); // made for another name, or before the target was loaded
        // A fake built from the fallback profile before the target loaded is dropped here once the
        // real player is found and its profile differs, so computeIfAbsent rebuilds it from the
        // real profile.
        if (cached != null && (!cached.method_7334().getName().equals(targetName) || finalTarget != null && !cached.method_7334().equals(finalTarget.method_7334())))
            fakes.remove(entity.method_5667());
        class_745 fake = fakes.computeIfAbsent(entity.method_5667(), id -> {
            GameProfile profile;
            if (finalTarget != null) {
                profile = finalTarget.method_7334();
            } else {
                // Fallback while the player is not loaded yet
                UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + targetName).getBytes());
                profile = new GameProfile(uuid, targetName);
            }
            return new class_745(mc.field_1687, profile);
        });

        // Sync the fake with the entity (position, animations)
        fake.method_23327(entity.method_23317(), entity.method_23318(), entity.method_23321());
        fake.field_6014 = entity.field_6014; fake.field_6036 = entity.field_6036;
        fake.field_5969 = entity.field_5969; fake.method_36456(entity.method_36454());
        fake.field_5982 = entity.field_5982; fake.method_36457(entity.method_36455());
        fake.field_6004 = entity.field_6004; fake.field_6241 = entity.field_6241;
        fake.field_6259 = entity.field_6259; fake.field_6283 = entity.field_6283;
        fake.field_6220 = entity.field_6220; fake.field_6012 = entity.field_6012;

        // Take the equipment from the real player, if found
        if (finalTarget != null) {
            for (class_1304 slot : class_1304.values()) {
                // Every slot is refilled from a method_7972 copy of the target's stack on each
                // frame; with no target nothing is copied and the fake keeps what it had.
                fake.method_5673(slot, finalTarget.method_6118(slot).method_7972());
            }
        }

        poseStack.method_22903();
        // slight jitter in the matrix
        float jx = (float)(Math.sin((entity.field_6012 + tickDelta) * 0.9) * 0.05);
        float jy = (float)(Math.cos((entity.field_6012 + tickDelta) * 1.3) * 0.05);
        poseStack.method_46416(jx, jy, 0.0f);

        // Choose the player model: slim or wide
        boolean slim = finalTarget != null && "slim".equals(finalTarget.method_52814().comp_1629().method_52856());
        class_1007 playerRenderer = slim ? this.playerRendererSlim : this.playerRendererWide;
        playerRenderer.method_4215(fake, yaw, tickDelta, poseStack, buffers, packedLight);

        poseStack.method_22909();
        // a very light horror overlay on top
        poseStack.method_22903();
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(180.0F - yaw));
        // The overlay quad is 1.2 wide and 2 tall, so -0.6 centres it, and the small negative z
        // sets it just off the model.
        poseStack.method_22904(-0.6, 0.0, -0.001);
        class_4588 vc = buffers.getBuffer(class_1921.method_23580(TEX)); // translucent
        int color = 0x73FFFFFF; // lighter, more translucent
        vert(poseStack, vc, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F, color, packedLight);
        vert(poseStack, vc, 1.2F, 0.0F, 0.0F, 0.0F, 1.0F, color, packedLight);
        vert(poseStack, vc, 1.2F, 2.0F, 0.0F, 0.0F, 0.0F, color, packedLight);
        vert(poseStack, vc, 0.0F, 2.0F, 0.0F, 1.0F, 0.0F, color, packedLight);
        poseStack.method_22909();
        // The flash shows on the first three ticks of each 35-tick cycle: at field_6012 values 70,
        // 71 and 72 it is drawn, and from 73 to 104 it is not. It reuses vc, so it goes into the
        // same translucent buffer as the overlay.
        if (entity.field_6012 % 35 < 3) {
            poseStack.method_22903();
            poseStack.method_22907(class_7833.field_40716.rotationDegrees(180.0F - yaw));
            poseStack.method_22904(-0.6, 0.0, -0.002); // just slightly further back
            int flash = 0xC8FF3355;                    // reddish flash
            vert(poseStack, vc, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F, flash, packedLight);
            vert(poseStack, vc, 1.2F, 0.0F, 0.0F, 0.0F, 1.0F, flash, packedLight);
            vert(poseStack, vc, 1.2F, 2.0F, 0.0F, 0.0F, 0.0F, flash, packedLight);
            vert(poseStack, vc, 0.0F, 2.0F, 0.0F, 1.0F, 0.0F, flash, packedLight);
            poseStack.method_22909();
        }

    }

    private void vert(class_4587 ps, class_4588 vc, float x, float y, float z, float u, float v, int color, int light) {
        // Emits one vertex: the position goes through the matrix on top of ps, followed by color,
        // u/v, the fixed class_4608.field_21444 value, light and a (0,1,0) normal taken through
        // the same pose. Four calls in a row make one quad.
        vc.method_22918(ps.method_23760().method_23761(), x, y, z)
                .method_39415(color)
                .method_22913(u, v)
                .method_22922(class_4608.field_21444)
                .method_60803(light)
                .method_60831(ps.method_23760(), 0.0F, 1.0F, 0.0F);
    }
}
