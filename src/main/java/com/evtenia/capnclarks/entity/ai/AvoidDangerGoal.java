/*
 * Steers a mob away from hazardous blocks near it while the AVOID_TRAPS config value is on.
 * m_8036_ finds the nearest hazard through findNearestDanger, gets a destination from
 * DefaultRandomPos relative to it and stores it in wantedX/Y/Z. m_8056_ later passes those stored
 * values to the mob's m_21573_ along with speedModifier. The static isDangerous test is also used
 * by StrategicRepositionGoal to reject spots.
 */
package com.evtenia.capnclarks.entity.ai;

import com.evtenia.capnclarks.config.CapnConfig;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class AvoidDangerGoal extends Goal {
	private final PathfinderMob mob;
	private final double speedModifier;
	private double wantedX;
	private double wantedY;
	private double wantedZ;

	public AvoidDangerGoal(PathfinderMob mob, double speedModifier) {
		this.mob = mob;
		this.speedModifier = speedModifier;
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
	}

	@Override
	public boolean m_8036_() {
		if (!CapnConfig.AVOID_TRAPS.get()) {
			return false;
		}
		BlockPos danger = this.findNearestDanger();
		if (danger == null) {
			return false;
		}
		// A null result stops the check here, before the wanted fields change, so they keep the
		// last destination found.
		Vec3 away = DefaultRandomPos.m_148407_(this.mob, 10, 5, Vec3.m_82512_(danger));
		if (away == null) {
			return false;
		}
		this.wantedX = away.f_82479_;
		this.wantedY = away.f_82480_;
		this.wantedZ = away.f_82481_;
		return true;
	}

	@Override
	public boolean m_8045_() {
		return !this.mob.m_21573_().m_26571_();
	}

	@Override
	public void m_8056_() {
		this.mob.m_21573_().m_26519_(this.wantedX, this.wantedY, this.wantedZ, this.speedModifier);
	}

	/**
	 * Scans x and z from -4 to +4 and y from -2 to +2 around the mob, 9 × 5 × 9 = 405 blocks, and
	 * keeps the smallest m_123331_ value. The strict less-than keeps the first one found on a tie,
	 * and null means nothing in the box was dangerous.
	 */
	private BlockPos findNearestDanger() {
		BlockPos origin = this.mob.m_20183_();
		BlockPos nearest = null;
		double nearestDistance = Double.MAX_VALUE;
		for (BlockPos pos : BlockPos.m_121940_(origin.m_7918_(-4, -2, -4), origin.m_7918_(4, 2, 4))) {
			if (!isDangerous(this.mob.m_9236_(), pos)) {
				continue;
			}
			double distance = pos.m_123331_(origin);
			if (distance < nearestDistance) {
				nearest = pos.m_7949_();
				nearestDistance = distance;
			}
		}
		return nearest;
	}

	/**
	 * True for any of eight listed blocks, for any fluid in the f_13132_ tag, or for a state that
	 * CampfireBlock.m_51319_ accepts.
	 */
	public static boolean isDangerous(Level level, BlockPos pos) {
		BlockState state = level.m_8055_(pos);
		return state.m_60713_(Blocks.f_49991_)
				|| state.m_60819_().m_205070_(FluidTags.f_13132_)
				|| state.m_60713_(Blocks.f_50083_)
				|| state.m_60713_(Blocks.f_50084_)
				|| state.m_60713_(Blocks.f_50128_)
				|| state.m_60713_(Blocks.f_50685_)
				|| state.m_60713_(Blocks.f_50077_)
				|| state.m_60713_(Blocks.f_50450_)
				|| state.m_60713_(Blocks.f_152499_)
				|| CampfireBlock.m_51319_(state);
	}
}
