// Stand-in of Minecraft 1.20.1 (stubs/): an entity with attributes, health, effects, gravity and AI steps.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    public float f_20885_;
    public float f_20883_;
    private final Map<Attribute, Double> attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private float health;
    private int invulnerableTime;
    private float lastHurt;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new HashMap<>(DefaultAttributes.m_22297_(type).values());
        this.health = (float) m_21133_(Attributes.f_22276_);
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return new AttributeSupplier.Builder().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_);
    }

    public double m_21133_(Attribute attribute) {
        Double value = attributes.get(attribute);
        if (value == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute.id());
        }
        return value;
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, (float) m_21133_(Attributes.f_22276_)));
    }

    @Override
    public boolean m_6084_() {
        return !m_213877_() && health > 0;
    }

    /**
     * Replaces any same-kind effect and is always true here; vanilla merges with an existing one
     * and is false for an entity the effect cannot affect.
     */
    public boolean m_147207_(MobEffectInstance effect, Entity source) {
        effects.put(effect.m_19544_(), effect);
        System.out.println("[effect] " + describe() + " got " + effect.m_19544_() + " for " + effect.m_19557_() + " ticks");
        return true;
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    /**
     * Empty here; vanilla starts the swing animation.
     */
    public void m_6674_(InteractionHand hand) {
    }

    protected void m_6135_() {
        // Fixed here; vanilla scales it by the block's jump factor and jump boost.
        m_20334_(m_20184_().f_82479_, 0.42, m_20184_().f_82481_);
    }

    /**
     * Always false here; vanilla checks the block at the feet, such as ladders.
     */
    public boolean m_6147_() {
        return false;
    }

    protected float m_6108_() {
        return 0.8F;
    }

    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    protected SoundEvent m_5592_() {
        return null;
    }

    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    public int m_21213_() {
        return lastHurtByMobTimestamp;
    }

    protected boolean isInvulnerableTo(DamageSource source) {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_() || isInvulnerableTo(source) || invulnerableTime > 10 && amount <= lastHurt) {
            return false;
        }
        invulnerableTime = 20;
        lastHurt = amount;
        double armor = attributes.getOrDefault(Attributes.f_22284_, 0.0);
        if (!source.bypassesArmor()) {
            amount *= 1.0F - (float) Math.min(20.0, Math.max(armor / 5.0, armor - amount / 2.0)) / 25.0F;
        }
        // Inside the invulnerability window vanilla deals only the amount above the last hit; here
        // the full amount lands.
        health -= amount;
        if (source.entity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = f_19797_;
        }
        System.out.printf("[damage] %s took %.1f from %s, health %.1f%n", describe(), amount, source, Math.max(0, health));
        SoundEvent sound = health > 0 ? m_7975_(source) : m_5592_();
        if (sound != null) {
            m_9236_().m_5594_(null, m_20183_(), sound, SoundSource.HOSTILE, 1.0F, 1.0F);
        }
        if (health <= 0) {
            System.out.println("[entity] died " + describe() + " (" + source + ")");
            die();
        }
        return true;
    }

    protected void die() {
        m_146870_();
    }

    @Override
    protected void causeFallDamage(float distance) {
        if (distance > 3.0F) {
            m_6469_(m_269291_().fall(), (float) Math.ceil(distance - 3.0F));
        }
    }

    @Override
    public void tick() {
        f_19797_++;
        if (invulnerableTime > 0) {
            invulnerableTime--;
        }
        for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext(); ) {
            if (!it.next().tick()) {
                it.remove();
            }
        }
        m_8107_();
    }

    public void m_8107_() {
        if (!m_9236_().m_5776_()) {
            serverAiStep();
        }
        travel();
    }

    protected void serverAiStep() {
    }

    // gravity, drag and the climbing of m_6147_
    protected void travel() {
        Vec3 motion = m_20184_();
        if (m_20069_()) {
            m_6478_(motion);
            motion = m_20184_();
            double drag = m_6108_();
            m_20334_(motion.f_82479_ * drag, motion.f_82480_ * 0.8 - 0.02, motion.f_82481_ * drag);
            return;
        }
        if (m_6147_()) {
            motion = new Vec3(motion.f_82479_, Math.max(motion.f_82480_, -0.15), motion.f_82481_);
            f_19789_ = 0;
        }
        m_6478_(motion);
        motion = m_20184_();
        if (f_19862_ && m_6147_()) {
            motion = new Vec3(motion.f_82479_, 0.2, motion.f_82481_);
        }
        double friction = m_20096_() ? 0.546 : 0.91;
        m_20334_(motion.f_82479_ * friction, (motion.f_82480_ - 0.08) * 0.98, motion.f_82481_ * friction);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // A double here, where vanilla saves a float and loads it through the clamping setter.
        tag.putDouble("Health", health);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) {
            health = (float) tag.getDouble("Health");
        }
    }
}
