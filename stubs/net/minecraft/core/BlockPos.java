// Stand-in of Minecraft 1.20.1 (stubs/): a block position.
package net.minecraft.core;

import java.util.Iterator;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static BlockPos m_274446_(Position position) {
        return m_274561_(position.m_7096_(), position.m_7098_(), position.m_7094_());
    }

    // one mutable position reused for every step, as vanilla does
    public static Iterable<BlockPos> m_121940_(BlockPos from, BlockPos to) {
        int minX = Math.min(from.x, to.x);
        int minY = Math.min(from.y, to.y);
        int minZ = Math.min(from.z, to.z);
        int sizeX = Math.abs(to.x - from.x) + 1;
        int sizeY = Math.abs(to.y - from.y) + 1;
        int count = sizeX * sizeY * (Math.abs(to.z - from.z) + 1);
        return () -> new Iterator<>() {
            private final BlockPos cursor = new BlockPos(0, 0, 0);
            private int index;

            @Override
            public boolean hasNext() {
                return index < count;
            }

            @Override
            public BlockPos next() {
                cursor.x = minX + index % sizeX;
                cursor.y = minY + index / sizeX % sizeY;
                cursor.z = minZ + index / sizeX / sizeY;
                index++;
                return cursor;
            }
        };
    }

    public BlockPos m_7918_(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos m_5484_(Direction direction, int distance) {
        return m_7918_(direction.dx * distance, direction.dy * distance, direction.dz * distance);
    }

    public BlockPos m_7495_() {
        return m_7918_(0, -1, 0);
    }

    public BlockPos m_7494_() {
        return m_7918_(0, 1, 0);
    }

    public BlockPos m_6630_(int distance) {
        return m_7918_(0, distance, 0);
    }

    public BlockPos m_122012_() {
        return m_7918_(0, 0, -1);
    }

    public BlockPos m_122029_() {
        return m_7918_(1, 0, 0);
    }

    public BlockPos m_122030_(int distance) {
        return m_7918_(distance, 0, 0);
    }

    /**
     * Always a copy here, since iteration cursors are plain BlockPos; vanilla's BlockPos returns
     * itself and only MutableBlockPos copies.
     */
    public BlockPos m_7949_() {
        return new BlockPos(x, y, z);
    }
}
