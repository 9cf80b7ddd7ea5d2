/*
 * Runs a night-time event in the overworld: on a schedule, a tree block, up to four corpse blocks
 * and one entity are placed near a randomly chosen player, kept for a configured duration, then
 * removed. Forge calls onServerTick every tick, and tickLevel, working once per second, either
 * advances a running event or tries to start one through chooseTarget, findEventPos and
 * startEvent. A running event keeps its entity aimed at players near the tree, and when its time
 * runs out cleanup removes what it placed. All state sits in a static map from dimension key to
 * EventState, which the public query and reschedule methods share and which is emptied when the
 * server stops.
 */
package com.evtenia.capnclarks.world;

import com.evtenia.capnclarks.CapnClarks;
import com.evtenia.capnclarks.config.CapnConfig;
import com.evtenia.capnclarks.entity.RedheadedStillLifeEntity;
import com.evtenia.capnclarks.registry.ModBlocks;
import com.evtenia.capnclarks.registry.ModEntityTypes;
import com.evtenia.capnclarks.world.block.entity.ChristmasTreeBlockEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = CapnClarks.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ChristmasTreeEventManager {
    /**
     * Night bounds within the 24,000-tick day, start inclusive and end exclusive, so night lasts
     * 10,000 ticks.
     */
    private static final long NIGHT_START = 13_000L;
    private static final long NIGHT_END = 23_000L;
    /**
     * Entries are created lazily by computeIfAbsent and removed only by the clear in
     * onServerStopping.
     */
    private static final Map<String, EventState> STATES = new HashMap<>();

    private ChristmasTreeEventManager() {
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Handling one phase keeps the work to once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // Every level is visited so that turning the event off ends a running event wherever it
        // is, even though tickLevel itself acts only on the overworld.
        for (ServerLevel level : event.getServer().m_129785_()) {
            // The config value is read on each pass, so toggling it takes effect on the next tick.
            if (CapnConfig.CHRISTMAS_EVENT_ENABLED.get()) {
                tickLevel(level);
            } else {
                // Switching the event off ends a running one, so its blocks and entity don't stay.
                endActiveEvent(level);
            }
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // States live only in memory: a running event is cleaned up before the world is saved,
        // and the next server or world starts without the old positions and times.
        for (ServerLevel level : event.getServer().m_129785_()) {
            endActiveEvent(level);
        }
        // Cleared only after the loop, because endActiveEvent needs the states to find what to
        // remove.
        STATES.clear();
    }

    private static void endActiveEvent(ServerLevel level) {
        // A plain get creates no state for levels that never had one.
        EventState state = STATES.get(key(level));
        if (state != null && state.active) {
            cleanup(level, state);
        }
    }

    private static void tickLevel(ServerLevel level) {
        // Only the overworld runs the event, checked once per second
        if (level.m_46472_() != Level.f_46428_ || level.m_46467_() % 20 != 0) {
            return;
        }

        // The first check in a level creates its state, so the first event is due one full
        // interval after that moment.
        EventState state = STATES.computeIfAbsent(key(level), ignored -> EventState.create(level));
        long gameTime = level.m_46467_();

        if (state.active) {
            // Checked only on multiples of 20 ticks, so cleanup happens at the first such tick at
            // or after endsAt, up to 19 ticks late.
            if (gameTime >= state.endsAt) {
                cleanup(level, state);
            } else {
                keepRedheadedTargeting(level, state);
            }
            return;
        }

        // Both the schedule and night are required; if no player qualifies or all 48 position
        // attempts fail, nothing changes and the attempt repeats a second later.
        if (gameTime >= state.nextEventAt && isNight(level.m_46468_())) {
            chooseTarget(level)
                    .flatMap(player -> findEventPos(level, player))
                    .ifPresent(pos -> startEvent(level, state, pos));
        }
    }

    /**
     * Returns -1 during an event. Otherwise it returns the ticks until both schedule and night
     * allow a start, e.g. due in 500 at time 12,000 gives 1,000, and due in 23,000 at time 1,000
     * (morning) gives 36,000.
     */
    public static int getTicksUntilNextEvent(ServerLevel level) {
        // Asking before any tick has run also creates the state and starts its schedule.
        EventState state = STATES.computeIfAbsent(key(level), ignored -> EventState.create(level));

        if (state.active) {
            return -1;
        }

        // An overdue schedule clamps to 0, so the answer is then just the wait for night.
        int scheduleRemaining = Math.max(0, (int) (state.nextEventAt - level.m_46467_()));

        // The start waits for the first night at or after the due time.
        long dueTime = level.m_46468_() + scheduleRemaining;
        if (isNight(dueTime)) {
            return scheduleRemaining;
        }

        return scheduleRemaining + ticksUntilNextNight(dueTime);
    }

    public static void rescheduleNextEvent(ServerLevel level, int delayTicks) {
        // A negative delay clamps to 0, making the event due at once (it still needs night).
        // During a running event this has no lasting effect, because cleanup overwrites
        // nextEventAt.
        STATES.computeIfAbsent(key(level), ignored -> EventState.create(level)).nextEventAt = level.m_46467_() + Math.max(0, delayTicks);
    }

    public static boolean isPlayerInsideAnyEvent(Player player) {
        // Players whose level is not a ServerLevel are never inside an event.
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return false;
        }

        EventState state = STATES.get(key(level));
        // The distance result is compared with the radius squared, e.g. radius 32 gives a limit of
        // 1,024.
        return state != null
                && state.active
                && state.treePos != null
                && player.m_20183_().m_123331_(state.treePos) <= CapnConfig.CHRISTMAS_EVENT_RADIUS.get() * CapnConfig.CHRISTMAS_EVENT_RADIUS.get();
    }

    private static void startEvent(ServerLevel level, EventState state, BlockPos pos) {
        long gameTime = level.m_46467_();

        // State is filled in before anything is placed so every block lands in placedBlocks and
        // the block entity and entity receive the final endsAt.
        state.active = true;
        state.treePos = pos.m_7949_();
        state.endsAt = gameTime + CapnConfig.CHRISTMAS_EVENT_DURATION_TICKS.get();
        state.placedBlocks.clear();

        placeEventBlock(level, state, pos, ModBlocks.CHRISTMAS_TREE_BLOCK.get().m_49966_());

        // The tree's block entity gets the same end time the manager uses for cleanup.
        if (level.m_7702_(pos) instanceof ChristmasTreeBlockEntity treeEntity) {
            treeEntity.setEventEndGameTime(state.endsAt);
        }

        placeCorpses(level, state, pos);
        spawnRedheaded(level, state, pos);
    }

    private static void placeCorpses(ServerLevel level, EventState state, BlockPos center) {
        int corpseCount = CapnConfig.CHRISTMAS_EVENT_CORPSE_COUNT.get();
        Direction[] directions = new Direction[]{Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};

        // At most one corpse per horizontal direction, four blocks from the tree
        for (int i = 0; i < corpseCount && i < directions.length; i++) {
            // Corpse count 2 gives north and east only, 0 gives none, and anything above 4 still
            // gives four.
            BlockPos roughPos = center.m_5484_(directions[i], 4);
            BlockPos pos = surfaceAt(level, roughPos);

            // A blocked spot is skipped rather than retried, so fewer corpses than configured can
            // appear.
            if (canPlaceEventBlock(level, pos)) {
                placeEventBlock(level, state, pos, ModBlocks.UNDERGROUND_CORPSE.get().m_49966_());
            }
        }
    }

    private static void spawnRedheaded(ServerLevel level, EventState state, BlockPos treePos) {
        RedheadedStillLifeEntity redheaded = ModEntityTypes.REDHEADED_STILL_LIFE.get().m_20615_(level);

        // With no entity, redheadedId stays null, so targeting does nothing and cleanup removes
        // only blocks.
        if (redheaded == null) {
            return;
        }

        BlockPos roughPos = treePos.m_122030_(5);
        BlockPos spawnPos = surfaceAt(level, roughPos);

        // Centred in the block with a random yaw between 0 and 360 degrees.
        redheaded.m_7678_(
                spawnPos.m_123341_() + 0.5D,
                spawnPos.m_123342_(),
                spawnPos.m_123343_() + 0.5D,
                level.f_46441_.m_188501_() * 360.0F,
                0.0F
        );

        // Bound before it joins the level, so it carries the tree position and end time from its
        // first tick.
        redheaded.bindToChristmasEvent(treePos, state.endsAt);
        redheaded.m_21530_();
        level.m_7967_(redheaded);

        // Only the UUID is kept; later ticks look the entity up again in the level.
        state.redheadedId = redheaded.m_20148_();
    }

    private static void keepRedheadedTargeting(ServerLevel level, EventState state) {
        if (state.redheadedId == null || state.treePos == null) {
            return;
        }

        Entity entity = level.m_8791_(state.redheadedId);

        // A missing or non-living entity is left alone; the event still runs until endsAt.
        if (!(entity instanceof RedheadedStillLifeEntity redheaded) || !redheaded.m_6084_()) {
            return;
        }

        // findAny takes some qualifying player, not the nearest, and this repeats every second, so
        // the target can switch between players.
        level.m_6907_()
                .stream()
                .filter(player -> !player.m_7500_())
                .filter(player -> !player.m_5833_())
                .filter(player -> player.m_20183_().m_123331_(state.treePos) <= CapnConfig.CHRISTMAS_EVENT_RADIUS.get() * CapnConfig.CHRISTMAS_EVENT_RADIUS.get())
                .findAny()
                .ifPresent(redheaded::m_6710_);
    }

    private static void cleanup(ServerLevel level, EventState state) {
        if (state.redheadedId != null) {
            Entity entity = level.m_8791_(state.redheadedId);

            // Only an entity of the event's type is removed, in case the id resolves to something
            // else.
            if (entity instanceof RedheadedStillLifeEntity) {
                entity.m_146870_();
            }
        }

        // Only remove blocks that are still the ones this event placed
        for (BlockPos pos : state.placedBlocks) {
            // A position is cleared only if it still holds one of the event's two block types, so
            // blocks players put there stay.
            if (level.m_8055_(pos).m_60713_(ModBlocks.CHRISTMAS_TREE_BLOCK.get())
                    || level.m_8055_(pos).m_60713_(ModBlocks.UNDERGROUND_CORPSE.get())) {
                level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
            }
        }

        state.active = false;
        state.treePos = null;
        state.redheadedId = null;
        state.placedBlocks.clear();
        // The next event is timed from when this one ends, not from when it started.
        state.nextEventAt = level.m_46467_() + CapnConfig.CHRISTMAS_EVENT_INTERVAL_TICKS.get();
    }

    private static void placeEventBlock(ServerLevel level, EventState state, BlockPos pos, BlockState blockState) {
        // Overwrites whatever is there; callers check canPlaceEventBlock first.
        level.m_7731_(pos, blockState, 3);
        state.placedBlocks.add(pos.m_7949_());
    }

    private static Optional<ServerPlayer> chooseTarget(ServerLevel level) {
        List<ServerPlayer> players = level.m_6907_()
                .stream()
                .filter(player -> !player.m_7500_())
                .filter(player -> !player.m_5833_())
                .toList();

        if (players.isEmpty()) {
            return Optional.empty();
        }

        // Each qualifying player is equally likely.
        return Optional.of(players.get(level.f_46441_.m_188503_(players.size())));
    }

    private static Optional<BlockPos> findEventPos(ServerLevel level, ServerPlayer player) {
        RandomSource random = level.f_46441_;

        // Try random points on a circle around the player
        for (int i = 0; i < 48; i++) {
            // Only the angle is random; every attempt uses the same configured distance from the
            // player.
            float angle = random.m_188501_() * (float) (Math.PI * 2.0D);
            int distance = CapnConfig.CHRISTMAS_EVENT_SPAWN_DISTANCE.get();
            int x = player.m_146903_() + Mth.m_14143_(Mth.m_14089_(angle) * distance);
            int z = player.m_146907_() + Mth.m_14143_(Mth.m_14031_(angle) * distance);
            // The player's Y is only a placeholder, since surfaceAt replaces it.
            BlockPos pos = surfaceAt(level, new BlockPos(x, player.m_146904_(), z));

            if (canPlaceEventBlock(level, pos)) {
                return Optional.of(pos);
            }
        }

        return Optional.empty();
    }

    private static BlockPos surfaceAt(ServerLevel level, BlockPos roughPos) {
        // Uses the heightmap that ignores leaves, so a spot under a tree canopy counts as the
        // ground below it.
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, roughPos.m_123341_(), roughPos.m_123343_());
        return new BlockPos(roughPos.m_123341_(), y, roughPos.m_123343_());
    }

    private static boolean canPlaceEventBlock(ServerLevel level, BlockPos pos) {
        // The spot must pass all four checks: the two level checks, an air block there and a block
        // below whose upward face passes the last check.
        return level.m_6857_().m_61937_(pos)
                && level.m_46805_(pos)
                && level.m_8055_(pos).m_60795_()
                && level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP);
    }

    private static boolean isNight(long dayTime) {
        // Day time 37,000 reduces to 13,000, which counts as night.
        long time = dayTime % 24_000L;
        return time >= NIGHT_START && time < NIGHT_END;
    }

    private static int ticksUntilNextNight(long dayTime) {
        long time = dayTime % 24_000L;

        // At 1,000 this gives 12,000; at 23,500 it gives 24,000 − 23,500 + 13,000 = 13,500.
        if (time < NIGHT_START) {
            return (int) (NIGHT_START - time);
        }

        return (int) (24_000L - time + NIGHT_START);
    }

    private static String key(ServerLevel level) {
        // The dimension's id as text, so each dimension has one state.
        return level.m_46472_().m_135782_().toString();
    }

    private static final class EventState {
        /**
         * Game time at which the next event may start, once night allows.
         */
        private long nextEventAt;
        private boolean active;
        private long endsAt;
        private BlockPos treePos;
        private UUID redheadedId;
        /**
         * Every position this event placed, read by cleanup to decide what to remove.
         */
        private final List<BlockPos> placedBlocks = new ArrayList<>();

        private static EventState create(ServerLevel level) {
            EventState state = new EventState();
            // A new state starts inactive with its first event one interval away.
            state.nextEventAt = level.m_46467_() + CapnConfig.CHRISTMAS_EVENT_INTERVAL_TICKS.get();
            return state;
        }
    }
}
