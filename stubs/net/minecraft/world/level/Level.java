// Stand-in of Minecraft 1.20.1 (stubs/): a flat world (stone up to y = 63) with stored blocks, block entities and entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.create(new ResourceLocation("minecraft", "dimension"), new ResourceLocation("minecraft", "overworld"));
    public static final int MIN_Y = -64;
    public static final int MAX_Y = 320;

    public final RandomSource f_46441_;
    protected final Storage storage;
    private final boolean clientSide;

    protected Level(Storage storage, boolean clientSide, long seed) {
        this.storage = storage;
        this.clientSide = clientSide;
        this.f_46441_ = new RandomSource(seed);
    }

    // what the server and the client level share in this one process
    public static class Storage {
        public final Map<BlockPos, BlockState> blocks = new HashMap<>();
        public final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
        public final Map<UUID, Entity> entities = new LinkedHashMap<>();
        public final WorldBorder border = new WorldBorder();
        public long gameTime;
        public long dayTime;
        public int topY = 63;
    }

    public boolean m_5776_() {
        return clientSide;
    }

    public long m_46467_() {
        return storage.gameTime;
    }

    public long m_46468_() {
        return storage.dayTime;
    }

    public void setDayTime(long dayTime) {
        storage.dayTime = dayTime;
    }

    public ResourceKey<Level> m_46472_() {
        return f_46428_;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = storage.blocks.get(pos);
        if (state != null) {
            return state;
        }
        return pos.m_123342_() >= MIN_Y && pos.m_123342_() < 64 ? Blocks.f_50069_.m_49966_() : Blocks.f_50016_.m_49966_();
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return storage.blockEntities.get(pos);
    }

    /**
     * The flags are ignored, so no neighbour updates or client sync happen here, whereas Minecraft
     * drives these by the flag bits; the new block entity is made and stored at once.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (old == state || pos.m_123342_() < MIN_Y || pos.m_123342_() >= MAX_Y) {
            return false;
        }
        pos = pos.m_7949_();
        storage.blocks.put(pos, state);
        storage.topY = Math.max(storage.topY, pos.m_123342_());
        storage.blockEntities.remove(pos);
        if (state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntity blockEntity = entityBlock.m_142194_(pos, state);
            if (blockEntity != null) {
                blockEntity.m_142339_(this);
                storage.blockEntities.put(pos, blockEntity);
            }
        }
        System.out.println("[block] " + pos + " " + old + " -> " + state);
        return true;
    }

    /**
     * The drop argument is ignored, so no items fall and no break particles or sound appear;
     * Minecraft drops the block's loot when asked and plays the break event.
     */
    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) {
            return false;
        }
        System.out.println("[block] broken " + pos + " " + state + (breaker == null ? "" : " by " + breaker.describe()));
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /**
     * The player argument is ignored, while on a Minecraft server that player is left out of those
     * who hear the sound.
     */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.printf("[sound] %s at %s %s volume %.2f pitch %.2f%n", sound, pos, source.name().toLowerCase(), volume, pitch);
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        System.out.printf("[particle] %s at %.2f %.2f %.2f%n", particle, x, y, z);
    }

    /**
     * Always returns true and overwrites any entity with the same UUID, while Minecraft refuses a
     * duplicate UUID and returns false.
     */
    public boolean m_7967_(Entity entity) {
        storage.entities.put(entity.m_20148_(), entity);
        System.out.println("[entity] added " + entity.describe() + " at " + entity.m_20182_());
        return true;
    }

    public void removeEntity(Entity entity) {
        if (storage.entities.remove(entity.m_20148_()) != null) {
            System.out.println("[entity] removed " + entity.describe());
        }
    }

    public List<Entity> allEntities() {
        return new ArrayList<>(storage.entities.values());
    }

    public List<BlockEntity> allBlockEntities() {
        return new ArrayList<>(storage.blockEntities.values());
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> predicate) {
        return allEntities().stream().filter(e -> e != except && e.m_20191_().intersects(box) && predicate.test(e)).toList();
    }

    public WorldBorder m_6857_() {
        return storage.border;
    }

    public boolean m_46805_(BlockPos pos) {
        return storage.border.m_61937_(pos);
    }

    // sky light by time of day where the sky is open, block light falling off by distance
    public int m_46803_(BlockPos pos) {
        double d = (storage.dayTime / 24000.0 - 0.25) % 1.0;
        d = d < 0 ? d + 1 : d;
        double angle = (d * 2.0 + (0.5 - Math.cos(d * Math.PI) / 2.0)) / 3.0;
        int darken = (int) ((1.0 - (0.5 + 2.0 * Math.max(-0.25, Math.min(0.25, Math.cos(angle * Math.PI * 2.0))))) * 11.0);
        int light = pos.m_123342_() >= m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.m_123341_(), pos.m_123343_()) ? 15 - darken : 0;
        // Block light here falls off by Manhattan distance straight through solid blocks, unlike
        // Minecraft's light engine, where opaque blocks stop it.
        for (Map.Entry<BlockPos, BlockState> entry : storage.blocks.entrySet()) {
            int emission = entry.getValue().lightEmission();
            if (emission > light) {
                BlockPos source = entry.getKey();
                int distance = Math.abs(source.m_123341_() - pos.m_123341_()) + Math.abs(source.m_123342_() - pos.m_123342_()) + Math.abs(source.m_123343_() - pos.m_123343_());
                light = Math.max(light, emission - distance);
            }
        }
        return light;
    }

    // the first free y above the top block that blocks motion or holds a fluid
    public int m_6924_(Heightmap.Types type, int x, int z) {
        for (int y = storage.topY; y >= MIN_Y; y--) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = m_8055_(pos);
            if (!state.m_60812_(this, pos).m_83281_() || !state.m_60819_().m_76178_()) {
                return y + 1;
            }
        }
        return MIN_Y;
    }

    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
    }

    /**
     * Only block collision shapes are checked and the entity argument is unused; Minecraft also
     * counts hard-colliding entities and the world border.
     */
    public boolean m_45756_(Entity entity, AABB box) {
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274561_(box.minX, box.minY, box.minZ), BlockPos.m_274561_(box.maxX - 1.0E-7, box.maxY - 1.0E-7, box.maxZ - 1.0E-7))) {
            if (!m_8055_(pos).m_60812_(this, pos).m_83281_()) {
                return false;
            }
        }
        return true;
    }

    public DamageSources m_269111_() {
        return new DamageSources();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tickBlockEntities() {
        for (BlockEntity blockEntity : allBlockEntities()) {
            BlockState state = blockEntity.m_58900_();
            if (storage.blockEntities.get(blockEntity.m_58899_()) == blockEntity) {
                BlockEntityTicker ticker = ((EntityBlock) state.m_60734_()).m_142354_(this, state, blockEntity.m_58903_());
                if (ticker != null) {
                    ticker.m_155252_(this, blockEntity.m_58899_(), state, blockEntity);
                }
            }
        }
    }
}
