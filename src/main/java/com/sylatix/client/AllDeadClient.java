/*
 * On client start, binds a renderer factory to each of six entity types from AllDead, and sets up
 * the static-flash effect and the HUD overlay.
 */
package com.sylatix.client;

import com.sylatix.AllDead;
import com.sylatix.client.overlay.HorrorHudOverlay;
import com.sylatix.client.renderers.AfarRenderer;
import com.sylatix.client.renderers.DisruptionRenderer;
import com.sylatix.client.renderers.ItRenderer;
import com.sylatix.client.renderers.OnlyBrokenRenderer;
import com.sylatix.client.renderers.StaticEntityRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

@Environment(EnvType.CLIENT)
public class AllDeadClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // QuestionRenderer has no import, so it lives in this same package.
        EntityRendererRegistry.register(AllDead.QUESTION, QuestionRenderer::new);
        // Registers the payload receiver, the HUD draw hook and the per-tick countdown for the
        // static flash.
        ClientEffects.init();
        EntityRendererRegistry.register(AllDead.STATIC, StaticEntityRenderer::new);
        EntityRendererRegistry.register(AllDead.IT, ItRenderer::new);
        EntityRendererRegistry.register(AllDead.DISRUPTION, DisruptionRenderer::new);
        EntityRendererRegistry.register(AllDead.ONLY_BROKEN, OnlyBrokenRenderer::new);
        EntityRendererRegistry.register(AllDead.AFAR, AfarRenderer::new);
        HorrorHudOverlay.init();
    }
}
