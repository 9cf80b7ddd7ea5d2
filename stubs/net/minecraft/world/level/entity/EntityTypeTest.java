// Stand-in of Minecraft 1.20.1 (stubs/).
package net.minecraft.world.level.entity;

public interface EntityTypeTest<B, T extends B> {
    T m_141992_(B entity);
}
