/*
 * Runs the capnclark, captainclark_config and christmastree commands on a dedicated server,
 * checking the chat lines they send, the CapnConfig values and the saved common TOML file. Tests
 * run in method-name order and change shared config: b leaves every boolean switch false and every
 * timer changed, so c first turns christmas_event back on. The last test checks that each root
 * needs permission level 2 and that each numeric argument is bounded.
 */
package com.evtenia.capnclarks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evtenia.capnclarks.config.CapnConfig;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeConfigSpec;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The three command roots, on the dedicated server start.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class CommandsTest {
	/**
	 * Kept so that the permission test can send commands with its own command sources instead of
	 * TestHost.run.
	 */
	private static MinecraftServer server;

	@BeforeAll
	static void boot() {
		server = TestHost.start(Dist.DEDICATED_SERVER);
	}

	/**
	 * Reads the file again on each call, so an assertion sees what the last command wrote to disk,
	 * not a cached copy.
	 */
	private static String configFile() throws Exception {
		return Files.readString(TestHost.gameDir().resolve("config/capn_clarks-common.toml"));
	}

	/**
	 * Each expected line must match a whole logged chat entry after the "[chat] " prefix; a
	 * failure names the missing line.
	 */
	private static void assertLines(List<String> log, String... lines) {
		for (String line : lines) {
			assertTrue(log.contains("[chat] " + line), line);
		}
	}

	@Test
	void a_capnclarkSetsTheSpawnAndNoiseTimers() throws Exception {
		// the new noise timer reaches the Clark already there
		List<String> log = TestHost.run("summon capn_clarks:pirate_clark 40 64 0", "capnclark noise-spawningtime ticks 30", "tick 29");
		assertEquals(0, TestHost.count(log, "capn_clarks:random_noise"));
		assertEquals(1, TestHost.count(TestHost.run("tick 1"), "capn_clarks:random_noise"));
		// Seconds are converted at 20 ticks each: "timer-spawn 30" gives 600 ticks, and "ticks 40"
		// gives 2 s. After 60 ticks at night with a player present, the status reads active.
		log = TestHost.run("capnclark timer-spawn 30", "capnclark noise-spawningtime", "join Steve", "time set 18000", "capnclark timer-spawn ticks 40",
				"capnclark timer-spawn", "tick 60", "capnclark timer-spawn");
		assertLines(log, "Spawn timer set to 30s (600 ticks).", "Random noise timer: 1s (30 ticks).",
				"Spawn timer: next spawn in 2s (40 ticks). Configured cycle: 2s (40 ticks).", "Spawn timer: Cap'n Clark is active now. Configured cycle: 2s (40 ticks).");
		// Setting the spawn timer writes both the first-spawn delay and the respawn delay.
		assertTrue(configFile().contains("firstSpawnDelayTicks = 40"));
		assertTrue(configFile().contains("respawnDelayTicks = 40"));
		assertTrue(configFile().contains("randomNoiseIntervalTicks = 30"));
	}

	@Test
	void b_captainclarkConfigShowsTogglesAndSavesEachValue() throws Exception {
		assertTrue(TestHost.run("captainclark_config").get(0).startsWith("[chat] Captain Clark config: night_spawns=true, break_blocks=true, grab=true, christmas_event=true, next_spawn="));
		// The two lists are paired by index, so a switch name and its config value must stay at
		// the same position.
		List<String> names = List.of("night_spawns", "break_blocks", "grab", "wall_climbing", "avoid_traps", "cave_man_poster", "christmas_event", "main_menu", "intro", "first_join_video");
		List<ForgeConfigSpec.BooleanValue> flags = List.of(CapnConfig.ENABLE_NIGHT_CYCLE, CapnConfig.BREAK_BLOCKS, CapnConfig.GRAB_ENABLED, CapnConfig.WALL_CLIMBING, CapnConfig.AVOID_TRAPS,
				CapnConfig.CAVE_MAN_POSTER_ENABLED, CapnConfig.CHRISTMAS_EVENT_ENABLED, CapnConfig.MAIN_MENU_REPLACEMENT_ENABLED, CapnConfig.INTRO_ENABLED, CapnConfig.FIRST_JOIN_VIDEO_ENABLED);
		for (int i = 0; i < names.size(); i++) {
			assertLines(TestHost.run("captainclark_config " + names.get(i) + " false", "captainclark_config " + names.get(i)), names.get(i) + " set to false.", names.get(i) + " = false");
			assertEquals(false, flags.get(i).get(), names.get(i));
		}
		// Counts occurrences as the number of pieces minus one; ten switches set false give ten
		// matches.
		assertEquals(10, configFile().split("= false").length - 1);

		List<String> times = List.of("spawn_frequency", "random_noise", "grab_cooldown", "christmas_interval", "christmas_duration");
		List<ForgeConfigSpec.IntValue> values = List.of(CapnConfig.RESPAWN_DELAY_TICKS, CapnConfig.RANDOM_NOISE_INTERVAL_TICKS, CapnConfig.GRAB_COOLDOWN_TICKS,
				CapnConfig.CHRISTMAS_EVENT_INTERVAL_TICKS, CapnConfig.CHRISTMAS_EVENT_DURATION_TICKS);
		for (int i = 0; i < times.size(); i++) {
			// Each timer gets a distinct value, 61 plus its index, so a value written to the wrong
			// key would show; for example christmas_interval at index 3 is 64 s, that is 1280
			// ticks.
			assertLines(TestHost.run("captainclark_config " + times.get(i) + " " + (61 + i), "captainclark_config " + times.get(i)),
					times.get(i) + " set to " + (61 + i) + "s (" + (61 + i) * 20 + " ticks).", times.get(i) + " = " + (61 + i) + "s (" + (61 + i) * 20 + " ticks)");
			assertEquals((61 + i) * 20, values.get(i).get(), times.get(i));
		}
		for (String key : List.of("respawnDelayTicks = 1220", "randomNoiseIntervalTicks = 1240", "grabCooldownTicks = 1260", "intervalTicks = 1280", "durationTicks = 1300")) {
			assertTrue(configFile().contains(key), key);
		}

		// spawns_more_frequent sets the spawn timer to 60 s, replacing the 1220 ticks set above;
		// the two checks after it show that both delays now hold 1200.
		assertLines(TestHost.run("time set 18000", "captainclark_config christmas_timer 30", "captainclark_config christmas_timer", "captainclark_config christmas_timer now",
				"captainclark_config spawns_more_frequent"), "Christmas event timer set to 30s (600 ticks).", "Christmas event timer: 30s (600 ticks).",
				"Christmas event scheduled for the next nighttime event check.", "Spawn timer set to 60s (1200 ticks).", "Cap'n Clark spawns are now more frequent: 60s.");
		assertTrue(configFile().contains("respawnDelayTicks = 1200"));
		assertEquals(1200, CapnConfig.FIRST_SPAWN_DELAY_TICKS.get());
	}

	@Test
	void c_christmastreeSetsTheEventTimer() {
		// christmas_event is switched back on first, since test b left it false. Then "ticks 40"
		// reads back as 2 s and reads active once 60 night ticks have passed.
		assertLines(TestHost.run("captainclark_config christmas_event true", "time set 18000", "christmastree timer-spawn 30", "christmastree timer-spawn ticks 40", "christmastree timer-spawn", "tick 60",
				"christmastree timer-spawn", "christmastree timer-spawn now"), "Christmas event timer set to 30s (600 ticks).", "Christmas event timer set to 2s (40 ticks).",
				"Christmas event timer: 2s (40 ticks).", "Christmas event timer: active now.", "Christmas event scheduled for the next nighttime event check.");
	}

	@Test
	void d_commandsNeedPermission2AndCheckTheirRanges() {
		for (String command : List.of("capnclark timer-spawn", "captainclark_config", "christmastree timer-spawn")) {
			int before = TestHost.log().size();
			// At permission level 1 each root is unknown to the sender.
			server.command(command, new CommandSourceStack(1, server.m_129783_()));
			assertEquals("[chat] Unknown or incomplete command, see below for error", TestHost.log().get(before));
			server.command(command, new CommandSourceStack(2, server.m_129783_()));
			// The level-1 attempt logs two lines, the error and its pointer, so the level-2 reply
			// is expected two entries after the starting size.
			assertTrue(TestHost.log().get(before + 2).matches("\\[chat] (Spawn|Captain|Christmas).*"), command);
		}
		// A value over the bound is rejected by the argument parser, which reports the limit and
		// points at the bad input.
		assertLines(TestHost.run("capnclark timer-spawn 5000"), "Integer must not be more than 1200, found 5000", "...mer-spawn 5000<--[HERE]");
		// Pairs of a command and the expected fragment of its error; for each setting the seconds
		// and ticks bounds differ by the factor of 20, for example 1200 s and 24000 ticks.
		String[] cases = {"capnclark timer-spawn 0", "less than 1, found 0", "capnclark timer-spawn ticks 19", "less than 20, found 19",
				"capnclark timer-spawn ticks 24001", "more than 24000", "capnclark noise-spawningtime 3601", "more than 3600,",
				"capnclark noise-spawningtime ticks 72001", "more than 72000", "captainclark_config spawn_frequency 3601", "more than 3600,",
				"captainclark_config christmas_interval 59", "less than 60,", "captainclark_config christmas_duration 1201", "more than 1200,",
				"captainclark_config christmas_timer 12001", "more than 12000,", "christmastree timer-spawn 12001", "more than 12000,",
				"christmastree timer-spawn ticks 240001", "more than 240000,", "christmastree timer-spawn ticks 19", "less than 20,"};
		for (int i = 0; i < cases.length; i += 2) {
			assertTrue(TestHost.run(cases[i]).get(0).contains("Integer must not be " + cases[i + 1]), cases[i]);
		}
	}
}
