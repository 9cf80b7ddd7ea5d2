// Stand-in of Minecraft 1.20.1 (stubs/): turns the mob's head toward the wanted point.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    private final Mob mob;
    private Vec3 wanted;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void m_24946_(double x, double y, double z) {
        wanted = new Vec3(x, y, z);
    }

    /**
     * Limits ignored, so the head snaps; vanilla turns by at most these per tick.
     */
    public void m_24960_(Entity entity, float maxYaw, float maxPitch) {
        m_24946_(entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.85, entity.m_20189_());
    }

    public void tick() {
        if (wanted != null) {
            mob.f_20885_ = (float) Math.toDegrees(Math.atan2(wanted.f_82481_ - mob.m_20189_(), wanted.f_82479_ - mob.m_20185_())) - 90.0F;
            wanted = null;
        }
    }
}
