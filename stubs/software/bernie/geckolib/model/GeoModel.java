// Stand-in of GeckoLib 4 (stubs/): names an animatable's model, texture and animation files.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public abstract class GeoModel<T extends GeoAnimatable> {
    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    // One frame of a renderer: load the files, run the controllers; returns the quads to draw.
    public int renderFrame(T animatable, boolean moving) {
        int quads = GeckoLibCache.getBakedModel(getModelResource(animatable)).quadCount();
        GeckoLibCache.checkTexture(getTextureResource(animatable));
        animatable.getAnimatableInstanceCache().getManager()
                .process(moving, GeckoLibCache.getBakedAnimations(getAnimationResource(animatable)));
        return quads;
    }
}
