/*
 * A decor block whose only override creates an UndergroundCorpseBlockEntity for each placement,
 * with no ticker of its own.
 */
package com.evtenia.capnclarks.world.block;

import com.evtenia.capnclarks.world.block.entity.UndergroundCorpseBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class UndergroundCorpseBlock extends GeoDecorBlock {
    public UndergroundCorpseBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // The entity returned here carries only the shared animation cache.
        return new UndergroundCorpseBlockEntity(pos, state);
    }
}
