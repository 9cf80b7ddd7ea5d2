// Stand-in of Minecraft 1.20.1 (stubs/): walks to the target and hits it in reach every 20 ticks.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class MeleeAttackGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;
    private final boolean followWhenUnseen;
    private int attackCooldown;
    private int repathDelay;
    private Vec3 pathedTarget;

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
        repathDelay = 0;
        pathedTarget = null;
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
        // as vanilla: a new path after 4 to 10 ticks once the target moved a block, or by a 5% chance,
        // so a navigation the mob stopped stays stopped meanwhile
        repathDelay = Math.max(repathDelay - 1, 0);
        if (repathDelay <= 0 && (pathedTarget == null || target.m_20275_(pathedTarget.f_82479_, pathedTarget.f_82480_, pathedTarget.f_82481_) >= 1.0
                || mob.m_217043_().m_188501_() < 0.05F)) {
            pathedTarget = target.m_20182_();
            repathDelay = 4 + mob.m_217043_().m_188503_(7);
            mob.m_21573_().m_26519_(target.m_20185_(), target.m_20186_(), target.m_20189_(), speed);
        }
        attackCooldown = Math.max(attackCooldown - 1, 0);
        double reach = mob.m_20205_() * 2.0F * mob.m_20205_() * 2.0F + target.m_20205_();
        if (attackCooldown <= 0 && mob.m_20280_(target) <= reach) {
            attackCooldown = 20;
            // Vanilla swings the main hand before the hit; this stub does not.
            mob.m_7327_(target);
        }
    }
}
