/*
 * Runs a lure-then-trap cycle for living entities whose type is registered under the mod's
 * namespace. While attractTicks stays below the configured limit, each tick plays a repeating
 * greeting, scans around the poster, and walks the nearest such entity toward it. The trap springs
 * when that entity comes within 3.0 by m_20275_, or on contact through tryTrigger. While trapTicks
 * counts down, the captive is pinned over the block and gas, periodic damage and an alarm run. At
 * zero the block is replaced and the captive's m_21557_ flag is cleared.
 */
package com.evtenia.capnclarks.world.block.entity;

import com.evtenia.capnclarks.CapnClarks;
import com.evtenia.capnclarks.config.CapnConfig;
import com.evtenia.capnclarks.registry.ModBlockEntities;
import com.evtenia.capnclarks.registry.ModSounds;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

public class CaveManPosterTrapBlockEntity extends SimpleGeoBlockEntity {
    /**
     * After each greeting, soundTicks is reloaded with this value, so the greeting repeats every
     * 5306 lure ticks: the playing tick plus 5305 countdown ticks.
     */
    private static final int GREETING_SOUND_TICKS = 5305;
    /**
     * This counter is saved, so a reload doesn't restart an exhausted lure.
     */
    private int attractTicks;
    /**
     * A nonzero value means a trap is running, and it takes priority over luring.
     */
    private int trapTicks;
    /**
     * This countdown is not saved, so after a reload the greeting plays on the first lure tick.
     */
    private int soundTicks;
    private int alarmTicks;
    private boolean greetingStopped;
    /**
     * The captive's UUID, resolved again on every trap tick because the entity may have unloaded.
     */
    private UUID trappedEntityId;

    public CaveManPosterTrapBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CAVE_MAN_POSTER_TRAP.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, CaveManPosterTrapBlockEntity blockEntity) {
        // When the config is disabled, a running trap pauses with trapTicks intact and the captive
        // is no longer pinned.
        if (level.m_5776_() || !CapnConfig.CAVE_MAN_POSTER_ENABLED.get()) {
            return;
        }
        blockEntity.tickServer((ServerLevel) level);
    }

    private void tickServer(ServerLevel level) {
        if (trapTicks > 0) {
            tickTrap(level);
            return;
        }
        // Once the lure budget is spent the poster idles, but tryTrigger can still spring it on
        // contact.
        if (attractTicks >= CapnConfig.CAVE_MAN_POSTER_ATTRACT_TICKS.get()) {
            return;
        }

        attractTicks++;
        m_6596_();
        if (!greetingStopped) {
            tickGreetingSound(level);
        }

        List<Entity> entities = level.m_6249_(null, new AABB(f_58858_).m_82400_(48.0),
                CaveManPosterTrapBlockEntity::isModEntity);
        Entity nearest = nearestEntity(entities);
        if (nearest != null) {
            // Any sighting silences the greeting for good, even if the entity later leaves.
            greetingStopped = true;
            attractEntity(nearest);
            // This check measures to the block's centre, while nearestEntity ranks by the
            // bottom-face centre.
            if (nearest.m_20275_(f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5) <= 3.0) {
                startTrap(nearest);
            }
        }
    }

    public void tryTrigger(Entity entity) {
        // A trap already running keeps its first captive, and the lure budget is not checked here.
        if (!CapnConfig.CAVE_MAN_POSTER_ENABLED.get() || trapTicks > 0 || !isModEntity(entity)) {
            return;
        }
        startTrap(entity);
    }

    private void tickGreetingSound(ServerLevel level) {
        if (soundTicks > 0) {
            soundTicks--;
            return;
        }
        // For example, a range of 48 gives volume 3.0, while a range of 1 gives 0.0625, which is
        // raised to the floor of 0.1.
        float volume = Math.max(0.1F, CapnConfig.CAVE_MAN_POSTER_SOUND_RANGE_BLOCKS.get() / 16.0F);
        level.m_5594_(null, f_58858_, ModSounds.CAVE_MAN_POSTER_GREETINGS.get(), SoundSource.BLOCKS, volume, 1.0F);
        soundTicks = GREETING_SOUND_TICKS;
    }

    private void attractEntity(Entity entity) {
        // Only a PathfinderMob is steered; other mod entities still silence the greeting and can
        // be trapped by distance.
        if (entity instanceof PathfinderMob mob) {
            mob.m_21573_().m_26519_(f_58858_.m_123341_() + 0.5, f_58858_.m_123342_(), f_58858_.m_123343_() + 0.5, 1.35);
            mob.m_21563_().m_24946_(f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5);
        }
    }

    /**
     * This overwrites any earlier captive. Setting alarmTicks to 0 makes the alarm sound on the
     * first trap tick.
     */
    private void startTrap(Entity entity) {
        trappedEntityId = entity.m_20148_();
        trapTicks = CapnConfig.CAVE_MAN_POSTER_TRAP_TICKS.get();
        alarmTicks = 0;
        greetingStopped = true;
        if (entity instanceof Mob mob) {
            mob.m_21573_().m_26573_();
            mob.m_21557_(true);
        }
        m_6596_();
    }

    private void tickTrap(ServerLevel level) {
        Entity trapped = trappedEntityId == null ? null : level.m_8791_(trappedEntityId);
        // If the captive can't be found, gas, damage and the alarm still run. Its horizontal
        // velocity is zeroed and it is re-centred over the block, keeping its own height.
        if (trapped != null) {
            trapped.m_20334_(0.0, trapped.m_20184_().f_82480_, 0.0);
            trapped.m_6021_(f_58858_.m_123341_() + 0.5, trapped.m_20186_(), f_58858_.m_123343_() + 0.5);
        }

        spawnGas(level);
        damageModEntitiesInGas(level);
        tickAlarm(level);
        trapTicks--;
        if (trapTicks <= 0) {
            // The m_21557_ flag is cleared only if the captive is found on this final tick.
            if (trapped instanceof Mob mob) {
                mob.m_21557_(false);
            }
            trappedEntityId = null;
            // the poster is used up once the trap has run out
            level.m_7731_(f_58858_, Blocks.f_50016_.m_49966_(), 3);
            m_6596_();
        }
    }

    private void spawnGas(ServerLevel level) {
        double x = f_58858_.m_123341_() + 0.5;
        double y = f_58858_.m_123342_() + 0.8;
        double z = f_58858_.m_123343_() + 0.5;
        level.m_8767_(ParticleTypes.f_123777_, x, y, z, 36, 1.6, 0.7, 1.6, 0.035);
        level.m_8767_(ParticleTypes.f_123762_, x, y, z, 24, 2.0, 0.5, 2.0, 0.02);
    }

    private void damageModEntitiesInGas(ServerLevel level) {
        // The check runs before trapTicks is decremented, so a 100-tick trap deals damage at 100,
        // 90, …, 10, which is ten hits.
        if (trapTicks % 10 != 0 || CapnConfig.CAVE_MAN_POSTER_GAS_DAMAGE.get() <= 0.0) {
            return;
        }
        // Gas damages every mod entity in the block's box grown by 3.0, not only the captive.
        for (Entity entity : level.m_6249_(null, new AABB(f_58858_).m_82400_(3.0), CaveManPosterTrapBlockEntity::isModEntity)) {
            entity.m_6469_(level.m_269111_().m_269425_(), CapnConfig.CAVE_MAN_POSTER_GAS_DAMAGE.get().floatValue());
        }
    }

    private void tickAlarm(ServerLevel level) {
        if (alarmTicks > 0) {
            alarmTicks--;
            return;
        }
        level.m_5594_(null, f_58858_, ModSounds.CAVE_MAN_POSTER_ALARM.get(), SoundSource.BLOCKS, 3.0F, 1.0F);
        // With this reload the alarm repeats every 36 trap ticks.
        alarmTicks = 35;
    }

    private Entity nearestEntity(List<Entity> entities) {
        // An empty list returns null, and on a tie the entity listed first wins.
        Entity nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (Entity entity : entities) {
            double distance = entity.m_20275_(f_58858_.m_123341_() + 0.5, f_58858_.m_123342_(), f_58858_.m_123343_() + 0.5);
            if (distance < nearestDistance) {
                nearest = entity;
                nearestDistance = distance;
            }
        }
        return nearest;
    }

    // living entities registered under this mod's namespace
    private static boolean isModEntity(Entity entity) {
        // A type with no registry key is rejected before its namespace is compared.
        return entity != null
                && entity.m_6084_()
                && ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()) != null
                && CapnClarks.MODID.equals(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()).m_135827_());
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("AttractTicks", attractTicks);
        tag.m_128405_("TrapTicks", trapTicks);
        tag.m_128379_("GreetingStopped", greetingStopped);
        if (trappedEntityId != null) {
            tag.m_128362_("TrappedEntity", trappedEntityId);
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        attractTicks = tag.m_128451_("AttractTicks");
        trapTicks = tag.m_128451_("TrapTicks");
        greetingStopped = tag.m_128471_("GreetingStopped");
        // Without a stored captive the id is cleared, so no stale UUID survives a load.
        trappedEntityId = tag.m_128403_("TrappedEntity") ? tag.m_128342_("TrappedEntity") : null;
    }
}
