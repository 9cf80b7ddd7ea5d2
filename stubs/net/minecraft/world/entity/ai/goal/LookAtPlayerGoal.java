// Stand-in of Minecraft 1.20.1 (stubs/): a vanilla goal that does nothing in this host.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float distance) {
    }

    @Override
    public boolean m_8036_() {
        return false;
    }
}
