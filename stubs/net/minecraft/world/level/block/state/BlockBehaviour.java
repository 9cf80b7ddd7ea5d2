// Stand-in of Minecraft 1.20.1 (stubs/): a block's behaviour and its properties.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
    }

    public VoxelShape m_5939_(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
        return properties.collision ? Shapes.m_83144_() : Shapes.m_83040_();
    }

    public static class Properties {
        float hardness;
        SoundType soundType = SoundType.f_56742_;
        ToIntFunction<BlockState> lightLevel = state -> 0;
        boolean collision = true;
        boolean air;
        Fluid fluid = Fluid.EMPTY;

        public static Properties m_284310_() {
            return new Properties();
        }

        public Properties m_284180_(MapColor mapColor) {
            // The map colour is dropped, while Minecraft stores it on the properties.
            return this;
        }

        /**
         * Resistance is ignored here, while Minecraft keeps it as explosion resistance.
         */
        public Properties m_60913_(float hardness, float resistance) {
            this.hardness = hardness;
            return this;
        }

        public Properties m_60918_(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        public Properties m_278166_(PushReaction pushReaction) {
            // The push reaction is dropped, while Minecraft stores it on the properties.
            return this;
        }

        public Properties m_60955_() {
            // Does nothing here; in Minecraft it marks the block as not occluding, so light and
            // neighbouring faces show through.
            return this;
        }

        public Properties m_60953_(ToIntFunction<BlockState> lightLevel) {
            this.lightLevel = lightLevel;
            return this;
        }

        public Properties noCollision() {
            this.collision = false;
            return this;
        }

        public Properties air() {
            this.air = true;
            return noCollision();
        }

        public Properties fluid(Fluid fluid) {
            this.fluid = fluid;
            return noCollision();
        }
    }
}
