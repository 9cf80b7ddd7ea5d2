// Stand-in of Minecraft 1.20.1 (stubs/).
package net.minecraft.core.particles;

public interface ParticleOptions {
}
