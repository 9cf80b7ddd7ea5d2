/*
 * Runs a large hostile mob whose server tick follows a fixed order: lifetime countdown, an intro
 * stare at one player, timers, obstacle smashing, climbing and crawling, swimming toward its
 * target, grabbing and throwing players, sounds and gap jumps. The server decides each state and
 * writes it into four synced boolean flags, and the GeckoLib movement predicate reads those flags
 * on the client to pick a looping clip. One-shot clips go through a separate trigger-only
 * controller. Obstacle breaking and grabbing are multi-tick sequences kept in fields, and while
 * the intro or a pending break is active the later steps of the tick are skipped. Timers, the
 * sound flags and both player UUIDs are saved to and restored from the entity's tag.
 */
package com.evtenia.capnclarks.entity;

import com.evtenia.capnclarks.config.CapnConfig;
import com.evtenia.capnclarks.entity.ai.AvoidDangerGoal;
import com.evtenia.capnclarks.entity.ai.StrategicRepositionGoal;
import com.evtenia.capnclarks.registry.ModSounds;

import java.util.UUID;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class PirateClarkEntity extends Monster implements GeoEntity {
    /**
     * Four boolean flags kept in synced entity data so the client-side animation predicate sees
     * the server's climbing, crawling, grabbing and chasing state; each is registered false in the
     * data definition override and rewritten by the server tick.
     */
    private static final EntityDataAccessor<Boolean> CLIMBING = SynchedEntityData.m_135353_(PirateClarkEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> CRAWLING = SynchedEntityData.m_135353_(PirateClarkEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> GRABBING = SynchedEntityData.m_135353_(PirateClarkEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> CHASING = SynchedEntityData.m_135353_(PirateClarkEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Looping clips feed the movement controller; the three play-once clips are registered on the
     * actions controller under keys that every triggerAnim call must match exactly.
     */
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");
    private static final RawAnimation CHASE = RawAnimation.begin().thenLoop("run");
    private static final RawAnimation CRAWL = RawAnimation.begin().thenLoop("crawling");
    private static final RawAnimation CLIMB = RawAnimation.begin().thenLoop("climb");
    private static final RawAnimation ATTACK = RawAnimation.begin().thenPlay("attack");
    private static final RawAnimation GRAB = RawAnimation.begin().thenPlay("grab");
    private static final RawAnimation DROP_PLAYER = RawAnimation.begin().thenPlay("drop_player");

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Players are kept by UUID and looked up in the server level each time they are needed, so a
     * player who leaves or unloads resolves to null.
     */
    @Nullable
    private UUID grabbedPlayer;
    @Nullable
    private UUID introTarget;
    /**
     * Each counter here loses one per server tick and acts at zero or below, except grabTicks,
     * which counts up from zero during a hold.
     */
    private int introTicks;
    private int grabTicks;
    private int grabCooldownTicks;
    private int randomNoiseTicks;
    private int chaseSoundTicks;
    private int spottedSoundTicks;
    private boolean chaseSoundPlayed;
    private boolean spottedSoundPlayed;
    private int stepSoundTicks;
    private int despawnTicks;
    private int breakObstacleCooldown;
    private int obstacleBreakBackstepTicks;
    /**
     * Non-null only between choosing an obstacle and smashing it; while set, the tick does nothing
     * but back the mob away.
     */
    @Nullable
    private BlockPos pendingBreakPos;

    public PirateClarkEntity(EntityType<? extends PirateClarkEntity> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 25;
        this.m_274367_(1.1F);
        // Both timers start at their full configured length, so a fresh spawn neither plays a
        // random noise nor despawns at once; loading a saved tag overwrites them.
        this.randomNoiseTicks = CapnConfig.RANDOM_NOISE_INTERVAL_TICKS.get();
        this.despawnTicks = CapnConfig.CHASE_DURATION_TICKS.get();
    }

    /**
     * Starts from the monster defaults and overrides six attribute base values.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 900.0D)
                .m_22268_(Attributes.f_22284_, 4.0D)
                .m_22268_(Attributes.f_22281_, 4.0D)
                .m_22268_(Attributes.f_22277_, 56.0D)
                .m_22268_(Attributes.f_22278_, 0.55D)
                .m_22268_(Attributes.f_22279_, 0.39D);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers take priority, so floating and danger avoidance can pre-empt melee, and
        // melee pre-empts repositioning, strolling and looking around.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new AvoidDangerGoal(this, 1.35D));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.28D, true));
        this.f_21345_.m_25352_(3, new StrategicRepositionGoal(this));
        this.f_21345_.m_25352_(6, new RandomStrollGoal(this, 0.86D));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 12.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        // Targeting first retaliates against whatever hurt the mob, then picks the nearest player
        // who is neither in creative nor in spectator mode.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, false, false,
                player -> player instanceof Player targetPlayer && !targetPlayer.m_7500_() && !targetPlayer.m_5833_()));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(CLIMBING, false);
        this.f_19804_.m_135372_(CRAWLING, false);
        this.f_19804_.m_135372_(GRABBING, false);
        this.f_19804_.m_135372_(CHASING, false);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // The custom brain runs only on the server; clients see only the synced flags and the
        // resulting movement.
        if (!this.m_9236_().m_5776_()) {
            this.tickServerBrain();
        }
    }

    private void tickServerBrain() {
        // Despawn is counted before everything else, so the lifetime keeps running through the
        // intro stare; once it reports removal the rest of the tick is skipped.
        if (this.tickLifetimeDespawn()) {
            return;
        }

        LivingEntity target = this.m_5448_();
        // During the intro the countdowns below are frozen and no chase, break, grab or sound
        // logic runs.
        if (this.isIntroStaring()) {
            this.tickAppearanceIntro();
            return;
        }

        // Chasing means having a living target; it is recomputed every tick and also drives the
        // aggressive flag.
        boolean chasing = target != null && target.m_6084_();
        this.setChasing(chasing);
        this.m_21561_(chasing);

        if (this.grabCooldownTicks > 0) {
            this.grabCooldownTicks--;
        }
        if (this.randomNoiseTicks > 0) {
            this.randomNoiseTicks--;
        }
        if (this.chaseSoundTicks > 0) {
            this.chaseSoundTicks--;
        }
        if (this.spottedSoundTicks > 0) {
            this.spottedSoundTicks--;
        }
        if (this.stepSoundTicks > 0) {
            this.stepSoundTicks--;
        }
        if (this.breakObstacleCooldown > 0) {
            this.breakObstacleCooldown--;
        }

        // A pending break takes the whole tick until it completes; a new break may start only
        // while chasing with block breaking enabled, and starting one also ends the tick.
        if (this.tickObstacleBreak()) {
            return;
        }
        if (chasing && CapnConfig.BREAK_BLOCKS.get() && this.tryStartObstacleBreak(target)) {
            return;
        }

        // When not chasing, the later steps get null instead of the target, so water steering and
        // grabbing use their idle path.
        this.tickMovementModes(chasing);
        this.tickWaterMovement(chasing ? target : null);
        this.tickGrab(chasing ? target : null);
        this.tickSounds(chasing, target);
        this.tryGapJump();
    }

    private void tickMovementModes(boolean chasing) {
        // Climbing needs the config switch, an active chase and a horizontal collision; fall
        // distance is cleared on every climbing tick so the climb never builds fall damage.
        boolean climbing = CapnConfig.WALL_CLIMBING.get() && chasing && this.f_19862_;
        this.setClimbing(climbing);
        // Crawling depends on the terrain ahead alone, whether or not a chase is on.
        this.setCrawling(this.hasLowSpaceAhead());

        if (climbing) {
            Vec3 motion = this.m_20184_();
            // Vertical speed is raised to at least 0.18, but a faster upward motion is kept.
            this.m_20334_(motion.f_82479_, Math.max(0.18D, motion.f_82480_), motion.f_82481_);
            this.f_19789_ = 0.0F;
        }
    }

    private void tickWaterMovement(@Nullable LivingEntity target) {
        if (!this.m_20069_()) {
            return;
        }

        // With a target, each tick in water adds 0.055 horizontally toward it and floors vertical
        // speed at 0.085 if the target is higher, else 0.035; e.g. a target ten blocks east and
        // above adds 0.055 to x and lifts y speed to at least 0.085. Without a target only a 0.025
        // upward floor applies.
        Vec3 motion = this.m_20184_();
        if (target != null) {
            Vec3 direction = target.m_20182_().m_82546_(this.m_20182_());
            // Steering is skipped when the target is within 0.1 blocks, where a normalised
            // direction would be meaningless.
            if (direction.m_82556_() > 0.01D) {
                direction = direction.m_82541_().m_82490_(0.055D);
                double lift = target.m_20186_() > this.m_20186_() ? 0.085D : 0.035D;
                this.m_20334_(motion.f_82479_ + direction.f_82479_, Math.max(motion.f_82480_, lift), motion.f_82481_ + direction.f_82481_);
            }
        } else {
            this.m_20334_(motion.f_82479_, Math.max(motion.f_82480_, 0.025D), motion.f_82481_);
        }
        this.f_19789_ = 0.0F;
    }

    /**
     * Returns true while a break is pending so the caller ends the tick. Each tick stops
     * navigation and sets horizontal speed to 0.18 backward from the look direction; when the
     * backstep counter runs out the blocks are smashed and a 25-tick cooldown replaces the 35 set
     * at the start.
     */
    private boolean tickObstacleBreak() {
        if (this.pendingBreakPos == null) {
            return false;
        }

        // Step back from the obstacle before smashing it
        this.m_21573_().m_26573_();
        Vec3 backward = this.m_20154_().m_82548_().m_82490_(0.18D);
        this.m_20334_(backward.f_82479_, this.m_20184_().f_82480_, backward.f_82481_);
        this.obstacleBreakBackstepTicks--;
        if (this.obstacleBreakBackstepTicks <= 0) {
            this.breakPendingObstacle();
            this.pendingBreakPos = null;
            this.breakObstacleCooldown = 25;
        }
        return true;
    }

    private boolean tryStartObstacleBreak(@Nullable LivingEntity target) {
        // Only a mob pressed against something horizontally tries to break it. With an 8-tick
        // backstep, the smash lands on the eighth tick after this one.
        if (target == null || this.breakObstacleCooldown > 0 || !this.f_19862_) {
            return false;
        }

        BlockPos obstacle = this.findObstacleToBreak(target);
        if (obstacle == null) {
            return false;
        }

        this.pendingBreakPos = obstacle;
        this.obstacleBreakBackstepTicks = 8;
        this.breakObstacleCooldown = 35;
        this.m_21573_().m_26573_();
        // The first backstep is a stronger 0.25 push; later ticks use 0.18.
        Vec3 backward = this.m_20154_().m_82548_().m_82490_(0.25D);
        this.m_20334_(backward.f_82479_, this.m_20184_().f_82480_, backward.f_82481_);
        return true;
    }

    @Nullable
    private BlockPos findObstacleToBreak(LivingEntity target) {
        // Probes toward the target, or along the look direction when the target is almost straight
        // above or below; the vertical part is dropped before normalising so the probe stays
        // level.
        Vec3 direction = target.m_20182_().m_82546_(this.m_20182_());
        if (direction.m_165925_() < 0.01D) {
            direction = this.m_20154_();
        }
        direction = new Vec3(direction.f_82479_, 0.0D, direction.f_82481_).m_82541_();

        // Glass wins immediately, then doors, then any other breakable block
        BlockPos doorFallback = null;
        BlockPos blockFallback = null;
        // Six cells are probed: one and two blocks ahead, each at foot level and the two levels
        // above; cells failing canBreakObstacle are skipped.
        for (int distance = 1; distance <= 2; distance++) {
            for (int y = 0; y <= 2; y++) {
                BlockPos pos = BlockPos.m_274561_(
                        this.m_20185_() + direction.f_82479_ * distance,
                        this.m_20186_() + y,
                        this.m_20189_() + direction.f_82481_ * distance);
                BlockState state = this.m_9236_().m_8055_(pos);
                if (!this.canBreakObstacle(state, pos)) {
                    continue;
                }
                if (isGlassObstacle(state)) {
                    return pos;
                }
                if (doorFallback == null && isDoorObstacle(state)) {
                    doorFallback = pos;
                } else if (blockFallback == null) {
                    blockFallback = pos;
                }
            }
        }
        return doorFallback != null ? doorFallback : blockFallback;
    }

    private void breakPendingObstacle() {
        if (this.pendingBreakPos == null) {
            return;
        }

        // The block is read again because the world may have changed during the backstep; if it is
        // no longer breakable the break is dropped.
        BlockState state = this.m_9236_().m_8055_(this.pendingBreakPos);
        if (!this.canBreakObstacle(state, this.pendingBreakPos)) {
            return;
        }

        boolean glass = isGlassObstacle(state);
        SoundEvent breakSound = glass ? SoundEvents.f_11983_ : state.m_60827_().m_56775_();
        this.m_9236_().m_5594_(null, this.pendingBreakPos, breakSound, SoundSource.HOSTILE, glass ? 5.0F : 4.0F, glass ? 0.65F : 0.8F);
        this.break2x2(this.pendingBreakPos);
    }

    /**
     * Opens a gap two wide and two tall: the chosen block, the one above it, and the same pair
     * shifted one block across the facing axis (along Z when facing mostly along X, otherwise
     * along X). Each block is checked on its own, so unbreakable neighbours stay.
     */
    private void break2x2(BlockPos base) {
        Vec3 look = this.m_20154_();
        boolean alongX = Math.abs(look.f_82479_) > Math.abs(look.f_82481_);
        BlockPos side = alongX ? base.m_122012_() : base.m_122029_();
        this.breakObstacleBlock(base);
        this.breakObstacleBlock(base.m_7494_());
        this.breakObstacleBlock(side);
        this.breakObstacleBlock(side.m_7494_());
    }

    private void breakObstacleBlock(BlockPos pos) {
        BlockState state = this.m_9236_().m_8055_(pos);
        if (!this.canBreakObstacle(state, pos)) {
            return;
        }
        boolean glass = isGlassObstacle(state);
        SoundEvent breakSound = glass ? SoundEvents.f_11983_ : state.m_60827_().m_56775_();
        this.m_9236_().m_5594_(null, pos, breakSound, SoundSource.HOSTILE, glass ? 5.0F : 4.0F, glass ? 0.65F : 0.8F);
        // Destroys without dropping items, with this mob given as the breaker.
        this.m_9236_().m_46953_(pos, false, this);
    }

    private boolean canBreakObstacle(BlockState state, BlockPos pos) {
        // Air, blocks holding fluid such as waterlogged ones, and anything with a block entity are
        // never broken. Hardness must lie from 0 to 12: unbreakable blocks report a negative
        // value, and e.g. stone at 1.5 passes while obsidian at 50 does not.
        if (state.m_60795_() || !state.m_60819_().m_76178_() || this.m_9236_().m_7702_(pos) != null) {
            return false;
        }
        float hardness = state.m_60800_(this.m_9236_(), pos);
        return hardness >= 0.0F && hardness <= 12.0F;
    }

    private static boolean isGlassObstacle(BlockState state) {
        // Matches on the registry path, so any block whose id contains "glass", such as panes or
        // stained variants, counts.
        return blockPath(state).contains("glass");
    }

    private static boolean isDoorObstacle(BlockState state) {
        String path = blockPath(state);
        // Trapdoors count too, e.g. "oak_trapdoor".
        return path.endsWith("_door") || path.endsWith("_trapdoor");
    }

    private static String blockPath(BlockState state) {
        return ForgeRegistries.BLOCKS.getKey(state.m_60734_()) == null
                ? ""
                : ForgeRegistries.BLOCKS.getKey(state.m_60734_()).m_135815_();
    }

    /**
     * Public entry point that freezes the mob, sets the player as target without chasing, and
     * gives them a particle-less effect lasting exactly the intro length. A duration of zero or
     * less is clamped to zero, which leaves isIntroStaring false, so the intro is skipped and the
     * normal tick takes over.
     */
    public void startAppearanceIntro(ServerPlayer player, int durationTicks) {
        this.introTarget = player.m_20148_();
        this.introTicks = Math.max(0, durationTicks);
        this.m_21573_().m_26573_();
        this.m_20256_(Vec3.f_82478_);
        this.m_6710_(player);
        this.setChasing(false);
        this.m_21561_(false);

        player.m_147207_(new MobEffectInstance(MobEffects.f_216964_, this.introTicks, 0, false, false, true), this);
    }

    private void tickAppearanceIntro() {
        Player player = this.getIntroTargetPlayer();
        // The stare ends early once the player is gone, dead, or in creative or spectator mode.
        if (player == null || !player.m_6084_() || player.m_7500_() || player.m_5833_()) {
            this.finishAppearanceIntro();
            return;
        }

        this.m_21573_().m_26573_();
        this.m_20256_(Vec3.f_82478_);
        this.setChasing(false);
        this.m_21561_(false);
        // Both the look control and the body rotation turn to the player and the player's view is
        // forced onto the mob; head and body yaw are then copied from the mob's yaw so all three
        // agree.
        this.m_21563_().m_24960_(player, 90.0F, 90.0F);
        this.m_21391_(player, 90.0F, 90.0F);
        this.forcePlayerLookAtClark(player);
        this.f_20885_ = this.m_146908_();
        this.f_20883_ = this.m_146908_();
        // Flips a flag every four ticks: ticks 0 to 3 true, 4 to 7 false, and so on;
        // finishAppearanceIntro clears it.
        this.m_146915_((this.f_19797_ / 4) % 2 == 0);

        this.introTicks--;
        if (this.introTicks <= 0) {
            this.finishAppearanceIntro();
        }
    }

    private void finishAppearanceIntro() {
        Player player = this.getIntroTargetPlayer();
        this.m_146915_(false);
        this.introTarget = null;
        this.introTicks = 0;
        // The chase is switched on only if the player is still a valid target at the end of the
        // stare.
        if (player != null && player.m_6084_() && !player.m_7500_() && !player.m_5833_()) {
            this.m_6710_(player);
            this.setChasing(true);
            this.m_21561_(true);
        }
    }

    /**
     * Returns true when the entity is already removed or has just removed itself, telling the
     * caller to skip the tick. At zero it plays the disappear sound and discards itself.
     */
    private boolean tickLifetimeDespawn() {
        if (this.m_213877_()) {
            return true;
        }

        this.despawnTicks--;
        if (this.despawnTicks > 0) {
            return false;
        }

        this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.DISSAPEAR.get(), SoundSource.HOSTILE, 3.0F, 1.0F);
        this.m_146870_();
        return true;
    }

    private void forcePlayerLookAtClark(Player player) {
        // Aims the player's eyes at a point 78% of the way up the mob's bounding box.
        Vec3 eyeTarget = this.m_20182_().m_82520_(0.0D, this.m_20206_() * 0.78D, 0.0D);
        player.m_7618_(EntityAnchorArgument.Anchor.EYES, eyeTarget);
    }

    private void tickGrab(@Nullable LivingEntity target) {
        if (this.isGrabbing()) {
            Player player = this.getGrabbedPlayer();
            if (player == null || !player.m_6084_() || player.m_5833_() || player.m_7500_()) {
                this.finishGrab(false);
                return;
            }

            // With a 40-tick configured hold, damage lands on tick 20 and the throw on tick 40; a
            // 1-tick hold does both on the first tick.
            this.grabTicks++;
            this.holdGrabbedPlayer(player);
            // Damage lands halfway through the hold
            int damageTick = Math.max(1, CapnConfig.GRAB_HOLD_TICKS.get() / 2);
            if (this.grabTicks == damageTick) {
                player.m_6469_(this.m_269291_().m_269333_(this), CapnConfig.GRAB_DAMAGE.get().floatValue());
            }
            if (this.grabTicks >= CapnConfig.GRAB_HOLD_TICKS.get()) {
                this.finishGrab(true);
            }
            return;
        }

        // A new grab is considered only for a chased player and only while no hold is running.
        if (target instanceof Player player && this.canStartGrab(player)) {
            this.startGrab(player);
        }
    }

    private void tickSounds(boolean chasing, @Nullable LivingEntity target) {
        // Noise fires each time its interval runs out, with pitch varied from 0.9 to 1.1;
        // resetRandomNoiseTimer lets other code restart this countdown.
        if (this.randomNoiseTicks <= 0) {
            this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.randomNoise(this.m_217043_()), SoundSource.HOSTILE, 1.8F, 0.9F + this.m_217043_().m_188501_() * 0.2F);
            this.randomNoiseTicks = CapnConfig.RANDOM_NOISE_INTERVAL_TICKS.get();
        }

        // chaseSoundPlayed and spottedSoundPlayed are never cleared and are saved, so each of
        // these two sounds plays at most once per mob.
        if (chasing && !this.chaseSoundPlayed && this.chaseSoundTicks <= 0) {
            this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.CHASE.get(), SoundSource.HOSTILE, 2.6F, 1.0F);
            this.chaseSoundTicks = 20 * 60;
            this.chaseSoundPlayed = true;
        }

        // The spotted sound plays at the player's position, and only within 16 blocks (squared
        // distance under 256).
        if (target instanceof Player && !this.spottedSoundPlayed && this.spottedSoundTicks <= 0 && this.m_20280_(target) < 256.0D) {
            this.m_9236_().m_5594_(null, target.m_20183_(), ModSounds.SPOTTED.get(), SoundSource.HOSTILE, 2.0F, 1.0F);
            this.spottedSoundTicks = 20 * 20;
            this.spottedSoundPlayed = true;
        }

        // Footsteps need ground contact and horizontal speed above 0.1 blocks per tick (squared
        // 0.01), repeating every 8 ticks while chasing and every 14 otherwise.
        if (this.m_20096_() && this.m_20184_().m_165925_() > 0.01D && this.stepSoundTicks <= 0) {
            this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.STEPS.get(), SoundSource.HOSTILE, 0.85F, 0.95F + this.m_217043_().m_188501_() * 0.1F);
            this.stepSoundTicks = this.isChasing() ? 8 : 14;
        }
    }

    /**
     * Grab reach is 2 blocks (squared distance at most 4), and the player's cell plus the two
     * above it must have no collision.
     */
    private boolean canStartGrab(Player player) {
        return !this.isIntroStaring()
                && CapnConfig.GRAB_ENABLED.get()
                && this.grabCooldownTicks <= 0
                && this.m_20280_(player) <= 4.0D
                && this.hasGrabRoom(player);
    }

    /**
     * Only the mob's side of the grab starts here; the player is first moved on the next tick,
     * when tickGrab sees the grabbing flag.
     */
    private void startGrab(Player player) {
        this.grabbedPlayer = player.m_20148_();
        this.grabTicks = 0;
        this.setGrabbing(true);
        this.m_6674_(InteractionHand.MAIN_HAND);
        this.triggerAnim("actions", "grab");
        this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.CAPTAIN_CLARK_BITE.get(), SoundSource.HOSTILE, 2.3F, 1.0F);
    }

    /**
     * Runs every tick of the hold: the player's velocity is zeroed and they are placed 1.15 ahead
     * and 3.0 up from the mob, so they can't drift or build fall damage. m_6021_ sends the new
     * position to a player's client, which would otherwise move them back.
     */
    private void holdGrabbedPlayer(Player player) {
        Vec3 look = this.m_20154_();
        Vec3 holdPosition = this.m_20182_().m_82520_(look.f_82479_ * 1.15D, 3.0D, look.f_82481_ * 1.15D);
        player.m_20256_(Vec3.f_82478_);
        player.f_19789_ = 0.0F;
        player.m_6021_(holdPosition.f_82479_, holdPosition.f_82480_, holdPosition.f_82481_);
        player.f_19864_ = true;
    }

    /**
     * The throw direction is horizontal from mob to player, falling back to the look direction
     * when they overlap. The player is lifted 2 blocks if that space is free, then launched 0.98
     * upward with horizontal speed of at least 2.85: a configured 1.5 still gives 2.85, while 4.0
     * is kept. Cooldown and flags reset on every ending, thrown or not.
     */
    private void finishGrab(boolean throwPlayer) {
        Player player = this.getGrabbedPlayer();
        if (throwPlayer && player != null) {
            Vec3 away = player.m_20182_().m_82546_(this.m_20182_());
            if (away.m_165925_() < 0.01D) {
                away = this.m_20154_();
            }
            away = new Vec3(away.f_82479_, 0.0D, away.f_82481_).m_82541_();

            if (this.m_9236_().m_45756_(player, player.m_20191_().m_82386_(0.0D, 2.0D, 0.0D))) {
                player.m_6021_(player.m_20185_(), player.m_20186_() + 2.0D, player.m_20189_());
            }
            double horizontalStrength = Math.max(2.85D, CapnConfig.GRAB_THROW_STRENGTH.get());
            player.m_20334_(away.f_82479_ * horizontalStrength, 0.98D, away.f_82481_ * horizontalStrength);
            // Marks the player so the new velocity is sent to their client.
            player.f_19864_ = true;
            this.triggerAnim("actions", "drop_player");
        }

        this.grabbedPlayer = null;
        this.grabTicks = 0;
        this.grabCooldownTicks = CapnConfig.GRAB_COOLDOWN_TICKS.get();
        this.setGrabbing(false);
    }

    @Nullable
    private Player getGrabbedPlayer() {
        // Returns null on the client and whenever the UUID matches no entity loaded in this server
        // level, or matches one that is not a player.
        if (this.grabbedPlayer == null || !(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return null;
        }
        Entity entity = serverLevel.m_8791_(this.grabbedPlayer);
        return entity instanceof Player player ? player : null;
    }

    @Nullable
    private Player getIntroTargetPlayer() {
        if (this.introTarget == null || !(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return null;
        }
        Entity entity = serverLevel.m_8791_(this.introTarget);
        return entity instanceof Player player ? player : null;
    }

    private boolean hasGrabRoom(Player player) {
        BlockPos base = player.m_20183_();
        return this.isCollisionEmpty(base)
                && this.isCollisionEmpty(base.m_7494_())
                && this.isCollisionEmpty(base.m_6630_(2));
    }

    private boolean hasLowSpaceAhead() {
        Vec3 look = this.m_20154_();
        BlockPos ahead = BlockPos.m_274561_(this.m_20185_() + look.f_82479_ * 0.9D, this.m_20186_(), this.m_20189_() + look.f_82481_ * 0.9D);
        // True when the cell 0.9 blocks ahead at foot level is passable while the cell two above
        // it is solid.
        return this.isCollisionEmpty(ahead) && !this.isCollisionEmpty(ahead.m_6630_(2));
    }

    private boolean isCollisionEmpty(BlockPos pos) {
        // A cell counts as empty when its block has no collision shape, so air and tall grass pass
        // while slabs and full blocks do not.
        return this.m_9236_().m_8055_(pos).m_60812_(this.m_9236_(), pos).m_83281_();
    }

    private void tryGapJump() {
        // Runs only on the ground, once every 5 ticks, and only while navigation still has a path.
        if (!this.m_20096_() || this.f_19797_ % 5 != 0 || this.m_21573_().m_26571_()) {
            return;
        }

        Vec3 motion = this.m_20184_();
        // Follows the current motion unless it is nearly zero, otherwise the look direction; the
        // vector is normalised with its vertical part included.
        Vec3 direction = motion.m_165925_() > 0.002D ? motion.m_82541_() : this.m_20154_();
        BlockPos gap = BlockPos.m_274561_(this.m_20185_() + direction.f_82479_ * 1.0D, this.m_20186_() - 0.1D, this.m_20189_() + direction.f_82481_ * 1.0D);
        // The probe sits 0.1 below the feet, so with feet at y 64.0 the point falls in block 63
        // and the cell tested for a gap is block 62.
        if (!this.isCollisionEmpty(gap.m_7495_())) {
            return;
        }

        // Jump only if there is ground to land on beyond the gap
        BlockPos landingOne = BlockPos.m_274561_(this.m_20185_() + direction.f_82479_ * 2.0D, this.m_20186_() - 0.1D, this.m_20189_() + direction.f_82481_ * 2.0D);
        BlockPos landingTwo = BlockPos.m_274561_(this.m_20185_() + direction.f_82479_ * 3.0D, this.m_20186_() - 0.1D, this.m_20189_() + direction.f_82481_ * 3.0D);
        if (!this.isCollisionEmpty(landingOne.m_7495_()) || !this.isCollisionEmpty(landingTwo.m_7495_())) {
            this.m_6135_();
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        // No melee hit lands during the intro stare even if a goal attacks; a landed hit swings
        // the arm and fires the attack clip.
        if (this.isIntroStaring()) {
            return false;
        }
        boolean hurt = super.m_7327_(target);
        if (hurt) {
            this.m_6674_(InteractionHand.MAIN_HAND);
            this.triggerAnim("actions", "attack");
        }
        return hurt;
    }

    @Override
    public boolean m_6147_() {
        // Counts as climbable whenever the climbing flag is set, in addition to the normal check.
        return this.isClimbing() || super.m_6147_();
    }

    @Override
    protected float m_6108_() {
        // Keeps 98% of speed per tick while in water.
        return 0.98F;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    protected SoundEvent m_7515_() {
        return ModSounds.LIVING_WEEPING.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return ModSounds.HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.DISSAPEAR.get();
    }

    @Override
    protected void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) {
        // Fall damage is skipped while climbing and the fall distance is zeroed.
        if (this.isClimbing()) {
            this.f_19789_ = 0.0F;
            return;
        }
        super.m_7840_(y, onGround, state, pos);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // The synced flags and obstacle-break state are not stored, so a pending break is gone
        // after a reload.
        super.m_7380_(tag);
        tag.m_128405_("GrabTicks", this.grabTicks);
        tag.m_128405_("IntroTicks", this.introTicks);
        tag.m_128405_("DespawnTicks", this.despawnTicks);
        tag.m_128405_("GrabCooldownTicks", this.grabCooldownTicks);
        tag.m_128405_("RandomNoiseTicks", this.randomNoiseTicks);
        tag.m_128379_("ChaseSoundPlayed", this.chaseSoundPlayed);
        tag.m_128379_("SpottedSoundPlayed", this.spottedSoundPlayed);
        if (this.grabbedPlayer != null) {
            tag.m_128362_("GrabbedPlayer", this.grabbedPlayer);
        }
        if (this.introTarget != null) {
            tag.m_128362_("IntroTarget", this.introTarget);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.grabTicks = tag.m_128451_("GrabTicks");
        this.introTicks = tag.m_128451_("IntroTicks");
        // Missing integer keys read as zero, which would despawn the mob or fire a noise on its
        // first tick, so these two fall back to config values; the grabbing flag is rebuilt from
        // whether a grabbed UUID was stored.
        this.despawnTicks = tag.m_128441_("DespawnTicks") ? tag.m_128451_("DespawnTicks") : CapnConfig.CHASE_DURATION_TICKS.get();
        this.grabCooldownTicks = tag.m_128451_("GrabCooldownTicks");
        this.randomNoiseTicks = tag.m_128441_("RandomNoiseTicks") ? tag.m_128451_("RandomNoiseTicks") : CapnConfig.RANDOM_NOISE_INTERVAL_TICKS.get();
        this.chaseSoundPlayed = tag.m_128471_("ChaseSoundPlayed");
        this.spottedSoundPlayed = tag.m_128471_("SpottedSoundPlayed");
        this.grabbedPlayer = tag.m_128403_("GrabbedPlayer") ? tag.m_128342_("GrabbedPlayer") : null;
        this.introTarget = tag.m_128403_("IntroTarget") ? tag.m_128342_("IntroTarget") : null;
        this.setGrabbing(this.grabbedPlayer != null);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The movement controller blends between clips over 6 ticks; the actions controller has no
        // blend and always continues, so it plays only what triggerAnim fires.
        controllers.add(new AnimationController<>(this, "movement", 6, this::movementPredicate));
        controllers.add(new AnimationController<>(this, "actions", 0, state -> PlayState.CONTINUE)
                .triggerableAnim("attack", ATTACK)
                .triggerableAnim("grab", GRAB)
                .triggerableAnim("drop_player", DROP_PLAYER));
    }

    private PlayState movementPredicate(AnimationState<PirateClarkEntity> state) {
        PirateClarkEntity entity = state.getAnimatable();
        // Order sets priority: grab, then climb, then crawl, then run or walk while moving
        // depending on the chase flag, else idle.
        if (entity.isGrabbing()) {
            return state.setAndContinue(GRAB);
        }
        if (entity.isClimbing()) {
            return state.setAndContinue(CLIMB);
        }
        if (entity.isCrawling()) {
            return state.setAndContinue(CRAWL);
        }
        if (state.isMoving()) {
            return state.setAndContinue(entity.isChasing() ? CHASE : WALK);
        }
        return state.setAndContinue(IDLE);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.animationCache;
    }

    public boolean isClimbing() {
        return this.f_19804_.m_135370_(CLIMBING);
    }

    public boolean isCrawling() {
        return this.f_19804_.m_135370_(CRAWLING);
    }

    public boolean isGrabbing() {
        return this.f_19804_.m_135370_(GRABBING);
    }

    public boolean isChasing() {
        return this.f_19804_.m_135370_(CHASING);
    }

    public boolean isIntroStaring() {
        return this.introTicks > 0;
    }

    public void resetRandomNoiseTimer(int ticks) {
        // Clamped to at least 1, so the noise is due no sooner than the next tick.
        this.randomNoiseTicks = Math.max(1, ticks);
    }

    private void setClimbing(boolean climbing) {
        this.f_19804_.m_135381_(CLIMBING, climbing);
    }

    private void setCrawling(boolean crawling) {
        this.f_19804_.m_135381_(CRAWLING, crawling);
    }

    private void setGrabbing(boolean grabbing) {
        this.f_19804_.m_135381_(GRABBING, grabbing);
    }

    private void setChasing(boolean chasing) {
        this.f_19804_.m_135381_(CHASING, chasing);
    }
}
