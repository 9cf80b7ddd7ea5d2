/*
 * Supplies GeckoLib with the geometry, texture and animation file for the cave man poster trap
 * block entity. It returns the same three constants whatever instance is passed, so every such
 * block looks alike.
 */
package com.evtenia.capnclarks.client.model;

import com.evtenia.capnclarks.CapnClarks;
import com.evtenia.capnclarks.world.block.entity.CaveManPosterTrapBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class CaveManPosterTrapModel extends GeoModel<CaveManPosterTrapBlockEntity> {
    private static final ResourceLocation MODEL =
            CapnClarks.id("geo/cave_man_poster_trap.geo.json");
    private static final ResourceLocation TEXTURE =
            CapnClarks.id("textures/block/cave_man_poster_trap.png");
    /**
     * Points at an empty animation file that the Christmas tree and underground corpse models also
     * use.
     */
    private static final ResourceLocation ANIMATIONS =
            CapnClarks.id("animations/empty.animation.json");

    @Override
    public ResourceLocation getModelResource(CaveManPosterTrapBlockEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(CaveManPosterTrapBlockEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(CaveManPosterTrapBlockEntity animatable) {
        return ANIMATIONS;
    }
}
