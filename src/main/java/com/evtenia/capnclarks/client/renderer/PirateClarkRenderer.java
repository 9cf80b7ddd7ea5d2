/*
 * Draws Pirate Clark entities through GeckoLib's entity renderer with a new PirateClarkModel. It
 * sets one inherited field to 0.65F at construction and wraps the inherited draw call in a pair of
 * pose-stack calls.
 */
package com.evtenia.capnclarks.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.evtenia.capnclarks.client.model.PirateClarkModel;
import com.evtenia.capnclarks.entity.PirateClarkEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class PirateClarkRenderer extends GeoEntityRenderer<PirateClarkEntity> {
    public PirateClarkRenderer(EntityRendererProvider.Context context) {
        super(context, new PirateClarkModel());
        // RedheadedStillLifeRenderer sets this same inherited field to 0.75F.
        this.f_114477_ = 0.65F;
    }

    @Override
    public void m_7392_(PirateClarkEntity entity, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        // All three arguments are 1.0F, and this call sits between m_85836_ and m_85849_, which
        // bracket the superclass call.
        poseStack.m_85841_(1.0F, 1.0F, 1.0F);
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}
