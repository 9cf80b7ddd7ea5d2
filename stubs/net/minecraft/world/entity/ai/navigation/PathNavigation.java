// Stand-in of Minecraft 1.20.1 (stubs/): walks straight toward the wanted point at speed x movement speed.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 wanted;
    private double speed;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /**
     * Always true here; vanilla is false when no path is found.
     */
    public boolean m_26519_(double x, double y, double z, double speed) {
        this.wanted = new Vec3(x, y, z);
        this.speed = speed;
        return true;
    }

    // the point walked to, null when stopped
    public Vec3 wanted() {
        return wanted;
    }

    public void m_26573_() {
        wanted = null;
    }

    public boolean m_26571_() {
        return wanted == null;
    }

    public void tick() {
        if (wanted == null) {
            return;
        }
        Vec3 offset = wanted.m_82546_(mob.m_20182_());
        double distance = Math.sqrt(offset.m_165925_());
        if (distance < 0.5) {
            wanted = null;
            return;
        }
        double step = Math.min(distance, speed * mob.m_21133_(Attributes.f_22279_));
        mob.m_146922_((float) Math.toDegrees(Math.atan2(offset.f_82481_, offset.f_82479_)) - 90.0F);
        mob.f_20883_ = mob.m_146908_();
        mob.m_20334_(offset.f_82479_ / distance * step, mob.m_20184_().f_82480_, offset.f_82481_ / distance * step);
    }
}
