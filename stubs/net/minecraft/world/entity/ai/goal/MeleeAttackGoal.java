// Stand-in of Minecraft 1.20.1 (stubs/): walks to the target and hits it in reach every 20 ticks.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;

public class MeleeAttackGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;
    private final boolean followWhenUnseen;
    private int attackCooldown;

    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followWhenUnseen) {
        this.mob = mob;
        this.speed = speed;
        this.followWhenUnseen = followWhenUnseen;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_() && !(target instanceof Player player && (player.m_7500_() || player.m_5833_()))
                && (followWhenUnseen || !mob.m_21573_().m_26571_());
    }

    @Override
    public void m_8056_() {
        mob.m_21561_(true);
        attackCooldown = 0;
    }

    @Override
    public void m_8041_() {
        mob.m_21561_(false);
        mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) {
            return;
        }
        mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        mob.m_21573_().m_26519_(target.m_20185_(), target.m_20186_(), target.m_20189_(), speed);
        attackCooldown = Math.max(attackCooldown - 1, 0);
        double reach = mob.m_20205_() * 2.0F * mob.m_20205_() * 2.0F + target.m_20205_();
        if (attackCooldown <= 0 && mob.m_20280_(target) <= reach) {
            attackCooldown = 20;
            mob.m_7327_(target);
        }
    }
}
