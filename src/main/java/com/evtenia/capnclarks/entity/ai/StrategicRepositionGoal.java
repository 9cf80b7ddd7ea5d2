/*
 * Moves a PirateClarkEntity sideways around its current target to a spot that isUsable accepts.
 * m_8036_ needs a live target and m_188503_(80) returning 0, then stores the spot from
 * findDarkFlank for m_8056_. m_8056_ sends the mob there at a fixed 1.25 modifier, and m_8045_
 * holds on while navigation is busy and a target exists.
 */
package com.evtenia.capnclarks.entity.ai;

import com.evtenia.capnclarks.entity.PirateClarkEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class StrategicRepositionGoal extends Goal {
	private final PirateClarkEntity mob;
	private double wantedX;
	private double wantedY;
	private double wantedZ;

	public StrategicRepositionGoal(PirateClarkEntity mob) {
		this.mob = mob;
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
	}

	@Override
	public boolean m_8036_() {
		LivingEntity target = this.mob.m_5448_();
		if (target == null || !target.m_6084_() || this.mob.m_217043_().m_188503_(80) != 0) {
			return false;
		}
		Vec3 candidate = this.findDarkFlank(target);
		if (candidate == null) {
			return false;
		}
		this.wantedX = candidate.f_82479_;
		this.wantedY = candidate.f_82480_;
		this.wantedZ = candidate.f_82481_;
		return true;
	}

	@Override
	public boolean m_8045_() {
		return !this.mob.m_21573_().m_26571_() && this.mob.m_5448_() != null;
	}

	@Override
	public void m_8056_() {
		this.mob.m_21573_().m_26519_(this.wantedX, this.wantedY, this.wantedZ, 1.25D);
	}

	private Vec3 findDarkFlank(LivingEntity target) {
		Level level = this.mob.m_9236_();
		Vec3 toMob = this.mob.m_20182_().m_82546_(target.m_20182_());
		if (toMob.m_165925_() < 0.01D) {
			toMob = target.m_20154_().m_82548_();
		}
		// (-z, 0, x) is at right angles to toMob on the horizontal plane: a toMob of (3, y, 4)
		// gives (-4, 0, 3), and 3·-4 + 4·3 = 0. If toMob's x and z were both 0, this vector would
		// be all zero.
		Vec3 side = new Vec3(-toMob.f_82481_, 0.0, toMob.f_82479_).m_82541_();
		if (this.mob.m_217043_().m_188499_()) {
			side = side.m_82548_();
		}
		// Tries 5, 7 and 9 blocks out along side, because 11 is past the limit of 10. It returns
		// the first usable spot, so nearer spots win, and returns null if all three fail.
		for (int distance = 5; distance <= 10; distance += 2) {
			// At the target's own level, so a cave ceiling or roof above doesn't lift the spot onto it.
			BlockPos pos = BlockPos.m_274446_(target.m_20182_().m_82549_(side.m_82490_(distance)));
			if (isUsable(level, pos)) {
				return Vec3.m_82539_(pos);
			}
		}
		return null;
	}

	/**
	 * All seven checks must pass. The spot must be inside m_6857_ and have an m_46803_ of 7 or
	 * less. The floor must pass m_60783_ upward. The spot and the block above it must have
	 * m_83281_ shapes. Neither the spot nor the block below may be an isDangerous hit.
	 */
	private static boolean isUsable(Level level, BlockPos pos) {
		return level.m_6857_().m_61937_(pos)
				&& level.m_46803_(pos) <= 7
				&& level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP)
				&& level.m_8055_(pos).m_60812_(level, pos).m_83281_()
				&& level.m_8055_(pos.m_7494_()).m_60812_(level, pos.m_7494_()).m_83281_()
				&& !AvoidDangerGoal.isDangerous(level, pos)
				&& !AvoidDangerGoal.isDangerous(level, pos.m_7495_());
	}
}
