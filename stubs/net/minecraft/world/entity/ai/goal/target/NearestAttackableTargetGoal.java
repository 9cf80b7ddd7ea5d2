// Stand-in of Minecraft 1.20.1 (stubs/): targets the nearest entity of a class within follow range that passes the predicate.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> targetType;
    private final Predicate<LivingEntity> predicate;
    private LivingEntity found;

    /**
     * Interval, mustSee and mustReach are ignored, so the search runs every tick; vanilla searches
     * on a random 1-in-interval tick and checks sight and path.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int interval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> predicate) {
        this.mob = mob;
        this.targetType = targetType;
        this.predicate = predicate;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    private boolean valid(LivingEntity target) {
        double range = mob.m_21133_(Attributes.f_22277_);
        return target.m_6084_() && target != mob && mob.m_20280_(target) <= range * range
                && !(target instanceof Player player && (player.m_7500_() || player.m_5833_()))
                && (predicate == null || predicate.test(target));
    }

    @Override
    public boolean m_8036_() {
        found = null;
        for (Entity entity : mob.m_9236_().allEntities()) {
            if (targetType.isInstance(entity) && valid((LivingEntity) entity) && (found == null || mob.m_20280_(entity) < mob.m_20280_(found))) {
                found = (LivingEntity) entity;
            }
        }
        return found != null;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        return target != null && valid(target);
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(found);
    }

    @Override
    public void m_8041_() {
        mob.m_6710_(null);
    }
}
