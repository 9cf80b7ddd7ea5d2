// Stand-in of Minecraft 1.20.1 (stubs/): a block's (only) state.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * One state per block here, not one per mix of property values.
 */
public final class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    public boolean m_60795_() {
        return block.properties().air;
    }

    public VoxelShape m_60812_(BlockGetter getter, BlockPos pos) {
        return block.m_5939_(this, getter, pos, CollisionContext.m_82749_());
    }

    // a full collision cube is sturdy on every face
    public boolean m_60783_(BlockGetter getter, BlockPos pos, Direction face) {
        // Any non-empty collision shape passes here, even a slab; Minecraft checks that the
        // support shape's given face is full.
        return !m_60812_(getter, pos).m_83281_();
    }

    public FluidState m_60819_() {
        return new FluidState(block.properties().fluid);
    }

    public float m_60800_(BlockGetter getter, BlockPos pos) {
        return block.properties().hardness;
    }

    public SoundType m_60827_() {
        return block.properties().soundType;
    }

    public int lightEmission() {
        return block.properties().lightLevel.applyAsInt(this);
    }

    @Override
    public String toString() {
        return block.toString();
    }
}
