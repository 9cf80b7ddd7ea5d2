// Stand-in of Minecraft 1.20.1 (stubs/).
package net.minecraft.world.phys.shapes;

public final class Shapes {
    private Shapes() {
    }

    public static VoxelShape m_83040_() {
        return VoxelShape.EMPTY;
    }

    public static VoxelShape m_83144_() {
        return VoxelShape.BLOCK;
    }
}
