/*
 * Resolves the redheaded still life entity's GeckoLib geometry, its texture under textures/entity
 * and its own animation file. The three locations are static constants, so every entity shares
 * them and no getter uses its argument.
 */
package com.evtenia.capnclarks.client.model;

import com.evtenia.capnclarks.CapnClarks;
import com.evtenia.capnclarks.entity.RedheadedStillLifeEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class RedheadedStillLifeModel extends GeoModel<RedheadedStillLifeEntity> {
    private static final ResourceLocation MODEL =
            CapnClarks.id("geo/redheaded_still_life.geo.json");
    private static final ResourceLocation TEXTURE =
            CapnClarks.id("textures/entity/redheaded_still_life.png");
    /**
     * This is a dedicated animation file, as with Pirate Clark, rather than the empty file the
     * block models share.
     */
    private static final ResourceLocation ANIMATIONS =
            CapnClarks.id("animations/redheaded_still_life.animation.json");

    @Override
    public ResourceLocation getModelResource(RedheadedStillLifeEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(RedheadedStillLifeEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(RedheadedStillLifeEntity animatable) {
        return ANIMATIONS;
    }
}
