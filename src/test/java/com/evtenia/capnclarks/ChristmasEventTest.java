/*
 * Drives the Christmas event on a dedicated server through TestHost commands, then checks the
 * returned log lines, the blocks placed and the event mob. The tests run in method-name order and
 * share one level and one joined player, so each starts from what the one before left. Test a ends
 * once the event has started, and b reads that running event's tree. The two tree() and
 * redheaded() helpers find the event by scanning the level, and an empty result (null) means no
 * event is running.
 */
package com.evtenia.capnclarks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evtenia.capnclarks.entity.RedheadedStillLifeEntity;
import com.evtenia.capnclarks.registry.ModBlocks;
import com.evtenia.capnclarks.world.block.entity.ChristmasTreeBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The Christmas event, Red-headed Still Life and the tree, on the dedicated server start.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class ChristmasEventTest {
	/**
	 * Set once in boot and read by every test, which is why the tests depend on their order.
	 */
	private static ServerLevel level;

	@BeforeAll
	static void boot() {
		level = TestHost.start(Dist.DEDICATED_SERVER).m_129783_();
		// The player must join before any test, because the event only starts once a survival
		// player is online; test a checks this by switching the player to creative.
		TestHost.run("captainclark_config night_spawns false", "join Steve");
	}

	/**
	 * Scans every block entity and returns the first Christmas tree, or null when there is none;
	 * the tests treat null as "no event placed".
	 */
	private static ChristmasTreeBlockEntity tree() {
		return (ChristmasTreeBlockEntity) level.allBlockEntities().stream().filter(ChristmasTreeBlockEntity.class::isInstance).findFirst().orElse(null);
	}

	/**
	 * Same scan over entities: the first Red-headed Still Life, or null once the event has removed
	 * it.
	 */
	private static RedheadedStillLifeEntity redheaded() {
		return (RedheadedStillLifeEntity) level.allEntities().stream().filter(RedheadedStillLifeEntity.class::isInstance).findFirst().orElse(null);
	}

	@Test
	void a_waitsForTheScheduleNightAndASurvivalPlayer() {
		// due at day: waits for the night (13000 - 1000)
		List<String> log = TestHost.run("time set 1000", "christmastree timer-spawn now", "christmastree timer-spawn", "tick 40");
		// Setting the timer to "now" at time 1000 makes the event due, but the reading is 12000
		// ticks, the wait from 1000 to nightfall at 13000.
		assertTrue(log.contains("[chat] Christmas event timer: 600s (12000 ticks)."));
		assertNull(tree());
		// due at night, but only a creative player
		TestHost.run("gamemode creative Steve", "time set 18000", "tick 40");
		assertNull(tree());
		// a survival player, but not due yet
		TestHost.run("gamemode survival Steve", "christmastree timer-spawn ticks 100", "tick 80");
		assertNull(tree());
		// Steps one tick at a time so that the assertion can name the exact tick the tree appears;
		// the 200 bound stops the loop if the event never starts.
		while (tree() == null && level.m_46467_() < 200) {
			TestHost.run("tick 1");
		}
		// started at the first check (every 20 ticks) once due: 80 + 100
		assertEquals(181, level.m_46467_());
	}

	@Test
	void b_placesTheTreeCorpsesAndRedheadedThenCleansUp() {
		BlockPos t = tree().m_58899_();
		// Compares the square root of the squared block distance to the origin, so any tree placed
		// 28.5 to 31.5 blocks out passes.
		assertEquals(30.0, Math.sqrt(t.m_123331_(new BlockPos(0, 64, 0))), 1.5);
		assertEquals(64, t.m_123342_());
		// Corpses sit four blocks out on three sides only; the west side is checked to stay air.
		for (Direction d : List.of(Direction.NORTH, Direction.EAST, Direction.SOUTH)) {
			assertTrue(level.m_8055_(t.m_5484_(d, 4)).m_60713_(ModBlocks.UNDERGROUND_CORPSE.get()));
		}
		assertTrue(level.m_8055_(t.m_5484_(Direction.WEST, 4)).m_60795_());
		assertEquals(t.m_122030_(5), redheaded().m_20183_());
		// light level 11 at night (sky light 4)
		assertEquals(11, level.m_46803_(t));
		// targets only players inside the radius (20) around the tree
		RedheadedStillLifeEntity r = redheaded();
		// At x offset 21.5 the player is outside the 20-block radius, at 20.5 inside; the final
		// 1-tick step shows the target is dropped on the very next tick after leaving.
		TestHost.run("tp Steve " + (t.m_123341_() + 21.5) + " 64 " + (t.m_123343_() + 0.5), "tick 40");
		assertNull(r.m_5448_());
		TestHost.run("tp Steve " + (t.m_123341_() + 20.5) + " 64 " + (t.m_123343_() + 0.5), "tick 20");
		assertSame(level.m_6907_().get(0), r.m_5448_());
		TestHost.run("tp Steve " + (t.m_123341_() + 21.5) + " 64 " + (t.m_123343_() + 0.5), "tick 1");
		assertNull(r.m_5448_());
		// Taken while the event runs, so the tag holds the event's end time; it is loaded into a
		// fresh tree further down.
		CompoundTag saved = tree().m_187480_();
		// The event began at 181 and lasts 2400 ticks, so this brings the level to 2580, when the
		// mob is still present; the next tick removes it together with the tree and the corpses.
		TestHost.run("tick " + (180 + 2400 - level.m_46467_()));
		assertTrue(redheaded() != null);
		TestHost.run("tick 1");
		assertNull(redheaded());
		assertTrue(level.m_8055_(t).m_60795_());
		assertTrue(level.m_8055_(t.m_5484_(Direction.NORTH, 4)).m_60795_());
		// The next event is due one default interval of 24000 ticks after cleanup, counted from
		// the tick before the mob went, which leaves 23999.
		assertTrue(TestHost.run("christmastree timer-spawn").contains("[chat] Christmas event timer: 1199s (23999 ticks)."));

		// the tree sounds every 327 ticks; a tree given the saved end time stays silent after it
		assertEquals(1, TestHost.count(TestHost.run("setblock 40 64 40 capn_clarks:christmas_tree_block", "tick 1"), "christmas_tree_ambient at 40 64 40"));
		// The first sound plays on the placement tick, so 326 more ticks are silent and the 327th
		// plays again.
		assertEquals(0, TestHost.count(TestHost.run("tick 326"), "christmas_tree_ambient"));
		assertEquals(1, TestHost.count(TestHost.run("tick 1"), "christmas_tree_ambient"));
		// Replaces the tree with a new one and then loads the saved tag, whose end time is already
		// past, so no sound plays in the next 400 ticks.
		TestHost.run("setblock 40 64 40 minecraft:air", "setblock 40 64 40 capn_clarks:christmas_tree_block");
		tree().m_142466_(saved);
		assertEquals(0, TestHost.count(TestHost.run("tick 400"), "christmas_tree_ambient"));
	}

	@Test
	void c_redheadedChasesClimbsBreaksAndDespawns() {
		// a wall ahead: a stone column with glass, beside it obsidian (too hard) and a corpse (hardness -1)
		for (int y = 64; y < 71; y++) {
			// The stone column runs from 64 to 70, so it stands in the way between the player at x
			// 0.5 and the mob summoned at x 8.5.
			TestHost.run("setblock 4 " + y + " 0 minecraft:stone");
		}
		TestHost.run("tp Steve 0.5 64 0.5", "summon capn_clarks:redheaded_still_life 8.5 64 0.5", "setblock 4 64 -1 minecraft:obsidian",
				"setblock 4 65 -1 capn_clarks:underground_corpse", "setblock 4 65 0 minecraft:glass", "tick 20");
		RedheadedStillLifeEntity r = redheaded();
		// unbound, and no event running
		assertNull(r.m_5448_());
		// Binding gives the mob an event centre at the origin and an end 400 ticks away, enough
		// for the 330-tick loop below.
		long end = level.m_46467_() + 400;
		r.bindToChristmasEvent(new BlockPos(0, 64, 0), end);
		List<Long> breaks = new ArrayList<>();
		boolean climbed = false;
		int sounds = 0;
		// Each tick is run separately, so that chase sounds can be counted, each break can be
		// stamped with its tick, and climbing above y 65 can be seen at any moment.
		for (int i = 0; i < 330; i++) {
			List<String> log = TestHost.run("tick 1");
			sounds += TestHost.count(log, "redheaded_chase1");
			if (TestHost.count(log, "broken") > 0) {
				breaks.add(level.m_46467_());
			}
			climbed |= r.isClimbing() && r.m_20186_() > 65;
		}
		// chase sound every 162 ticks, breaks every 18 ticks while blocked, climbing meanwhile
		assertEquals(3, sounds);
		// Only the gaps between breaks are fixed, so the test does not depend on when the mob
		// first reached the wall.
		assertEquals(List.of(breaks.get(0), breaks.get(0) + 18, breaks.get(0) + 36), breaks);
		assertTrue(climbed);
		assertTrue(level.m_8055_(new BlockPos(4, 64, -1)).m_60713_(Blocks.f_50080_));
		assertTrue(level.m_8055_(new BlockPos(4, 65, -1)).m_60713_(ModBlocks.UNDERGROUND_CORPSE.get()));
		assertTrue(level.m_8055_(new BlockPos(4, 65, 0)).m_60795_());

		// saved and loaded, it keeps its event centre (so its target) and its end
		CompoundTag tag = r.saveWithoutId(new CompoundTag());
		r.m_146870_();
		RedheadedStillLifeEntity copy = (RedheadedStillLifeEntity) r.m_6095_().m_20615_(level);
		copy.load(tag);
		level.m_7967_(copy);
		// Runs to one tick past the bound end; the copy still targets the player and is alive, and
		// the following tick removes it.
		TestHost.run("tick " + (end - level.m_46467_() + 1));
		assertSame(level.m_6907_().get(0), copy.m_5448_());
		assertTrue(copy.m_6084_());
		TestHost.run("tick 1");
		assertFalse(copy.m_6084_());
	}

	@Test
	void d_aConfiguredIntervalSchedulesTheNextEvent() {
		// Interval 60 s and duration 10 s (200 ticks); at night the "now" timer starts the event
		// within one 20-tick check.
		TestHost.run("captainclark_config christmas_interval 60", "captainclark_config christmas_duration 10", "time set 18000",
				"christmastree timer-spawn now", "tick 20");
		assertTrue(redheaded() != null);
		// The 220 bound covers the 200-tick duration plus slack; the loop stops as soon as the mob
		// is gone.
		for (int i = 0; i < 220 && redheaded() != null; i++) {
			TestHost.run("tick 1");
		}
		// due one configured interval (60 s) after the cleanup, the tick before the entity went
		assertTrue(TestHost.run("christmastree timer-spawn").contains("[chat] Christmas event timer: 59s (1199 ticks)."));
	}

	/**
	 * Sorts after d_aConfigured, because R follows C.
	 */
	@Test
	void d_aRunningEventIsCleanedUpWhenTheServerStops() {
		// Clears the tree b left at 40 64 40, so that tree() can only find the event's own tree.
		TestHost.run("setblock 40 64 40 minecraft:air", "time set 18000", "christmastree timer-spawn now", "tick 20");
		BlockPos t = tree().m_58899_();
		assertTrue(redheaded() != null);
		TestHost.run("stop");
		assertNull(redheaded());
		assertTrue(level.m_8055_(t).m_60795_());
		assertTrue(level.m_8055_(t.m_5484_(Direction.NORTH, 4)).m_60795_());
	}
}
