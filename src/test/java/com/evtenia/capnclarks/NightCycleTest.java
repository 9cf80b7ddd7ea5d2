package com.evtenia.capnclarks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evtenia.capnclarks.config.CapnConfig;
import com.evtenia.capnclarks.entity.PirateClarkEntity;
import com.evtenia.capnclarks.world.PirateClarkNightSpawner;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The night cycle, on the dedicated server start.
 */
class NightCycleTest {
	private static MinecraftServer server;
	private static ServerLevel level;

	@BeforeAll
	static void boot() {
		server = TestHost.start(Dist.DEDICATED_SERVER);
		level = server.m_129783_();
		CapnConfig.CHASE_DURATION_TICKS.set(300);
		CapnConfig.RESPAWN_DELAY_TICKS.set(400);
	}

	// a day check forgets the cycle; no Clark is left over
	@BeforeEach
	void day() {
		CapnConfig.FIRST_SPAWN_DELAY_TICKS.set(1200);
		TestHost.run("time set 1000", "tick 20");
		level.allEntities().stream().filter(PirateClarkEntity.class::isInstance).forEach(Entity::m_146870_);
	}

	private static long count(String part, String... lines) {
		return TestHost.count(TestHost.run(lines), part);
	}

	private static int next() {
		return PirateClarkNightSpawner.getTicksUntilNextSpawn(level);
	}

	@Test
	void warnsSpawnsChasesAndReturnsAtNight() {
		TestHost.run("join Steve", "tick " + (20 - level.m_46467_() % 20));
		// the night began 1000 ticks ago, so 200 of the 1200 are left; the warning leads by 100
		assertEquals(0, count("before_appearing", "time set 14000", "tick 100"));
		assertEquals(1, count("before_appearing", "tick 1"));
		assertEquals(0, count("capn_clarks:appear", "tick 99"));
		assertEquals(1, count("capn_clarks:appear", "tick 1"));
		PirateClarkEntity clark = (PirateClarkEntity) level.allEntities().stream().filter(PirateClarkEntity.class::isInstance).findFirst().get();
		assertEquals(27, Math.sqrt(clark.m_20280_(server.player("Steve"))), 1.5);
		assertSame(server.player("Steve"), clark.m_5448_());
		TestHost.run("tick 100");
		assertTrue(clark.isChasing());
		// gone with the disappear sound 300 ticks after it came
		assertEquals(0, count("capn_clarks:dissapear", "tick 199"));
		assertEquals(1, count("capn_clarks:dissapear", "tick 1"));
		assertFalse(clark.m_6084_());
		// the next one 400 ticks later
		assertEquals(1, count("before_appearing", "tick 399"));
		assertEquals(1, count("capn_clarks:appear", "tick 1"));
	}

	@Test
	void nightWindowDayClearingAndNoSurvivalPlayer() {
		TestHost.run("join Steve", "gamemode creative Steve", "time set 12999");
		// by day: the ticks to the night plus the first delay; 23000 is day already
		assertEquals(1 + 1200, next());
		TestHost.run("time set 23000");
		assertEquals(14000 + 1200, next());
		TestHost.run("time set 13000");
		assertEquals(1200, next());
		// the state lasts the night, so a later hour keeps the countdown
		TestHost.run("time set 22999");
		assertEquals(1200, next());
		// a day check clears it: a night joined at 14000 has 200 left
		TestHost.run("time set 1000", "tick 20", "time set 14000");
		assertEquals(200, next());
		// with no survival player, no warning and no spawn; the overdue spawn waits for one
		assertEquals(0, count("appear", "tick 220"));
		assertEquals(0, next());
		assertEquals(1, count("capn_clarks:appear", "gamemode survival Steve", "tick 20"));
	}

	@Test
	void spawnsOnlyWhereItIsDark() {
		// due at nightfall, but the ground stays lit above 7 until about 13190
		CapnConfig.FIRST_SPAWN_DELAY_TICKS.set(0);
		assertEquals(0, count("capn_clarks:appear", "join Steve", "time set 13000", "tick 180"));
		assertEquals(1, count("capn_clarks:appear", "tick 40"));
	}
}
