/*
 * A decor block that creates a ChristmasTreeBlockEntity for each placement and hooks that entity's
 * static tick in as its ticker. On both sides the tick drives the tree's ambient sound and light
 * particles.
 */
package com.evtenia.capnclarks.world.block;

import com.evtenia.capnclarks.registry.ModBlockEntities;
import com.evtenia.capnclarks.world.block.entity.ChristmasTreeBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class ChristmasTreeBlock extends GeoDecorBlock {
    public ChristmasTreeBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ChristmasTreeBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The same ticker is handed out on both sides, because ChristmasTreeBlockEntity.tick
        // branches into its client and server work itself.
        return m_152132_(type, ModBlockEntities.CHRISTMAS_TREE_BLOCK.get(),
                (tickLevel, pos, tickState, blockEntity) -> ChristmasTreeBlockEntity.tick(tickLevel, pos, tickState, blockEntity));
    }
}
