/*
 * A decor block whose placements each get a CaveManPosterTrapBlockEntity. The block wires that
 * entity's static tick in as its ticker, and it forwards entities reported through m_7892_ to the
 * entity's tryTrigger. This way the trap can be sprung by contact as well as by the entity's own
 * proximity check.
 */
package com.evtenia.capnclarks.world.block;

import com.evtenia.capnclarks.registry.ModBlockEntities;
import com.evtenia.capnclarks.world.block.entity.CaveManPosterTrapBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class CaveManPosterTrapBlock extends GeoDecorBlock {
    public CaveManPosterTrapBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new CaveManPosterTrapBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The forwarding lambda is tied to the registered CAVE_MAN_POSTER_TRAP type, and the tick
        // method itself decides whether anything runs.
        return m_152132_(type, ModBlockEntities.CAVE_MAN_POSTER_TRAP.get(),
                (tickLevel, pos, tickState, blockEntity) -> CaveManPosterTrapBlockEntity.tick(tickLevel, pos, tickState, blockEntity));
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        // If no poster entity sits at this position, or the entity is of another type, the contact
        // is ignored.
        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity instanceof CaveManPosterTrapBlockEntity poster) {
            poster.tryTrigger(entity);
        }
    }
}
