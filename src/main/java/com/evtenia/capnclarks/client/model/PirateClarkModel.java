/*
 * Maps the Pirate Clark entity to its geometry, entity texture and its own animation file for
 * GeckoLib. Each getter returns a constant that is built once when the class loads.
 */
package com.evtenia.capnclarks.client.model;

import com.evtenia.capnclarks.CapnClarks;
import com.evtenia.capnclarks.entity.PirateClarkEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class PirateClarkModel extends GeoModel<PirateClarkEntity> {
    private static final ResourceLocation MODEL =
            CapnClarks.id("geo/pirate_clark.geo.json");
    private static final ResourceLocation TEXTURE =
            CapnClarks.id("textures/entity/pirate_clark.png");
    /**
     * Unlike the block models, this entity has its own animation file rather than the shared empty
     * one.
     */
    private static final ResourceLocation ANIMATIONS =
            CapnClarks.id("animations/pirate_clark.animation.json");

    @Override
    public ResourceLocation getModelResource(PirateClarkEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(PirateClarkEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(PirateClarkEntity animatable) {
        return ANIMATIONS;
    }
}
