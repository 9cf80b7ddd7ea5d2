/*
 * Gives the Christmas tree its two effects. On the server a looping ambient sound is played until
 * an optional end time passes. On the client coloured dust particles are scattered around the tree
 * every tick. The end time is the only state set from outside, through setEventEndGameTime, and it
 * is saved with the block.
 */
package com.evtenia.capnclarks.world.block.entity;

import com.evtenia.capnclarks.registry.ModBlockEntities;
import com.evtenia.capnclarks.registry.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;

public class ChristmasTreeBlockEntity extends SimpleGeoBlockEntity {
    /**
     * The sound repeats every 327 server ticks: the playing tick plus 326 countdown ticks.
     */
    private static final int AMBIENT_SOUND_TICKS = 326;
    /**
     * RGB colours for the dust particles; one is picked at random for each particle.
     */
    private static final Vector3f[] LIGHT_COLORS = {
            new Vector3f(1.0F, 0.08F, 0.06F),
            new Vector3f(0.10F, 0.55F, 1.0F),
            new Vector3f(0.10F, 1.0F, 0.28F),
            new Vector3f(1.0F, 0.92F, 0.18F),
            new Vector3f(0.95F, 0.25F, 1.0F)
    };

    private int ambientTicks;
    /**
     * A value of 0 means no end, and the sound then loops forever.
     */
    private long eventEndGameTime;

    public ChristmasTreeBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CHRISTMAS_TREE_BLOCK.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, ChristmasTreeBlockEntity blockEntity) {
        if (level.m_5776_()) {
            blockEntity.tickClient(level);
            return;
        }
        blockEntity.tickServer((ServerLevel) level);
    }

    public void setEventEndGameTime(long eventEndGameTime) {
        this.eventEndGameTime = eventEndGameTime;
        m_6596_();
    }

    private void tickServer(ServerLevel level) {
        // Only the sound stops after the end time, because tickClient never checks it.
        if (eventEndGameTime > 0L && level.m_46467_() > eventEndGameTime) {
            return;
        }

        if (ambientTicks > 0) {
            ambientTicks--;
            return;
        }

        level.m_5594_(null, f_58858_, ModSounds.CHRISTMAS_TREE_AMBIENT.get(), SoundSource.BLOCKS, 2.4F, 1.0F);
        ambientTicks = AMBIENT_SOUND_TICKS;
    }

    private void tickClient(Level level) {
        RandomSource random = level.f_46441_;
        if (random.m_188503_(2) != 0) {
            return;
        }

        // The angle is a draw scaled by a full turn, and the radius adds 0.35 to 1.15 times a
        // draw. For example, a draw of 0.5 places the particle 0.925 from the trunk's centre.
        double angle = random.m_188500_() * Math.PI * 2.0;
        double radius = 0.35 + random.m_188500_() * 1.15;
        double x = f_58858_.m_123341_() + 0.5 + Math.cos(angle) * radius;
        double y = f_58858_.m_123342_() + 0.4 + random.m_188500_() * 2.8;
        double z = f_58858_.m_123343_() + 0.5 + Math.sin(angle) * radius;

        Vector3f color = LIGHT_COLORS[random.m_188503_(LIGHT_COLORS.length)];
        // Dust of scale 1.2 is spawned with zero velocity, so it hangs where it appears.
        level.m_7106_(new DustParticleOptions(color, 1.2F), x, y, z, 0.0, 0.0, 0.0);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128356_("EventEndGameTime", eventEndGameTime);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // ambientTicks is not stored, so the sound plays on the first server tick after loading.
        eventEndGameTime = tag.m_128454_("EventEndGameTime");
    }
}
