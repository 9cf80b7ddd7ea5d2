// Stand-in of Minecraft 1.20.1 (stubs/).
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType f_123777_ = new SimpleParticleType("minecraft:campfire_cosy_smoke");
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("minecraft:smoke");

    private ParticleTypes() {
    }
}
