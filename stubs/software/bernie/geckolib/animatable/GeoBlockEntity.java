// Stand-in of GeckoLib 4 (stubs/): an animated block entity.
package software.bernie.geckolib.animatable;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoBlockEntity extends GeoAnimatable {
    @Override
    default double getTick(Object blockEntity) {
        // GeckoLib uses render ticks here, not game time.
        Level level = ((BlockEntity) blockEntity).m_58904_();
        return level == null ? 0 : level.m_46467_();
    }
}
