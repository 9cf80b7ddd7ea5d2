/*
 * Runs a night-time spawn cycle for one level. At the end phase of each server tick, and only when
 * m_46467_ is a multiple of 20, it warns a randomly chosen player with a sound and then spawns a
 * single PirateClarkEntity near them. It removes that Clark after a configured chase time and
 * schedules the next spawn after a respawn delay. The schedule for each level is kept in the
 * static STATES map; it is dropped when night ends and rebuilt on the first tick of the next
 * night. getTicksUntilNextSpawn, rescheduleNextSpawn and hasActiveClark read or change that same
 * state from outside.
 */
package com.evtenia.capnclarks.world;

import com.evtenia.capnclarks.CapnClarks;
import com.evtenia.capnclarks.config.CapnConfig;
import com.evtenia.capnclarks.entity.PirateClarkEntity;
import com.evtenia.capnclarks.entity.ai.AvoidDangerGoal;
import com.evtenia.capnclarks.registry.ModEntityTypes;
import com.evtenia.capnclarks.registry.ModSounds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = CapnClarks.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PirateClarkNightSpawner {
    /**
     * The night window within each 24000-tick cycle of m_46468_ runs from 13000 inclusive to 23000
     * exclusive.
     */
    private static final long NIGHT_START = 13000L;
    private static final long NIGHT_END = 23000L;
    /**
     * Keyed by the level's dimension key string. tickLevel keeps an entry only while its level is
     * in the night window, but rescheduleNextSpawn can create one at any time.
     */
    private static final Map<String, CycleState> STATES = new HashMap<>();

    private PirateClarkNightSpawner() {
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Skipping the START phase handles each server tick once. While ENABLE_NIGHT_CYCLE is
        // false, stored state is left untouched.
        if (event.phase != TickEvent.Phase.END || !CapnConfig.ENABLE_NIGHT_CYCLE.get()) {
            return;
        }

        for (ServerLevel level : event.getServer().m_129785_()) {
            tickLevel(level);
        }
    }

    private static void tickLevel(ServerLevel level) {
        // Only the overworld, checked once per second.
        if (level.m_46472_() != Level.f_46428_ || level.m_46467_() % 20L != 0L) {
            return;
        }

        String levelKey = level.m_46472_().m_135782_().toString();
        // Leaving night clears the schedule, so the next night starts again from
        // FIRST_SPAWN_DELAY_TICKS.
        if (!isNight(level)) {
            STATES.remove(levelKey);
            return;
        }

        // The first night check seeds the schedule. For example, if m_46468_ % 24000 is 13500 and
        // the first-spawn delay is 600, then 500 ticks have passed and the spawn is due 100 ticks
        // from now.
        CycleState state = STATES.computeIfAbsent(levelKey, ignored -> CycleState.fromCurrentNight(level));
        long now = level.m_46467_();

        if (state.activeEntity != null) {
            Entity existing = level.m_8791_(state.activeEntity);
            // A live tracked Clark either times out or keeps chasing; in both cases this check
            // spawns nothing.
            if (existing instanceof PirateClarkEntity existingClark && existingClark.m_6084_()) {
                // activeSince holds the m_46467_ value stored at spawn, so this compares elapsed
                // chase ticks with CHASE_DURATION_TICKS.
                if (now - state.activeSince >= CapnConfig.CHASE_DURATION_TICKS.get()) {
                    level.m_5594_(null, existingClark.m_20183_(), ModSounds.DISSAPEAR.get(), SoundSource.HOSTILE, 3.0F, 1.0F);
                    existingClark.m_146870_();
                    state.activeEntity = null;
                    state.nextSpawnAt = now + CapnConfig.RESPAWN_DELAY_TICKS.get();
                    // warningAt is clamped to now. A lead longer than the respawn delay (for
                    // example a delay of 400 with a lead of 600) therefore gives warningAt = now,
                    // and the warning plays on the next check.
                    state.warningAt = Math.max(now, state.nextSpawnAt - CapnConfig.WARNING_SOUND_LEAD_TICKS.get());
                    state.warningPlayed = false;
                    return;
                } else {
                    if (existingClark.m_5448_() == null) {
                        // A Clark with no target is given a random eligible player; if no player
                        // is eligible, nothing changes.
                        chooseTarget(level).ifPresent(existingClark::m_6710_);
                    }
                    return;
                }
            } else {
                // The stored UUID no longer resolves to a live Clark, so the respawn delay starts
                // now and execution falls through. With a zero delay, a new Clark can spawn on
                // this same check.
                state.activeEntity = null;
                state.nextSpawnAt = now + CapnConfig.RESPAWN_DELAY_TICKS.get();
                state.warningAt = Math.max(now, state.nextSpawnAt - CapnConfig.WARNING_SOUND_LEAD_TICKS.get());
                state.warningPlayed = false;
            }
        }

        // With no eligible player, neither the warning nor the spawn happens; a spawn that is
        // already due simply stays due.
        Optional<ServerPlayer> targetPlayer = chooseTarget(level);
        if (targetPlayer.isEmpty()) {
            return;
        }

        // The warning plays at most once per scheduled spawn, at the chosen player's position.
        if (!state.warningPlayed && now >= state.warningAt) {
            level.m_5594_(null, targetPlayer.get().m_20183_(), ModSounds.BEFORE_APPEARING.get(), SoundSource.HOSTILE, 2.8F, 1.0F);
            state.warningPlayed = true;
        }

        // If spawnClark finds no position, the state is left unchanged and the attempt repeats 20
        // ticks later.
        if (now >= state.nextSpawnAt) {
            spawnClark(level, targetPlayer.get())
                    .ifPresent(entity -> {
                        state.activeEntity = entity.m_20148_();
                        state.activeSince = now;
                        state.warningPlayed = false;
                    });
        }
    }

    /**
     * Outside night, this returns the time until night plus the first-spawn delay and ignores any
     * rescheduled value; for example, at time 12000 with a 600-tick delay it returns 1000 + 600 =
     * 1600. It returns -1 while a live Clark is tracked, and otherwise the remaining ticks,
     * floored at zero.
     */
    public static int getTicksUntilNextSpawn(ServerLevel level) {
        if (!isNight(level)) {
            return ticksUntilNextNight(level) + CapnConfig.FIRST_SPAWN_DELAY_TICKS.get();
        }

        // Creates this night's state if tickLevel has not done so yet, so the answer matches what
        // the next check will use.
        ensureNightState(level);
        CycleState state = STATES.get(level.m_46472_().m_135782_().toString());
        if (state == null) {
            return CapnConfig.FIRST_SPAWN_DELAY_TICKS.get();
        }
        Entity activeEntity = state.activeEntity == null ? null : level.m_8791_(state.activeEntity);
        if (activeEntity instanceof PirateClarkEntity activeClark && activeClark.m_6084_()) {
            return -1;
        }
        return Math.max(0, (int) (state.nextSpawnAt - level.m_46467_()));
    }

    /**
     * Negative delays are clamped to zero and the warning is re-armed; a tracked Clark is left as
     * it is. Outside night, tickLevel removes this entry at its next check.
     */
    public static void rescheduleNextSpawn(ServerLevel level, int delayTicks) {
        CycleState state = STATES.computeIfAbsent(level.m_46472_().m_135782_().toString(), ignored -> new CycleState());
        long now = level.m_46467_();
        state.nextSpawnAt = now + Math.max(0, delayTicks);
        state.warningAt = Math.max(now, state.nextSpawnAt - CapnConfig.WARNING_SOUND_LEAD_TICKS.get());
        state.warningPlayed = false;
    }

    /**
     * Reads only the state already stored and never creates an entry.
     */
    public static boolean hasActiveClark(ServerLevel level) {
        CycleState state = STATES.get(level.m_46472_().m_135782_().toString());
        if (state == null || state.activeEntity == null) {
            return false;
        }
        Entity activeEntity = level.m_8791_(state.activeEntity);
        return activeEntity instanceof PirateClarkEntity activeClark && activeClark.m_6084_();
    }

    private static void ensureNightState(ServerLevel level) {
        if (!isNight(level)) {
            return;
        }

        STATES.computeIfAbsent(level.m_46472_().m_135782_().toString(), ignored -> CycleState.fromCurrentNight(level));
    }

    /**
     * Returns empty without spawning anything when no valid position exists or the entity type
     * yields null.
     */
    private static Optional<PirateClarkEntity> spawnClark(ServerLevel level, ServerPlayer player) {
        Optional<BlockPos> spawnPos = findSpawnPos(level, player);
        if (spawnPos.isEmpty()) {
            return Optional.empty();
        }

        PirateClarkEntity clark = ModEntityTypes.PIRATE_CLARK.get().m_20615_(level);
        if (clark == null) {
            return Optional.empty();
        }

        BlockPos pos = spawnPos.get();
        // The entity is centred on the block, with its yaw set to the player's m_146908_ plus 180
        // degrees and passed through Mth.m_14177_.
        clark.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, Mth.m_14177_(player.m_146908_() + 180.0F), 0.0F);
        clark.m_6710_(player);
        clark.m_21530_();
        // The target is set before the entity is added to the level and the intro starts
        // afterwards; the appear sound then plays at the spawn block.
        level.m_7967_(clark);
        clark.startAppearanceIntro(player, CapnConfig.APPEARANCE_STARE_TICKS.get());
        level.m_5594_(null, pos, ModSounds.APPEAR.get(), SoundSource.HOSTILE, 3.2F, 1.0F);

        return Optional.of(clark);
    }

    /**
     * Picks uniformly among players that pass both filters, using the level's random source.
     */
    private static Optional<ServerPlayer> chooseTarget(ServerLevel level) {
        List<ServerPlayer> players = level.m_6907_().stream()
                .filter(player -> !player.m_7500_())
                .filter(player -> !player.m_5833_())
                .toList();
        if (players.isEmpty()) {
            return Optional.empty();
        }
        return Optional.of(players.get(level.f_46441_.m_188503_(players.size())));
    }

    /**
     * Tries up to 48 random angles on a circle of SPAWN_DISTANCE_BLOCKS around the player, placing
     * each candidate at the MOTION_BLOCKING_NO_LEAVES height of its column.
     */
    private static Optional<BlockPos> findSpawnPos(ServerLevel level, ServerPlayer player) {
        RandomSource random = level.f_46441_;
        for (int i = 0; i < 48; i++) {
            float angle = random.m_188501_() * ((float) Math.PI * 2.0F);
            int distance = CapnConfig.SPAWN_DISTANCE_BLOCKS.get();
            int x = player.m_146903_() + Mth.m_14143_(Mth.m_14089_(angle) * distance);
            int z = player.m_146907_() + Mth.m_14143_(Mth.m_14031_(angle) * distance);
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, y, z);
            if (isValidSpawn(level, pos)) {
                return Optional.of(pos);
            }
        }

        // Fall back to a spot behind the player.
        Vec3 fallback = player.m_20182_().m_82546_(player.m_20154_().m_82490_(CapnConfig.SPAWN_DISTANCE_BLOCKS.get()));
        // The fallback point is the player's position minus their m_20154_ vector scaled by the
        // spawn distance, raised to the heightmap surface.
        BlockPos fallbackPos = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, BlockPos.m_274446_(fallback));
        if (isValidSpawn(level, fallbackPos)) {
            return Optional.of(fallbackPos);
        }

        return Optional.empty();
    }

    /**
     * A position is accepted only if every check holds: it passes the border check, the m_46805_
     * check and an m_46803_ value of at most 7; the block below passes m_60783_ for its UP face;
     * the block at pos and the one above both pass m_83281_; and AvoidDangerGoal flags neither pos
     * nor the block below it.
     */
    private static boolean isValidSpawn(ServerLevel level, BlockPos pos) {
        return level.m_6857_().m_61937_(pos)
                && level.m_46805_(pos)
                && level.m_46803_(pos) <= 7
                && level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP)
                && level.m_8055_(pos).m_60812_(level, pos).m_83281_()
                && level.m_8055_(pos.m_7494_()).m_60812_(level, pos.m_7494_()).m_83281_()
                && !AvoidDangerGoal.isDangerous(level, pos)
                && !AvoidDangerGoal.isDangerous(level, pos.m_7495_());
    }

    private static boolean isNight(ServerLevel level) {
        // Uses m_46468_ modulo 24000, whereas the spawn schedule uses absolute m_46467_ values.
        long time = level.m_46468_() % 24000L;
        return time >= NIGHT_START && time < NIGHT_END;
    }

    /**
     * Called only outside night. For example, time 12000 gives 1000, and time 23500 gives 24000 -
     * 23500 + 13000 = 13500.
     */
    private static int ticksUntilNextNight(ServerLevel level) {
        long time = level.m_46468_() % 24000L;
        if (time < NIGHT_START) {
            return (int) (NIGHT_START - time);
        }
        return (int) (24000L - time + NIGHT_START);
    }

    /**
     * A mutable schedule for one level. The long fields are absolute m_46467_ values, and
     * activeEntity is the UUID of the tracked Clark, or null when there is none.
     */
    private static final class CycleState {
        private long nextSpawnAt;
        private long warningAt;
        private boolean warningPlayed;
        private UUID activeEntity;
        private long activeSince;

        /**
         * Subtracts the night time already passed from the first-spawn delay, so starting
         * mid-night does not restart the delay; once the delay has passed, the spawn is due at
         * once.
         */
        private static CycleState fromCurrentNight(ServerLevel level) {
            CycleState state = new CycleState();
            long time = level.m_46468_() % 24000L;
            long elapsedSinceNightStart = Math.max(0L, time - NIGHT_START);
            long firstSpawnDelay = CapnConfig.FIRST_SPAWN_DELAY_TICKS.get();
            long ticksRemaining = Math.max(0L, firstSpawnDelay - elapsedSinceNightStart);
            long now = level.m_46467_();
            state.nextSpawnAt = now + ticksRemaining;
            state.warningAt = Math.max(now, state.nextSpawnAt - CapnConfig.WARNING_SOUND_LEAD_TICKS.get());
            return state;
        }
    }
}
