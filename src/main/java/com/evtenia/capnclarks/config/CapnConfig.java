/*
 * Builds one Forge config spec in a static initializer and exposes each option as a public static
 * handle that other code reads with get(). Options are grouped by push/pop into the sections
 * cycle, ai, grab, cave_man_poster_trap, christmas_event and client, so a key's full path is its
 * section plus its name. That is why two entries can both be called enabled or spawnDistanceBlocks
 * without clashing. SPEC is assigned only after every option is defined, because build() takes the
 * entries that exist at that moment.
 */
package com.evtenia.capnclarks.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Used only as a static holder; the private constructor keeps it from being instantiated.
 */
public final class CapnConfig {
    /**
     * Assembled last in the static block from every entry defined above it, so each handle below
     * belongs to this spec.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * On/off switches declared with define; each default is true, so every feature starts enabled.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_NIGHT_CYCLE;
    public static final ForgeConfigSpec.BooleanValue AVOID_TRAPS;
    public static final ForgeConfigSpec.BooleanValue WALL_CLIMBING;
    public static final ForgeConfigSpec.BooleanValue BREAK_BLOCKS;
    public static final ForgeConfigSpec.BooleanValue GRAB_ENABLED;
    public static final ForgeConfigSpec.BooleanValue CHRISTMAS_EVENT_ENABLED;
    public static final ForgeConfigSpec.BooleanValue CAVE_MAN_POSTER_ENABLED;
    public static final ForgeConfigSpec.BooleanValue MAIN_MENU_REPLACEMENT_ENABLED;
    public static final ForgeConfigSpec.BooleanValue INTRO_ENABLED;
    public static final ForgeConfigSpec.BooleanValue FIRST_JOIN_VIDEO_ENABLED;

    /**
     * Tick counts use 20 ticks per second, as the inline conversions show (2400 ticks = 2 minutes,
     * 80 ticks = 4 seconds).
     */
    public static final ForgeConfigSpec.IntValue FIRST_SPAWN_DELAY_TICKS;
    public static final ForgeConfigSpec.IntValue WARNING_SOUND_LEAD_TICKS;
    public static final ForgeConfigSpec.IntValue CHASE_DURATION_TICKS;
    public static final ForgeConfigSpec.IntValue RESPAWN_DELAY_TICKS;
    public static final ForgeConfigSpec.IntValue APPEARANCE_STARE_TICKS;
    public static final ForgeConfigSpec.IntValue SPAWN_DISTANCE_BLOCKS;
    public static final ForgeConfigSpec.IntValue RANDOM_NOISE_INTERVAL_TICKS;
    public static final ForgeConfigSpec.IntValue GRAB_COOLDOWN_TICKS;
    public static final ForgeConfigSpec.IntValue GRAB_HOLD_TICKS;
    /**
     * Damage values use 2.0 per heart, per the grab section's own note.
     */
    public static final ForgeConfigSpec.DoubleValue GRAB_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue GRAB_THROW_STRENGTH;
    public static final ForgeConfigSpec.IntValue CHRISTMAS_EVENT_INTERVAL_TICKS;
    public static final ForgeConfigSpec.IntValue CHRISTMAS_EVENT_DURATION_TICKS;
    public static final ForgeConfigSpec.IntValue CHRISTMAS_EVENT_SPAWN_DISTANCE;
    public static final ForgeConfigSpec.IntValue CHRISTMAS_EVENT_RADIUS;
    public static final ForgeConfigSpec.IntValue CHRISTMAS_EVENT_CORPSE_COUNT;
    public static final ForgeConfigSpec.IntValue CAVE_MAN_POSTER_ATTRACT_TICKS;
    public static final ForgeConfigSpec.IntValue CAVE_MAN_POSTER_TRAP_TICKS;
    public static final ForgeConfigSpec.IntValue CAVE_MAN_POSTER_SOUND_RANGE_BLOCKS;
    public static final ForgeConfigSpec.DoubleValue CAVE_MAN_POSTER_GAS_DAMAGE;
    /**
     * Read by RedheadedStillLifeEntity.createAttributes when the attribute set is built, not on
     * every tick.
     */
    public static final ForgeConfigSpec.DoubleValue REDHEADED_HEALTH;

    static {
        // Every push must be matched by a pop before the next section, otherwise later entries
        // would nest under the unclosed section and change their paths.
        final ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.push("cycle");
        ENABLE_NIGHT_CYCLE = builder
                .comment("Spawns Cap'n Clark on the scripted nighttime cycle.")
                .define("enableNightCycle", true);
        // Ranged from 0 to 24000 ticks, the upper bound being one Minecraft day as the
        // christmas_event interval note states.
        FIRST_SPAWN_DELAY_TICKS = builder
                .comment("Delay after night begins before the first spawn. 2400 ticks = 2 minutes.")
                .defineInRange("firstSpawnDelayTicks", 2400, 0, 24000);
        // The default of 100 ticks plays the warning sound 5 seconds before the spawn.
        WARNING_SOUND_LEAD_TICKS = builder
                .comment("Ticks before spawn to play before_appearing.")
                .defineInRange("warningSoundLeadTicks", 100, 0, 1200);
        // The minimum of 20 ticks keeps a chase at least one second long.
        CHASE_DURATION_TICKS = builder
                .comment("How long the scripted chase lasts. 1200 ticks = 1 minute.")
                .defineInRange("chaseDurationTicks", 1200, 20, 24000);
        RESPAWN_DELAY_TICKS = builder
                .comment("Delay between scripted appearances. 6000 ticks = 5 minutes.")
                .defineInRange("respawnDelayTicks", 6000, 20, 24000);
        APPEARANCE_STARE_TICKS = builder
                .comment("Intro stare duration after spawning. 80 ticks = 4 seconds.")
                .defineInRange("appearanceStareTicks", 80, 0, 400);
        // Bounded to 8..96 blocks, the same range as the Christmas tree spawn distance.
        SPAWN_DISTANCE_BLOCKS = builder
                .comment("How far from the chosen player Cap'n Clark tries to spawn.")
                .defineInRange("spawnDistanceBlocks", 27, 8, 96);
        builder.pop();

        builder.push("ai");
        AVOID_TRAPS = builder
                .comment("Avoid lava, fire, cactus, berry bushes, TNT, campfires, and similar obvious hazards.")
                .define("avoidTraps", true);
        WALL_CLIMBING = builder
                .comment("Allow Cap'n Clark to climb when a chase path is blocked.")
                .define("wallClimbing", true);
        // One switch shared by both entities; RedheadedStillLifeEntity reads it on each update
        // while chasing, so a change applies without respawning it.
        BREAK_BLOCKS = builder
                .comment("Allow Cap'n Clark and Red-headed Still Life to break blocks while chasing.")
                .define("breakBlocks", true);
        RANDOM_NOISE_INTERVAL_TICKS = builder
                .comment("Interval for random ambient noises. 6000 ticks = 300 seconds.")
                .defineInRange("randomNoiseIntervalTicks", 6000, 20, 72000);
        builder.pop();

        builder.push("grab");
        GRAB_ENABLED = builder
                .comment("Allow Cap'n Clark to grab players.")
                .define("grabEnabled", true);
        GRAB_COOLDOWN_TICKS = builder
                .comment("Cooldown between grab attempts. 200 ticks = 10 seconds.")
                .defineInRange("grabCooldownTicks", 200, 20, 72000);
        GRAB_HOLD_TICKS = builder
                .comment("How long the player is held during a grab. 60 ticks = 3 seconds.")
                .defineInRange("grabHoldTicks", 60, 10, 200);
        // A value of 0.0 is allowed and makes the grab deal no damage.
        GRAB_DAMAGE = builder
                .comment("Damage dealt once during the grab. 2.0 damage = 1 heart.")
                .defineInRange("grabDamage", 2.0D, 0.0D, 40.0D);
        GRAB_THROW_STRENGTH = builder
                .comment("Velocity strength used to throw the player backward after the grab.")
                .defineInRange("grabThrowStrength", 2.85D, 0.1D, 6.0D);
        builder.pop();

        // Its key is plain "enabled", like the christmas_event switch; only the section path tells
        // them apart.
        builder.push("cave_man_poster_trap");
        CAVE_MAN_POSTER_ENABLED = builder
                .comment("Enable Caveman Poster Trap attraction and trap behavior.")
                .define("enabled", true);
        CAVE_MAN_POSTER_ATTRACT_TICKS = builder
                .comment("How long the poster attracts mod entities before timing out. 400 ticks = 20 seconds.")
                .defineInRange("attractTicks", 400, 20, 2400);
        CAVE_MAN_POSTER_TRAP_TICKS = builder
                .comment("How long a triggered poster trap immobilizes entities. 200 ticks = 10 seconds.")
                .defineInRange("trapTicks", 200, 20, 1200);
        CAVE_MAN_POSTER_SOUND_RANGE_BLOCKS = builder
                .comment("Approximate audible range for the poster greeting sound.")
                .defineInRange("greetingSoundRangeBlocks", 10, 1, 64);
        // Applied every half second, so the default of 4.0 amounts to 8.0 damage per second.
        CAVE_MAN_POSTER_GAS_DAMAGE = builder
                .comment("Damage dealt by poster gas to mod entities every half second.")
                .defineInRange("gasDamage", 4.0D, 0.0D, 100.0D);
        builder.pop();

        builder.push("christmas_event");
        CHRISTMAS_EVENT_ENABLED = builder
                .comment("Enable the nighttime Christmas tree event.")
                .define("enabled", true);
        // The minimum of 1200 ticks means events are at least one minute apart.
        CHRISTMAS_EVENT_INTERVAL_TICKS = builder
                .comment("Delay between Christmas tree events. 24000 ticks = 1 Minecraft day.")
                .defineInRange("intervalTicks", 24000, 1200, 240000);
        CHRISTMAS_EVENT_DURATION_TICKS = builder
                .comment("How long the event lasts. 2400 ticks = 2 minutes.")
                .defineInRange("durationTicks", 2400, 200, 12000);
        CHRISTMAS_EVENT_SPAWN_DISTANCE = builder
                .comment("How far from the chosen player the Christmas tree appears.")
                .defineInRange("spawnDistanceBlocks", 30, 8, 96);
        // RedheadedStillLifeEntity squares this value and compares it with a squared distance, so
        // the default of 20 becomes 400.
        CHRISTMAS_EVENT_RADIUS = builder
                .comment("Activation radius around the Christmas tree for Red-headed Still Life.")
                .defineInRange("activationRadiusBlocks", 20, 4, 96);
        CHRISTMAS_EVENT_CORPSE_COUNT = builder
                .comment("How many underground corpse blocks are placed around the tree.")
                .defineInRange("corpseCount", 3, 0, 12);
        // Kept in the christmas_event section because this entity is tied to that event.
        REDHEADED_HEALTH = builder
                .comment("Maximum health for Red-headed Still Life.")
                .defineInRange("redheadedHealth", 450.0D, 1.0D, 2000.0D);
        builder.pop();

        builder.push("client");
        MAIN_MENU_REPLACEMENT_ENABLED = builder
                .comment("Replace the vanilla title screen with Cap'n Clark's menu.")
                .define("mainMenuReplacementEnabled", true);
        INTRO_ENABLED = builder
                .comment("Show the Backrooms intro before the main menu once per client session.")
                .define("introEnabled", true);
        FIRST_JOIN_VIDEO_ENABLED = builder
                .comment("Show the first-join video once per world per player.")
                .define("firstJoinVideoEnabled", true);
        builder.pop();

        // Called after the last pop so that every section is closed when the spec is built.
        SPEC = builder.build();
    }

    private CapnConfig() {
    }
}
