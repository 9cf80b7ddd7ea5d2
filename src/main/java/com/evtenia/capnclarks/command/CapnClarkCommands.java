/*
 * Registers three operator command trees when the command registration event fires: one for the
 * spawn and noise timers, one for configuration values, and one for the Christmas tree event
 * timer. Every setter follows the same path. It writes the ForgeConfigSpec value, saves the spec,
 * then pushes the new delay into live state through PirateClarkNightSpawner,
 * ChristmasTreeEventManager or the loaded PirateClarkEntity instances. Durations are typed in
 * seconds or ticks but are always stored as ticks. A negative reading from a live timer means the
 * spawn or event is running now.
 */
package com.evtenia.capnclarks.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.evtenia.capnclarks.CapnClarks;
import com.evtenia.capnclarks.config.CapnConfig;
import com.evtenia.capnclarks.entity.PirateClarkEntity;
import com.evtenia.capnclarks.registry.ModEntityTypes;
import com.evtenia.capnclarks.world.ChristmasTreeEventManager;
import com.evtenia.capnclarks.world.PirateClarkNightSpawner;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = CapnClarks.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CapnClarkCommands {
    /**
     * The conversion factor for every seconds-to-ticks setter and for formatTicks, so the seconds
     * and ticks ranges below stay in step: 1200 seconds is 24000 ticks.
     */
    private static final int TICKS_PER_SECOND = 20;

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        dispatcher.register(legacyRoot());
        dispatcher.register(configRoot());
        dispatcher.register(christmasTreeRoot());
    }

    /**
     * With no argument, timer-spawn and noise-spawningtime only report. The seconds and ticks
     * forms cover the same span: 1..1200 s matches 20..24000 ticks, and 1..3600 s matches
     * 20..72000 ticks.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> legacyRoot() {
        return Commands.m_82127_("capnclark")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("timer-spawn")
                        .executes(context -> showSpawnTimer(context.getSource()))
                        .then(Commands.m_82127_("now").executes(context -> forceNextSpawn(context.getSource())))
                        .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(1, 1200))
                                .executes(context -> setSpawnTimerSeconds(
                                        context.getSource(),
                                        IntegerArgumentType.getInteger(context, "seconds")
                                )))
                        .then(Commands.m_82127_("ticks")
                                .then(Commands.m_82129_("ticks", IntegerArgumentType.integer(TICKS_PER_SECOND, 24000))
                                        .executes(context -> setSpawnTimerTicks(
                                                context.getSource(),
                                                IntegerArgumentType.getInteger(context, "ticks")
                                        )))))
                .then(Commands.m_82127_("noise-spawningtime")
                        .executes(context -> showNoiseTimer(context.getSource()))
                        .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(1, 3600))
                                .executes(context -> setNoiseTimerSeconds(
                                        context.getSource(),
                                        IntegerArgumentType.getInteger(context, "seconds")
                                )))
                        .then(Commands.m_82127_("ticks")
                                .then(Commands.m_82129_("ticks", IntegerArgumentType.integer(TICKS_PER_SECOND, 60 * 60 * TICKS_PER_SECOND))
                                        .executes(context -> setNoiseTimerTicks(
                                                context.getSource(),
                                                IntegerArgumentType.getInteger(context, "ticks")
                                        )))));
    }

    /**
     * The bare command prints a summary. Each toggle or seconds node reads or writes one config
     * value. All secondsConfig bounds are given in seconds, so christmas_interval accepts
     * 60..12000 seconds, stored as 1200..240000 ticks.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> configRoot() {
        return Commands.m_82127_("captainclark_config")
                .requires(source -> source.m_6761_(2))
                .executes(context -> showConfig(context.getSource()))
                .then(booleanToggle("night_spawns", CapnConfig.ENABLE_NIGHT_CYCLE))
                .then(booleanToggle("break_blocks", CapnConfig.BREAK_BLOCKS))
                .then(booleanToggle("grab", CapnConfig.GRAB_ENABLED))
                .then(booleanToggle("wall_climbing", CapnConfig.WALL_CLIMBING))
                .then(booleanToggle("avoid_traps", CapnConfig.AVOID_TRAPS))
                .then(booleanToggle("cave_man_poster", CapnConfig.CAVE_MAN_POSTER_ENABLED))
                .then(booleanToggle("christmas_event", CapnConfig.CHRISTMAS_EVENT_ENABLED))
                .then(booleanToggle("main_menu", CapnConfig.MAIN_MENU_REPLACEMENT_ENABLED))
                .then(booleanToggle("intro", CapnConfig.INTRO_ENABLED))
                .then(booleanToggle("first_join_video", CapnConfig.FIRST_JOIN_VIDEO_ENABLED))
                .then(secondsConfig("spawn_frequency", CapnConfig.RESPAWN_DELAY_TICKS, 1, 3600, CapnClarkCommands::afterSpawnFrequencyChanged))
                .then(secondsConfig("random_noise", CapnConfig.RANDOM_NOISE_INTERVAL_TICKS, 1, 3600, CapnClarkCommands::afterNoiseChanged))
                .then(secondsConfig("grab_cooldown", CapnConfig.GRAB_COOLDOWN_TICKS, 1, 3600, null))
                .then(secondsConfig("christmas_interval", CapnConfig.CHRISTMAS_EVENT_INTERVAL_TICKS, 60, 600 * TICKS_PER_SECOND, null))
                .then(secondsConfig("christmas_duration", CapnConfig.CHRISTMAS_EVENT_DURATION_TICKS, 10, 60 * TICKS_PER_SECOND, null))
                .then(Commands.m_82127_("christmas_timer")
                        .executes(context -> showChristmasTimer(context.getSource()))
                        .then(Commands.m_82127_("now").executes(context -> forceChristmasEvent(context.getSource())))
                        .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(1, 600 * TICKS_PER_SECOND))
                                .executes(context -> setChristmasTimerSeconds(
                                        context.getSource(),
                                        IntegerArgumentType.getInteger(context, "seconds")
                                ))))
                .then(Commands.m_82127_("spawns_more_frequent")
                        .executes(context -> {
                            // Reusing setSpawnTimerTicks with 1200 ticks also updates both delay
                            // configs and the live schedule, and sends that method's own message
                            // before this one.
                            setSpawnTimerTicks(context.getSource(), 60 * TICKS_PER_SECOND);
                            context.getSource().m_288197_(() -> Component.m_237113_("Cap'n Clark spawns are now more frequent: 60s."), true);
                            // Returns the 60 s delay in ticks, matching what setSpawnTimerTicks
                            // returns.
                            return 60 * TICKS_PER_SECOND;
                        }));
    }

    /**
     * These nodes only move the live event schedule through ChristmasTreeEventManager and never
     * write or save config. The seconds bound 1..12000 reaches the same 240000-tick ceiling as the
     * ticks form.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> christmasTreeRoot() {
        return Commands.m_82127_("christmastree")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("timer-spawn")
                        .executes(context -> showChristmasTimer(context.getSource()))
                        .then(Commands.m_82127_("now").executes(context -> forceChristmasEvent(context.getSource())))
                        .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(1, 600 * TICKS_PER_SECOND))
                                .executes(context -> setChristmasTimerSeconds(
                                        context.getSource(),
                                        IntegerArgumentType.getInteger(context, "seconds")
                                )))
                        .then(Commands.m_82127_("ticks")
                                .then(Commands.m_82129_("ticks", IntegerArgumentType.integer(TICKS_PER_SECOND, 240000))
                                        .executes(context -> setChristmasTimerTicks(
                                                context.getSource(),
                                                IntegerArgumentType.getInteger(context, "ticks")
                                        )))));
    }

    /**
     * The same name labels both the literal node and the feedback text. The command result is 1 or
     * 0 according to the boolean, whether it is read or written.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> booleanToggle(String name, ForgeConfigSpec.BooleanValue value) {
        return Commands.m_82127_(name)
                .executes(context -> showBoolean(context.getSource(), name, value))
                .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                        .executes(context -> setBoolean(context.getSource(), name, value, BoolArgumentType.getBool(context, "enabled"))));
    }

    /**
     * The bounds min and max are in seconds and the stored value is in ticks. The order is set,
     * save, optional hook, then message, so the hook already sees the new config. For example,
     * spawn_frequency 90 stores 1800 ticks and reschedules the spawn to 1800 ticks unless a Clark
     * is active.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> secondsConfig(
            String name,
            ForgeConfigSpec.IntValue value,
            int min,
            int max,
            ConfigAfterSet afterSet
    ) {
        return Commands.m_82127_(name)
                .executes(context -> showIntSeconds(context.getSource(), name, value))
                .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(min, max))
                        .executes(context -> {
                            // The largest bound passed in is 12000 seconds, which gives 240000
                            // ticks, far inside int range.
                            int ticks = IntegerArgumentType.getInteger(context, "seconds") * TICKS_PER_SECOND;
                            value.set(ticks);
                            saveConfig();
                            // The three configs registered with a null hook change only the stored
                            // value; running entities and schedules pick it up whenever they next
                            // read the config.
                            if (afterSet != null) {
                                afterSet.run(context.getSource(), ticks);
                            }
                            context.getSource().m_288197_(() -> Component.m_237113_(name + " set to " + formatTicks(ticks) + "."), true);
                            return ticks;
                        }));
    }

    private static int showConfig(CommandSourceStack source) {
        // Both timers are read from the level of the command source, so the summary describes that
        // level alone.
        int spawnTicks = PirateClarkNightSpawner.getTicksUntilNextSpawn(source.m_81372_());
        int christmasTicks = ChristmasTreeEventManager.getTicksUntilNextEvent(source.m_81372_());
        source.m_288197_(() -> Component.m_237113_("Captain Clark config: "
                + "night_spawns=" + CapnConfig.ENABLE_NIGHT_CYCLE.get()
                + ", break_blocks=" + CapnConfig.BREAK_BLOCKS.get()
                + ", grab=" + CapnConfig.GRAB_ENABLED.get()
                + ", christmas_event=" + CapnConfig.CHRISTMAS_EVENT_ENABLED.get()
                + ", next_spawn=" + formatActiveTimer(spawnTicks)
                + ", next_christmas_event=" + formatActiveTimer(christmasTicks) + "."), false);
        // The summary shows only four of the boolean settings plus the two live timers.
        return 1;
    }

    private static int showBoolean(CommandSourceStack source, String name, ForgeConfigSpec.BooleanValue value) {
        source.m_288197_(() -> Component.m_237113_(name + " = " + value.get()), false);
        // The boolean is read a second time for the return value; the message lambda reads it on
        // its own.
        return value.get() ? 1 : 0;
    }

    private static int setBoolean(CommandSourceStack source, String name, ForgeConfigSpec.BooleanValue value, boolean enabled) {
        value.set(enabled);
        saveConfig();
        source.m_288197_(() -> Component.m_237113_(name + " set to " + enabled + "."), true);
        return enabled ? 1 : 0;
    }

    /**
     * The message shows seconds and ticks, but the command result is the raw tick count.
     */
    private static int showIntSeconds(CommandSourceStack source, String name, ForgeConfigSpec.IntValue value) {
        source.m_288197_(() -> Component.m_237113_(name + " = " + formatTicks(value.get())), false);
        return value.get();
    }

    private static int showSpawnTimer(CommandSourceStack source) {
        ServerLevel level = source.m_81372_();
        int configuredTicks = CapnConfig.RESPAWN_DELAY_TICKS.get();
        int nextTicks = PirateClarkNightSpawner.getTicksUntilNextSpawn(level);
        // A negative count from the spawner means a Clark is active, so the message names no
        // countdown in that case.
        String next = nextTicks < 0
                ? "Cap'n Clark is active now"
                : "next spawn in " + formatTicks(nextTicks);
        source.m_288197_(() -> Component.m_237113_("Spawn timer: " + next + ". Configured cycle: " + formatTicks(configuredTicks) + "."), false);
        // The return value is clamped so an active Clark gives a result of 0 instead of a negative
        // count.
        return Math.max(0, nextTicks);
    }

    private static int setSpawnTimerSeconds(CommandSourceStack source, int seconds) {
        return setSpawnTimerTicks(source, seconds * TICKS_PER_SECOND);
    }

    /**
     * The first-spawn delay and the respawn delay are both set to the same value, then the live
     * schedule is moved through afterSpawnFrequencyChanged.
     */
    private static int setSpawnTimerTicks(CommandSourceStack source, int ticks) {
        CapnConfig.FIRST_SPAWN_DELAY_TICKS.set(ticks);
        CapnConfig.RESPAWN_DELAY_TICKS.set(ticks);
        saveConfig();
        afterSpawnFrequencyChanged(source, ticks);
        source.m_288197_(() -> Component.m_237113_("Spawn timer set to " + formatTicks(ticks) + "."), true);
        return ticks;
    }

    private static int forceNextSpawn(CommandSourceStack source) {
        // A delay of 0 is scheduled even while a Clark is active, unlike the guarded reschedule in
        // afterSpawnFrequencyChanged; the message says the spawn waits for the next nighttime
        // check.
        PirateClarkNightSpawner.rescheduleNextSpawn(source.m_81372_(), 0);
        source.m_288197_(() -> Component.m_237113_("Next Cap'n Clark spawn scheduled for the next nighttime spawn check."), true);
        return 0;
    }

    /**
     * This reads the configured interval, not any entity's running countdown.
     */
    private static int showNoiseTimer(CommandSourceStack source) {
        int ticks = CapnConfig.RANDOM_NOISE_INTERVAL_TICKS.get();
        source.m_288197_(() -> Component.m_237113_("Random noise timer: " + formatTicks(ticks) + "."), false);
        return ticks;
    }

    private static int setNoiseTimerSeconds(CommandSourceStack source, int seconds) {
        return setNoiseTimerTicks(source, seconds * TICKS_PER_SECOND);
    }

    private static int setNoiseTimerTicks(CommandSourceStack source, int ticks) {
        CapnConfig.RANDOM_NOISE_INTERVAL_TICKS.set(ticks);
        saveConfig();
        // Each loaded Clark restarts its noise countdown with the new interval, so the change
        // takes effect without waiting for the old interval to run out.
        afterNoiseChanged(source, ticks);
        source.m_288197_(() -> Component.m_237113_("Random noise timer set to " + formatTicks(ticks) + "."), true);
        return ticks;
    }

    private static int showChristmasTimer(CommandSourceStack source) {
        int nextTicks = ChristmasTreeEventManager.getTicksUntilNextEvent(source.m_81372_());
        source.m_288197_(() -> Component.m_237113_("Christmas event timer: " + formatActiveTimer(nextTicks) + "."), false);
        // This is clamped the same way as showSpawnTimer, so an event in progress returns 0.
        return Math.max(0, nextTicks);
    }

    private static int setChristmasTimerSeconds(CommandSourceStack source, int seconds) {
        return setChristmasTimerTicks(source, seconds * TICKS_PER_SECOND);
    }

    private static int setChristmasTimerTicks(CommandSourceStack source, int ticks) {
        // Only the live schedule changes. CHRISTMAS_EVENT_INTERVAL_TICKS keeps its value, so this
        // override lasts only until the manager next uses the configured interval.
        ChristmasTreeEventManager.rescheduleNextEvent(source.m_81372_(), ticks);
        source.m_288197_(() -> Component.m_237113_("Christmas event timer set to " + formatTicks(ticks) + "."), true);
        return ticks;
    }

    private static int forceChristmasEvent(CommandSourceStack source) {
        // A delay of 0 lets the event start at the manager's next nighttime check, not at once.
        ChristmasTreeEventManager.rescheduleNextEvent(source.m_81372_(), 0);
        source.m_288197_(() -> Component.m_237113_("Christmas event scheduled for the next nighttime event check."), true);
        return 0;
    }

    /**
     * The reschedule is skipped while a Clark is active, so the current encounter keeps its timing
     * and the saved delay is used once the manager schedules again.
     */
    private static void afterSpawnFrequencyChanged(CommandSourceStack source, int ticks) {
        if (!PirateClarkNightSpawner.hasActiveClark(source.m_81372_())) {
            PirateClarkNightSpawner.rescheduleNextSpawn(source.m_81372_(), ticks);
        }
    }

    private static void afterNoiseChanged(CommandSourceStack source, int ticks) {
        // The filter accepts every entity of the Clark type in the source's level, so all loaded
        // Clarks there are updated.
        for (PirateClarkEntity clark : source.m_81372_().m_143280_(ModEntityTypes.PIRATE_CLARK.get(), entity -> true)) {
            clark.resetRandomNoiseTimer(ticks);
        }
    }

    private static String formatActiveTimer(int ticks) {
        // Negative values mean the spawn or event is running, matching the convention used by
        // showSpawnTimer.
        return ticks < 0 ? "active now" : formatTicks(ticks);
    }

    private static String formatTicks(int ticks) {
        // Integer division truncates the seconds: 30 ticks gives "1s (30 ticks)".
        int seconds = ticks / TICKS_PER_SECOND;
        return seconds + "s (" + ticks + " ticks)";
    }

    private static void saveConfig() {
        // If saving throws IllegalStateException, the value stays set in memory and the caller
        // still reports success, but the file is not written.
        try {
            CapnConfig.SPEC.save();
        } catch (IllegalStateException ignored) {
        }
    }

    @FunctionalInterface
    private interface ConfigAfterSet {
        void run(CommandSourceStack source, int ticks);
    }

    /**
     * The class exposes only static handlers and is never instantiated.
     */
    private CapnClarkCommands() {
    }
}
