/*
 * Hands GeckoLib a constant geometry, block texture and animation location for the underground
 * corpse block entity. No result depends on the instance passed in.
 */
package com.evtenia.capnclarks.client.model;

import com.evtenia.capnclarks.CapnClarks;
import com.evtenia.capnclarks.world.block.entity.UndergroundCorpseBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class UndergroundCorpseModel extends GeoModel<UndergroundCorpseBlockEntity> {
    private static final ResourceLocation MODEL =
            CapnClarks.id("geo/underground_corpse.geo.json");
    private static final ResourceLocation TEXTURE =
            CapnClarks.id("textures/block/underground_corpse.png");
    /**
     * This block shares the empty animation file with the poster trap and Christmas tree models,
     * so no animation of its own is defined here.
     */
    private static final ResourceLocation ANIMATIONS =
            CapnClarks.id("animations/empty.animation.json");

    @Override
    public ResourceLocation getModelResource(UndergroundCorpseBlockEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(UndergroundCorpseBlockEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(UndergroundCorpseBlockEntity animatable) {
        return ANIMATIONS;
    }
}
