// Stand-in of Minecraft 1.20.1 (stubs/): the vanilla sounds the mod and the host's blocks use.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11983_ = vanilla("block.glass.break");

    private SoundEvents() {
    }

    public static SoundEvent vanilla(String path) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", path));
    }
}
