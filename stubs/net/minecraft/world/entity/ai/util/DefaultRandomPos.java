// Stand-in of Minecraft 1.20.1 (stubs/): picks a standable point away from a given one.
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class DefaultRandomPos {
    private DefaultRandomPos() {
    }

    public static Vec3 m_148407_(PathfinderMob mob, int horizontal, int vertical, Vec3 avoid) {
        Level level = mob.m_9236_();
        RandomSource random = mob.m_217043_();
        Vec3 away = mob.m_20182_().m_82546_(avoid);
        for (int attempt = 0; attempt < 10; attempt++) {
            int dx = random.m_188503_(2 * horizontal + 1) - horizontal;
            int dz = random.m_188503_(2 * horizontal + 1) - horizontal;
            if (dx * away.f_82479_ + dz * away.f_82481_ <= 0) {
                continue;
            }
            for (int dy = vertical; dy >= -vertical; dy--) {
                BlockPos pos = mob.m_20183_().m_7918_(dx, dy, dz);
                if (!level.m_8055_(pos.m_7495_()).m_60812_(level, pos.m_7495_()).m_83281_()
                        && level.m_8055_(pos).m_60812_(level, pos).m_83281_()
                        && level.m_8055_(pos.m_7494_()).m_60812_(level, pos.m_7494_()).m_83281_()) {
                    // The first standable point wins here; vanilla keeps the best-scored of its
                    // tries.
                    return Vec3.m_82539_(pos);
                }
            }
        }
        return null;
    }
}
