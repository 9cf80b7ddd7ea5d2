// Stand-in of Minecraft 1.20.1 (stubs/): a block shape, either empty or the full cube.
package net.minecraft.world.phys.shapes;

public final class VoxelShape {
    static final VoxelShape EMPTY = new VoxelShape();
    static final VoxelShape BLOCK = new VoxelShape();

    private VoxelShape() {
    }

    public boolean m_83281_() {
        return this == EMPTY;
    }
}
