// Stand-in of Minecraft 1.20.1 (stubs/).
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public record FluidState(Fluid fluid) {
    public boolean m_76178_() {
        return fluid == Fluid.EMPTY;
    }

    public boolean m_205070_(TagKey<Fluid> tag) {
        // Matches the tag's path against the fluid's name, ignoring the namespace; Minecraft
        // checks whether the fluid is a member of the tag.
        return !m_76178_() && tag.location().m_135815_().equals(fluid.name().toLowerCase());
    }
}
