// Stand-in of Minecraft 1.20.1 (stubs/): an entity type with its factory and size.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> implements EntityTypeTest<Entity, T> {
    public static final EntityType<Player> PLAYER = vanilla("player", new EntityType<>((type, level) -> null, 0.6F, 1.8F));
    public static final EntityType<ItemEntity> ITEM = vanilla("item", new EntityType<>(ItemEntity::new, 0.25F, 0.25F));

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;

    private EntityType(EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> vanilla(String name, EntityType<T> type) {
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", name), type);
        return type;
    }

    public T m_20615_(Level level) {
        return factory.m_20721_(this, level);
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T m_141992_(Entity entity) {
        return entity.m_6095_() == this ? (T) entity : null;
    }

    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(this));
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        /**
         * The category is dropped here, while vanilla stores it on the built type.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Ignored here; vanilla keeps it as the client tracking range.
         */
        public Builder<T> m_20702_(int range) {
            return this;
        }

        /**
         * Ignored here; vanilla keeps it as the update interval.
         */
        public Builder<T> m_20717_(int interval) {
            return this;
        }

        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, width, height);
        }
    }
}
