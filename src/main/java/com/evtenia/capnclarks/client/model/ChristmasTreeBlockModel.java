/*
 * Gives GeckoLib fixed model, texture and animation locations for the Christmas tree block entity.
 * None of the three getters reads its animatable argument, so nothing here varies from block to
 * block.
 */
package com.evtenia.capnclarks.client.model;

import com.evtenia.capnclarks.CapnClarks;
import com.evtenia.capnclarks.world.block.entity.ChristmasTreeBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ChristmasTreeBlockModel extends GeoModel<ChristmasTreeBlockEntity> {
    private static final ResourceLocation MODEL =
            CapnClarks.id("geo/christmas_tree_block.geo.json");
    private static final ResourceLocation TEXTURE =
            CapnClarks.id("textures/block/christmas_tree_block.png");
    /**
     * The poster trap and underground corpse models load this same empty animation file, so
     * editing it changes all three blocks.
     */
    private static final ResourceLocation ANIMATIONS =
            CapnClarks.id("animations/empty.animation.json");

    @Override
    public ResourceLocation getModelResource(ChristmasTreeBlockEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(ChristmasTreeBlockEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(ChristmasTreeBlockEntity animatable) {
        return ANIMATIONS;
    }
}
