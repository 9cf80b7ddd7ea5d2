// Stand-in of Minecraft 1.20.1 (stubs/): a block type with one state.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour {
    private final BlockState defaultState = new BlockState(this);

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    public BlockBehaviour.Properties properties() {
        return properties;
    }

    @Override
    public String toString() {
        // Prints the bare registry key, where Minecraft's Block.toString wraps it as Block{key}.
        return String.valueOf(ForgeRegistries.BLOCKS.getKey(this));
    }
}
