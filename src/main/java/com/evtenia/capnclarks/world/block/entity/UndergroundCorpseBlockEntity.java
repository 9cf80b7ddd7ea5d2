/*
 * A block entity bound to the UNDERGROUND_CORPSE type that adds nothing to the shared animation
 * base.
 */
package com.evtenia.capnclarks.world.block.entity;

import com.evtenia.capnclarks.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class UndergroundCorpseBlockEntity extends SimpleGeoBlockEntity {
    public UndergroundCorpseBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.UNDERGROUND_CORPSE.get(), pos, state);
    }
}
