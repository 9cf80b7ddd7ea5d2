package com.evtenia.capnclarks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evtenia.capnclarks.world.block.entity.UndergroundCorpseBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The cave man poster trap and the corpse block, on the dedicated server start.
 */
class BlocksTest {
	private static ServerLevel level;

	@BeforeAll
	static void boot() {
		level = TestHost.start(Dist.DEDICATED_SERVER).m_129783_();
	}

	private static Mob mobNear(double x) {
		return (Mob) level.allEntities().stream().filter(e -> Math.abs(e.m_20185_() - x) < 60).findFirst().orElseThrow();
	}

	// a world reload of the block entity: saved, replaced, loaded
	private static void reload(BlockPos pos) {
		CompoundTag tag = level.m_7702_(pos).m_187480_();
		TestHost.run("setblock " + pos.m_123341_() + " 64 0 minecraft:air", "setblock " + pos.m_123341_() + " 64 0 capn_clarks:cave_man_poster_trap");
		level.m_7702_(pos).m_142466_(tag);
	}

	@Test
	void posterLuresTrapsGassesAndRemovesItself() {
		List<String> log = TestHost.run("setblock 10 64 0 capn_clarks:cave_man_poster_trap", "summon capn_clarks:pirate_clark 40 64 0.5", "tick 300");
		Mob clark = mobNear(10);
		assertEquals(1, TestHost.count(log, "cave_man_poster_greetings at 10 64 0 blocks volume 0.63"));
		// lured from 30 blocks, then held at the poster for 200 ticks: gas every tick, damage every 10, alarm every 36
		assertEquals(200, TestHost.count(log, "campfire_cosy_smoke x36 at 10.50 64.80 0.50"));
		assertEquals(20, TestHost.count(log, clark.describe() + " took 4.0 from magic"));
		assertEquals(6, TestHost.count(log, "cave_man_poster_alarm at 10 64 0"));
		assertEquals(10.5, clark.m_20185_());
		assertTrue(level.m_8055_(new BlockPos(10, 64, 0)).m_60795_());
		assertFalse(clark.m_21525_());
	}

	@Test
	void posterStopsLuringAfterItsTimeAndTrapsOnTouchAcrossAReload() {
		BlockPos pos = new BlockPos(300, 64, 0);
		// just outside the 48-block box: not lured
		TestHost.run("setblock 300 64 0 capn_clarks:cave_man_poster_trap", "summon capn_clarks:redheaded_still_life 349.5 64 0.5", "tick 400");
		Mob mob = mobNear(300);
		assertEquals(349.5, mob.m_20185_());
		// the attract time (400) is used up, and stays so after a reload
		reload(pos);
		mob.m_6021_(320.5, 64, 0.5);
		TestHost.run("tick 20");
		assertEquals(320.5, mob.m_20185_());
		// walking into the block (empty collision) sets the trap off
		mob.m_6021_(300.2, 64, 0.5);
		TestHost.run("tick 101");
		assertTrue(mob.m_21525_());
		// the trap's time and its prisoner are saved: it ends 200 ticks after it began
		reload(pos);
		TestHost.run("tick 98");
		assertFalse(level.m_8055_(pos).m_60795_());
		TestHost.run("tick 1");
		assertTrue(level.m_8055_(pos).m_60795_());
		assertFalse(mob.m_21525_());
	}

	@Test
	void corpseIsIndestructibleDecorWithItsBlockEntity() {
		TestHost.run("setblock 0 64 50 capn_clarks:underground_corpse");
		BlockPos pos = new BlockPos(0, 64, 50);
		assertTrue(level.m_7702_(pos) instanceof UndergroundCorpseBlockEntity);
		assertEquals(-1.0F, level.m_8055_(pos).m_60800_(level, pos));
	}
}
