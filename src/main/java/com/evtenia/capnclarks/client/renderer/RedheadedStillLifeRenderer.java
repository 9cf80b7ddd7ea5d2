package com.evtenia.capnclarks.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.evtenia.capnclarks.client.model.RedheadedStillLifeModel;
import com.evtenia.capnclarks.entity.RedheadedStillLifeEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Draws redheaded still life entities through GeckoLib's entity renderer with a new
 * RedheadedStillLifeModel. It sets one inherited field to 0.75F and wraps the inherited draw in a
 * pair of pose-stack calls.
 */
public class RedheadedStillLifeRenderer extends GeoEntityRenderer<RedheadedStillLifeEntity> {
    public RedheadedStillLifeRenderer(EntityRendererProvider.Context context) {
        super(context, new RedheadedStillLifeModel());
        // PirateClarkRenderer sets this same field to 0.65F.
        this.f_114477_ = 0.75F;
    }

    @Override
    public void m_7392_(RedheadedStillLifeEntity entity, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        // The arguments are all 1.0F, and the call is bracketed by m_85836_ before and m_85849_
        // after the super call.
        poseStack.m_85841_(1.0F, 1.0F, 1.0F);
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}
