/*
 * Exercises the Clark entity and its two goals on one shared server: tests send console lines
 * (join, tp, summon, setblock, tick) through TestHost.run, then check entity state and the log
 * lines each run returns, such as sound, damage and network lines. Server and level are booted
 * once for the class with the night cycle off. Before each test, reset clears every Clark and
 * restores the chase length and the four switches; other config values a test sets stay set. Each
 * test works at its own x, from 200 to 2000, so its blocks and players stay apart.
 */
package com.evtenia.capnclarks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evtenia.capnclarks.config.CapnConfig;
import com.evtenia.capnclarks.entity.PirateClarkEntity;
import com.evtenia.capnclarks.entity.ai.AvoidDangerGoal;
import com.evtenia.capnclarks.entity.ai.StrategicRepositionGoal;
import com.evtenia.capnclarks.registry.ModEntityTypes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Cap'n Clark and its two goals, on the dedicated server start. Each test has its
 * own player and place, 200 blocks apart.
 */
class PirateClarkTest {
	private static MinecraftServer server;
	private static ServerLevel level;

	@BeforeAll
	static void boot() {
		server = TestHost.start(Dist.DEDICATED_SERVER);
		level = server.m_129783_();
		// Set only here and not in reset, so it stays off for every test; the reposition test sets
		// the time of day itself with time set.
		CapnConfig.ENABLE_NIGHT_CYCLE.set(false);
	}

	@BeforeEach
	void reset() {
		// Removes Clarks left by earlier tests, which would otherwise keep acting in the shared
		// level.
		level.allEntities().stream().filter(PirateClarkEntity.class::isInstance).forEach(Entity::m_146870_);
		// Back to a 1200-tick chase with all four switches on; the grab hold, damage and cooldown
		// values are not reset here.
		CapnConfig.CHASE_DURATION_TICKS.set(1200);
		for (var value : List.of(CapnConfig.WALL_CLIMBING, CapnConfig.BREAK_BLOCKS, CapnConfig.GRAB_ENABLED, CapnConfig.AVOID_TRAPS)) {
			value.set(true);
		}
	}

	private static ServerPlayer join(String name, double x, double z) {
		TestHost.run("join " + name, "tp " + name + " " + x + " 64 " + z);
		return server.player(name);
	}

	/**
	 * Takes the newest entity in allEntities as the summoned one; if anything else was added after
	 * it, the cast throws ClassCastException.
	 */
	private static PirateClarkEntity summon(double x, double y, double z) {
		TestHost.run("summon capn_clarks:pirate_clark " + x + " " + y + " " + z);
		List<Entity> all = level.allEntities();
		return (PirateClarkEntity) all.get(all.size() - 1);
	}

	private static void fill(int x1, int y1, int z1, int x2, int y2, int z2, Block block) {
		for (BlockPos pos : BlockPos.m_121940_(new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2))) {
			level.m_7731_(pos, block.m_49966_(), 3);
		}
	}

	private static long count(List<String> lines, String part) {
		return TestHost.count(lines, part);
	}

	@Test
	void introStaresFrozenWithDarknessAndFlickerThenChases() {
		ServerPlayer player = join("Ann", 200.5, 0.5);
		PirateClarkEntity clark = summon(201.5, 64, 0.5);
		clark.startAppearanceIntro(player, 40);
		Set<Boolean> glowing = new HashSet<>();
		for (int i = 0; i < 39; i++) {
			TestHost.run("tick 1");
			glowing.add(clark.isGlowing());
			assertTrue(clark.isIntroStaring() && !clark.isChasing() && clark.m_21573_().m_26571_());
			assertEquals(0, clark.m_20184_().m_82556_());
		}
		// Two distinct values mean the glow was both on and off across those ticks, so it
		// flickered rather than staying lit.
		assertEquals(2, glowing.size());
		// no hit or grab in reach, and the player is turned to face it (east)
		assertEquals(20, player.m_21223_());
		assertNotNull(player.m_21124_(MobEffects.f_216964_));
		assertEquals(-90, player.m_146908_());
		// The 40th tick ends the intro: staring and glow are cleared, the chase starts, and
		// m_5448_ must return this same player.
		TestHost.run("tick 1");
		assertFalse(clark.isIntroStaring() || clark.isGlowing());
		assertTrue(clark.isChasing());
		assertSame(player, clark.m_5448_());
		assertNull(player.m_21124_(MobEffects.f_216964_));
	}

	@Test
	void chasesWithItsSoundsHitsAndDespawnsAlsoAfterSaving() {
		CapnConfig.GRAB_ENABLED.set(false);
		CapnConfig.CHASE_DURATION_TICKS.set(300);
		join("Bob", 400.5, 0.5);
		PirateClarkEntity clark = summon(410.5, 64, 0.5);
		// With the noise timing at 40 ticks, the following 60 ticks must log exactly one
		// random_noise, and the once-only chase1 and spotted sounds exactly once each.
		List<String> log = TestHost.run("capnclark noise-spawningtime ticks 40", "tick 60");
		assertTrue(clark.isChasing());
		assertEquals(1, count(log, "capn_clarks:chase1"));
		assertEquals(1, count(log, "capn_clarks:spotted"));
		assertTrue(count(log, "capn_clarks:steps") >= 3);
		assertEquals(1, count(log, "capn_clarks:random_noise"));
		// a hit with the attack animation; no grab with the switch off
		assertTrue(count(log, "[damage] Bob took 4.0 from mob") > 0);
		assertEquals(0, count(log, "captain_clark_bite"));
		assertEquals("attack", clark.getAnimatableInstanceCache().getManager().pendingTriggers().get("actions"));
		// saved and loaded back: the same state, the once-only sounds stay played, the lifetime goes on
		CompoundTag tag = clark.saveWithoutId(new CompoundTag());
		clark.m_146870_();
		PirateClarkEntity loaded = ModEntityTypes.PIRATE_CLARK.get().m_20615_(level);
		loaded.load(tag);
		assertEquals(tag.toString(), loaded.saveWithoutId(new CompoundTag()).toString());
		level.m_7967_(loaded);
		log = TestHost.run("tick 20");
		assertTrue(loaded.isChasing());
		assertEquals(0, count(log, "capn_clarks:chase1") + count(log, "capn_clarks:spotted"));
		// 60 ticks before saving plus 20 and 219 after makes 299 of the 300-tick chase, so it is
		// still alive. The next tick is the 300th, when it plays dissapear and goes; a count
		// restarted by loading would leave it alive there.
		TestHost.run("tick 219");
		assertTrue(loaded.m_6084_());
		assertEquals(1, count(TestHost.run("tick 1"), "capn_clarks:dissapear"));
		assertFalse(loaded.m_6084_());
	}

	@Test
	void grabLiftsHoldsHurtsOnceThrowsThenCoolsDownAndNeedsRoom() {
		CapnConfig.GRAB_HOLD_TICKS.set(40);
		CapnConfig.GRAB_DAMAGE.set(3.0);
		CapnConfig.GRAB_COOLDOWN_TICKS.set(40);
		ServerPlayer player = join("Cat", 600.5, 0.5);
		PirateClarkEntity clark = summon(603.5, 64, 0.5);
		assertEquals(1, count(TestHost.run("tick 3"), "captain_clark_bite"));
		assertTrue(clark.isGrabbing());
		// damage once, halfway through the hold, which goes to the player's client each tick
		List<String> hold = TestHost.run("tick 19");
		// This covers 19 of the 40 hold ticks: the player rides 3 above the Clark, a position line
		// goes out on each tick, and there is no damage yet.
		assertEquals(0, count(hold, "Cat took 3.0"));
		assertEquals(clark.m_20186_() + 3, player.m_20186_(), 1.0E-6);
		assertEquals(19, count(hold, "[network] position"));
		// Hold tick 20, half of 40: the single 3.0 damage lands here.
		assertEquals(1, count(TestHost.run("tick 1"), "Cat took 3.0"));
		assertEquals(0, count(TestHost.run("tick 19"), "Cat took 3.0"));
		assertTrue(clark.isGrabbing());
		// Hold tick 40 ends the grab; the value compared is a square, 2.85 × 2.85 = 8.1225, so the
		// throw's size is 2.85.
		TestHost.run("tick 1");
		assertFalse(clark.isGrabbing());
		assertEquals(2.85 * 2.85, player.m_20184_().m_165925_(), 1.0E-6);
		// back in reach at once: no grab until the cooldown is over
		player.m_20256_(Vec3.f_82478_);
		TestHost.run("tp Cat " + (clark.m_20185_() - 1) + " 64 " + clark.m_20189_());
		// The cooldown counts from the throw: 39 ticks give no bite, and the 40th gives one.
		assertEquals(0, count(TestHost.run("tick 39"), "captain_clark_bite"));
		assertEquals(1, count(TestHost.run("tick 1"), "captain_clark_bite"));
		// none without room: a block two above the player's feet (neither broken nor climbed)
		CapnConfig.BREAK_BLOCKS.set(false);
		CapnConfig.WALL_CLIMBING.set(false);
		join("Ida", 700.5, 0.5);
		summon(703.5, 64, 0.5);
		// The stone at y 66 is two above the player's feet at 64, and with breaking and climbing
		// off it stays put, so over 40 ticks the Clark hits but never grabs.
		List<String> log = TestHost.run("setblock 700 66 0 minecraft:stone", "tick 40");
		assertTrue(count(log, "[damage] Ida") > 0);
		assertEquals(0, count(log, "captain_clark_bite"));
		// With the stone gone, the grab comes on the very next tick, so the stone alone was what
		// stopped it.
		assertEquals(1, count(TestHost.run("setblock 700 66 0 minecraft:air", "tick 1"), "captain_clark_bite"));
	}

	@Test
	void climbsABlockingWallOnlyWhenSwitchedOn() {
		CapnConfig.BREAK_BLOCKS.set(false);
		CapnConfig.WALL_CLIMBING.set(false);
		join("Dan", 800.5, 0.5);
		fill(803, 64, 0, 803, 65, 0, Blocks.f_50069_);
		PirateClarkEntity clark = summon(806.5, 64, 0.5);
		TestHost.run("tick 40");
		assertTrue(clark.m_20185_() > 804);
		assertFalse(clark.isClimbing());
		CapnConfig.WALL_CLIMBING.set(true);
		TestHost.run("tick 2");
		assertTrue(clark.isClimbing());
		TestHost.run("tick 40");
		assertTrue(clark.m_20185_() < 803);
	}

	@Test
	void crawlsUnderLowCeilingsSwimsUpToItsTargetAndJumpsGaps() {
		// crawling: open at the feet ahead, blocked two above; it faces +z
		PirateClarkEntity clark = summon(1000.5, 64, 0.5);
		// Stone at y 66, z 1 is two above the feet one block ahead in +z, with feet level open;
		// one tick starts the crawl, and one tick after removing it ends it.
		TestHost.run("setblock 1000 66 1 minecraft:stone", "tick 1");
		assertTrue(clark.isCrawling());
		TestHost.run("setblock 1000 66 1 minecraft:air", "tick 1");
		assertFalse(clark.isCrawling());
		// up a water shaft toward a target on the ground (sinking otherwise)
		CapnConfig.BREAK_BLOCKS.set(false);
		CapnConfig.WALL_CLIMBING.set(false);
		join("Eve", 1200.5, 3.5);
		fill(1200, 60, 0, 1200, 63, 0, Blocks.f_49990_);
		PirateClarkEntity swimmer = summon(1200.5, 60, 0.5);
		TestHost.run("tick 60");
		// The water fills y 60 to 63, so y 64 or more means it came out of the top of the column
		// toward the player at z 3.5.
		assertTrue(swimmer.m_20186_() >= 64);
		// over a gap 2 wide and 2 deep without falling in
		join("Fay", 1400.5, 0.5);
		fill(1402, 62, 0, 1403, 63, 0, Blocks.f_50016_);
		PirateClarkEntity jumper = summon(1409.5, 64, 0.5);
		double lowest = 64;
		for (int i = 0; i < 30; i++) {
			TestHost.run("tick 1");
			lowest = Math.min(lowest, jumper.m_20186_());
		}
		// Its lowest y over 30 ticks must stay above 63.9, so it never dropped into the gap, and
		// it must end at an x below 1402, past the gap.
		assertTrue(lowest > 63.9 && jumper.m_20185_() < 1402);
	}

	@Test
	void backstepsThenBreaksGlassThenDoorsThenOtherBlocksButNotHardOnes() {
		CapnConfig.WALL_CLIMBING.set(false);
		join("Gus", 1600.5, 0.5);
		TestHost.run("setblock 1603 64 0 minecraft:oak_planks", "setblock 1603 65 0 minecraft:oak_door", "setblock 1602 66 0 minecraft:glass",
				"setblock 1603 66 0 minecraft:obsidian", "setblock 1603 64 -1 minecraft:bedrock");
		PirateClarkEntity clark = summon(1606.5, 64, 0.5);
		List<String> broken = new ArrayList<>();
		// backstep is the first tick on which the x part of m_20184_ is positive (toward +x, away
		// from the wall and the player), and from is the Clark's x at that tick; -1 means not seen
		// yet.
		int backstep = -1;
		double from = 0;
		for (int tick = 0; tick < 300; tick++) {
			// the player steps to and fro, as players do, so the chase goes on after each backstep
			if (tick % 10 == 0) {
				// tick / 10 % 2 alternates 0 and 1 every 10 ticks: tick 0 puts the player at
				// 1600.5, tick 10 at 1599.5, and tick 20 back at 1600.5.
				TestHost.run("tp Gus " + (1600.5 - tick / 10 % 2) + " 64 0.5");
			}
			for (String line : TestHost.run("tick 1")) {
				if (line.startsWith("[block] broken")) {
					broken.add(line.replaceAll(".* (minecraft:\\w+) by .*", "$1"));
					if (broken.size() == 1) {
						// stepped back from the wall it stood at, for 8 ticks
						assertTrue(clark.m_20185_() > from);
						// The first break comes exactly 8 ticks after the backstep began, with the
						// Clark still further toward +x than where the backstep started.
						assertEquals(8, tick - backstep);
					}
				}
			}
			if (backstep < 0 && clark.m_20184_().f_82479_ > 0) {
				backstep = tick;
				from = clark.m_20185_();
			}
		}
		assertEquals(List.of("minecraft:glass", "minecraft:oak_door", "minecraft:oak_planks"), broken);
		assertTrue(level.m_8055_(new BlockPos(1603, 66, 0)).m_60713_(Blocks.f_50080_));
		assertTrue(level.m_8055_(new BlockPos(1603, 64, -1)).m_60713_(Blocks.f_50752_));
	}

	@Test
	void avoidsDangerousBlocksCloseByWhenSwitchedOn() {
		BlockPos pos = new BlockPos(1800, 70, 0);
		for (String id : List.of("lava", "fire", "soul_fire", "cactus", "sweet_berry_bush", "tnt", "magma_block", "powder_snow", "campfire")) {
			TestHost.run("setblock 1800 70 0 minecraft:" + id);
			assertTrue(AvoidDangerGoal.isDangerous(level, pos), id);
		}
		TestHost.run("setblock 1800 70 0 minecraft:torch");
		assertFalse(AvoidDangerGoal.isDangerous(level, pos));
		PirateClarkEntity clark = summon(1800.5, 64, 0.5);
		// 5 blocks off is outside the 9x5x9 box; 4 is inside
		TestHost.run("setblock 1805 64 0 minecraft:lava", "tick 20");
		CapnConfig.AVOID_TRAPS.set(false);
		TestHost.run("setblock 1804 64 0 minecraft:lava", "tick 20");
		assertEquals(1800.5, clark.m_20185_());
		CapnConfig.AVOID_TRAPS.set(true);
		TestHost.run("tick 20");
		assertTrue(clark.m_20185_() < 1800);
	}

	@Test
	void repositionsNowAndThenToADarkStandableFlank() {
		ServerPlayer player = join("Hal", 2000.5, 0.5);
		PirateClarkEntity clark = summon(2010.5, 64, 0.5);
		clark.m_6710_(player);
		StrategicRepositionGoal goal = new StrategicRepositionGoal(clark);
		// the flanks 5 blocks out stand on magma, so 7 it is
		TestHost.run("time set 18000", "setblock 2000 64 5 minecraft:magma_block", "setblock 2000 64 -5 minecraft:magma_block");
		// m_8036_ is true only some of the time, so it is polled until it is, with 2000 tries as
		// the limit.
		for (int tries = 0; !goal.m_8036_(); tries++) {
			assertTrue(tries < 2000);
		}
		goal.m_8056_();
		Vec3 wanted = clark.m_21573_().wanted();
		assertEquals(2000.5, wanted.f_82479_);
		assertEquals(64, wanted.f_82480_);
		// It picks the player's x at y 64, 7 blocks to one side in z; the spots 5 out stand on
		// magma, which isDangerous accepts, so they are passed over.
		assertEquals(7, Math.abs(wanted.f_82481_ - 0.5));
		// by day no flank is dark
		TestHost.run("time set 6000");
		for (int tries = 0; tries < 400; tries++) {
			assertFalse(goal.m_8036_());
		}
	}
}
