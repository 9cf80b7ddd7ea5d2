// Stand-in of Minecraft 1.20.1 (stubs/): the server's overworld.
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    public ServerLevel(MinecraftServer server, long seed) {
        super(new Storage(), false, seed);
        this.server = server;
    }

    public Storage storage() {
        return storage;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public Entity m_8791_(UUID uuid) {
        return storage.entities.get(uuid);
    }

    public List<ServerPlayer> m_6907_() {
        return allEntities().stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    /**
     * Prints and returns count; vanilla sendParticles sends packets to players in range and
     * returns how many it reached.
     */
    public int m_8767_(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        System.out.printf("[particle] %s x%d at %.2f %.2f %.2f%n", particle, count, x, y, z);
        return count;
    }

    public <T extends Entity> List<? extends T> m_143280_(EntityTypeTest<Entity, T> test, Predicate<? super T> predicate) {
        return allEntities().stream().map(test::m_141992_).filter(e -> e != null && predicate.test(e)).toList();
    }

    // one game tick of entities and block entities; time moves on after the END event
    public void tick() {
        for (Entity entity : allEntities()) {
            if (m_8791_(entity.m_20148_()) == entity) {
                entity.tick();
            }
        }
        tickBlockEntities();
    }

    public void advanceTime() {
        storage.gameTime++;
        storage.dayTime++;
    }
}
