/*
 * Defines a hostile, GeckoLib-animated mob that pursues a player only when canActivateFor allows
 * it: within CHRISTMAS_EVENT_RADIUS of the event centre it was bound to, or, when unbound, inside
 * any event ChristmasTreeEventManager reports. m_8107_ does nothing while m_9236_().m_5776_() is
 * true; otherwise it despawns after the bound end time, drops disallowed targets, updates the
 * synced CHASING and CLIMBING flags, repeats a chase sound, pushes upward when blocked, and, if
 * BREAK_BLOCKS is on, breaks a 2x2 patch toward the target. The CLIMBING flag also feeds m_6147_
 * and m_7840_. The event binding is stored in the entity tag so it survives saving.
 */
package com.evtenia.capnclarks.entity;

import com.evtenia.capnclarks.config.CapnConfig;
import com.evtenia.capnclarks.registry.ModSounds;
import com.evtenia.capnclarks.world.ChristmasTreeEventManager;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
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

/**
 * Implements GeoEntity so that GeckoLib takes its controllers from registerControllers and its
 * cache from getAnimatableInstanceCache.
 */
public class RedheadedStillLifeEntity extends Monster implements GeoEntity {
    /**
     * Reset value for chaseSoundTicks; during a continuous chase the sound replays after 162
     * further m_8107_ calls.
     */
    private static final int CHASE_SOUND_INTERVAL_TICKS = 162;

    /**
     * Synced flag written in m_8107_ and read through isClimbing by m_6147_ and m_7840_.
     */
    private static final EntityDataAccessor<Boolean> CLIMBING =
            SynchedEntityData.m_135353_(RedheadedStillLifeEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Synced flag rewritten on every server-side m_8107_ call and exposed through isChasing.
     */
    private static final EntityDataAccessor<Boolean> CHASING =
            SynchedEntityData.m_135353_(RedheadedStillLifeEntity.class, EntityDataSerializers.f_135035_);

    /**
     * IDLE and WALK loop under the movement controller; ATTACK plays once, only when m_7327_
     * triggers it by name.
     */
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");
    private static final RawAnimation ATTACK = RawAnimation.begin().thenPlay("attack");

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Null while unbound, in which case canActivateFor falls back to checking every event.
     */
    @Nullable
    private BlockPos eventCenter;
    /**
     * Zero means unbound: the despawn check needs a positive value, so unbound entities never
     * expire this way.
     */
    private long eventEndGameTime;
    /**
     * Starts at 0, so the chase sound plays on the first chasing update; it is not saved.
     */
    private int chaseSoundTicks;
    /**
     * Set to 18 after each break attempt, limiting block breaking to once per 18 updates even if
     * nothing was broken.
     */
    private int breakObstacleCooldown;

    public RedheadedStillLifeEntity(EntityType<? extends RedheadedStillLifeEntity> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 35;
        this.m_274367_(1.1F);
    }

    /**
     * The config value is read when this builder is made, so health follows whatever
     * REDHEADED_HEALTH holds at that point; the other attribute values are fixed.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, CapnConfig.REDHEADED_HEALTH.get())
                .m_22268_(Attributes.f_22284_, 3.0D)
                .m_22268_(Attributes.f_22281_, 8.0D)
                .m_22268_(Attributes.f_22277_, 64.0D)
                .m_22268_(Attributes.f_22278_, 0.45D)
                .m_22268_(Attributes.f_22279_, 0.36D);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.35D, true));
        this.f_21345_.m_25352_(5, new RandomStrollGoal(this, 0.85D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 14.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // The predicate repeats canActivateFor so new targets come only from the event area;
        // m_8107_ re-checks the same rule for targets gained another way, such as
        // HurtByTargetGoal.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, false, true,
                player -> player instanceof Player targetPlayer
                        && !targetPlayer.m_7500_()
                        && !targetPlayer.m_5833_()
                        && canActivateFor(targetPlayer)));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Both flags start false so an entity that has just appeared neither climbs nor counts as
        // chasing.
        this.f_19804_.m_135372_(CLIMBING, false);
        this.f_19804_.m_135372_(CHASING, false);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Everything below runs only when m_5776_() is false.
        if (this.m_9236_().m_5776_()) {
            return;
        }

        // Entities bound to a Christmas event despawn once it ends.
        if (eventEndGameTime > 0L && this.m_9236_().m_46467_() > eventEndGameTime) {
            // Example: bound with end time 50000, the entity is removed once m_46467_() returns
            // 50001.
            this.m_146870_();
            return;
        }

        LivingEntity target = this.m_5448_();
        // A player who leaves the allowed area loses the entity's attention here, even mid-chase.
        if (target instanceof Player player && !canActivateFor(player)) {
            this.m_6710_(null);
            target = null;
        }

        // A chase needs a target whose m_6084_() is true; a target that fails this stops the
        // chase, sound, climbing and breaking below.
        boolean chasing = target != null && target.m_6084_();
        this.setChasing(chasing);
        this.m_21561_(chasing);

        // Both counters run down even outside a chase, so a new chase within 162 updates waits out
        // only the remainder.
        if (chaseSoundTicks > 0) {
            chaseSoundTicks--;
        }
        if (breakObstacleCooldown > 0) {
            breakObstacleCooldown--;
        }

        if (chasing && chaseSoundTicks <= 0) {
            this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.REDHEADED_CHASE.get(), SoundSource.HOSTILE, 2.8F, 1.0F);
            chaseSoundTicks = CHASE_SOUND_INTERVAL_TICKS;
        }

        // Climb up walls while blocked during a chase.
        boolean climbing = chasing && this.f_19862_;
        this.setClimbing(climbing);
        // Vertical motion is raised to at least 0.19 while horizontal motion is kept; for example,
        // -0.3 becomes 0.19 and 0.25 stays 0.25.
        if (climbing) {
            Vec3 motion = this.m_20184_();
            this.m_20334_(motion.f_82479_, Math.max(0.19D, motion.f_82480_), motion.f_82481_);
            // Cleared on every climbing update, as m_7840_ also does while climbing.
            this.f_19789_ = 0.0F;
        }

        // The config is re-read on each update, so toggling it affects entities already spawned.
        if (chasing && CapnConfig.BREAK_BLOCKS.get()) {
            tryBreakForward2x2(target);
        }
    }

    /**
     * Stores both values that canActivateFor and the despawn check in m_8107_ rely on.
     */
    public void bindToChristmasEvent(BlockPos eventCenter, long eventEndGameTime) {
        this.eventCenter = eventCenter.m_7949_();
        this.eventEndGameTime = eventEndGameTime;
    }

    private boolean canActivateFor(Player player) {
        if (eventCenter != null) {
            // Compares squares to avoid a square root; with radius 20 a player offset by 19 on x
            // and 8 on y gives 361 + 64 = 425 > 400 and is rejected. The radius is at most 96, so
            // 9216 cannot overflow.
            return player.m_20183_().m_123331_(eventCenter) <= CapnConfig.CHRISTMAS_EVENT_RADIUS.get() * CapnConfig.CHRISTMAS_EVENT_RADIUS.get();
        }
        return ChristmasTreeEventManager.isPlayerInsideAnyEvent(player);
    }

    private void tryBreakForward2x2(LivingEntity target) {
        // Acts only while f_19862_ is set and the cooldown has run out.
        if (!this.f_19862_ || breakObstacleCooldown > 0) {
            return;
        }

        Vec3 direction = target.m_20182_().m_82546_(this.m_20182_());
        // When the offset to the target is almost zero, the entity's own m_20154_() vector is used
        // instead, so normalising never receives a near-zero vector.
        if (direction.m_165925_() < 0.01D) {
            direction = this.m_20154_();
        }
        // Y is dropped before m_82541_ so the base block sits at the entity's own height, one step
        // horizontally toward the target.
        direction = new Vec3(direction.f_82479_, 0.0D, direction.f_82481_).m_82541_();

        // Example: at x 10.5, z 3.5 with direction (1, 0, 0), the base is the block at x 11, z 3.
        BlockPos base = BlockPos.m_274561_(this.m_20185_() + direction.f_82479_, this.m_20186_(), this.m_20189_() + direction.f_82481_);
        break2x2(base, direction);
        breakObstacleCooldown = 18;
    }

    private void break2x2(BlockPos base, Vec3 direction) {
        // When x dominates, the second column is base.m_122012_(), otherwise base.m_122029_(); a
        // tie, such as an exact diagonal, takes the m_122029_ branch.
        boolean alongX = Math.abs(direction.f_82479_) > Math.abs(direction.f_82481_);
        BlockPos side = alongX ? base.m_122012_() : base.m_122029_();
        breakBlockIfAllowed(base);
        breakBlockIfAllowed(base.m_7494_());
        breakBlockIfAllowed(side);
        breakBlockIfAllowed(side.m_7494_());
    }

    private void breakBlockIfAllowed(BlockPos pos) {
        BlockState state = this.m_9236_().m_8055_(pos);
        // Positions where m_60795_() is true, where the fluid state is not empty, or where m_7702_
        // returns an entry are left alone.
        if (state.m_60795_() || !state.m_60819_().m_76178_() || this.m_9236_().m_7702_(pos) != null) {
            return;
        }

        float hardness = state.m_60800_(this.m_9236_(), pos);
        // A negative hardness or one above 12.0 stops the break.
        if (hardness < 0.0F || hardness > 12.0F) {
            return;
        }

        // Any block whose registry path contains "glass", such as glass_pane, plays f_11983_
        // instead of the block's own sound.
        SoundEvent sound = blockPath(state).contains("glass") ? SoundEvents.f_11983_ : state.m_60827_().m_56775_();
        this.m_9236_().m_5594_(null, pos, sound, SoundSource.HOSTILE, 4.0F, 0.8F);
        this.m_9236_().m_46953_(pos, false, this);
    }

    /**
     * Returns "" when the block has no registry key, so the glass check simply fails for it.
     */
    private static String blockPath(BlockState state) {
        return ForgeRegistries.BLOCKS.getKey(state.m_60734_()) == null
                ? ""
                : ForgeRegistries.BLOCKS.getKey(state.m_60734_()).m_135815_();
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hurt = super.m_7327_(target);
        // The swing and the attack animation run only when the hit succeeded.
        if (hurt) {
            this.m_6674_(InteractionHand.MAIN_HAND);
            this.triggerAnim("actions", "attack");
        }
        return hurt;
    }

    @Override
    public boolean m_6147_() {
        // The synced climbing flag is OR-ed with the inherited result, so climbing set in m_8107_
        // counts here too.
        return this.isClimbing() || super.m_6147_();
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Nullable
    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        // Returns null, and m_5592_ below does the same.
        return null;
    }

    @Nullable
    @Override
    protected SoundEvent m_5592_() {
        return null;
    }

    @Override
    protected void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) {
        // While climbing, f_19789_ is kept at zero and the inherited handling is skipped.
        if (this.isClimbing()) {
            this.f_19789_ = 0.0F;
            return;
        }
        super.m_7840_(y, onGround, state, pos);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Coordinates are written only when bound; the end time is always written, as 0 when
        // unbound.
        if (eventCenter != null) {
            tag.m_128405_("EventX", eventCenter.m_123341_());
            tag.m_128405_("EventY", eventCenter.m_123342_());
            tag.m_128405_("EventZ", eventCenter.m_123343_());
        }
        tag.m_128356_("EventEndGameTime", eventEndGameTime);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Presence of EventX alone decides whether a centre is restored, so EventY and EventZ are
        // expected to be written with it, as m_7380_ does.
        if (tag.m_128441_("EventX")) {
            eventCenter = new BlockPos(tag.m_128451_("EventX"), tag.m_128451_("EventY"), tag.m_128451_("EventZ"));
        }
        eventEndGameTime = tag.m_128454_("EventEndGameTime");
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Movement uses a 6-tick transition; the actions controller always continues but plays
        // only what is triggered, namely "attack".
        controllers.add(new AnimationController<>(this, "movement", 6, this::movementPredicate));
        controllers.add(new AnimationController<>(this, "actions", 0, state -> PlayState.CONTINUE)
                .triggerableAnim("attack", ATTACK));
    }

    private PlayState movementPredicate(AnimationState<RedheadedStillLifeEntity> state) {
        // Picks WALK whenever GeckoLib reports motion, otherwise IDLE.
        return state.setAndContinue(state.isMoving() ? WALK : IDLE);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }

    public boolean isClimbing() {
        return this.f_19804_.m_135370_(CLIMBING);
    }

    public boolean isChasing() {
        return this.f_19804_.m_135370_(CHASING);
    }

    private void setClimbing(boolean climbing) {
        this.f_19804_.m_135381_(CLIMBING, climbing);
    }

    private void setChasing(boolean chasing) {
        this.f_19804_.m_135381_(CHASING, chasing);
    }
}
