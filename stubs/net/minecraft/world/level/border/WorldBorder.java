// Stand-in of Minecraft 1.20.1 (stubs/): the square world border around 0, 0.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    private static final double HALF = 59999968.0 / 2.0;

    public boolean m_61937_(BlockPos pos) {
        double half = HALF;
        return pos.m_123341_() + 1 > -half && pos.m_123341_() < half && pos.m_123343_() + 1 > -half && pos.m_123343_() < half;
    }
}
