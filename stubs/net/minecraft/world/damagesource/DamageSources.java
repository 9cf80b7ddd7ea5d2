// Stand-in of Minecraft 1.20.1 (stubs/).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    public DamageSource m_269425_() {
        return new DamageSource("magic", null, true);
    }

    public DamageSource m_269333_(LivingEntity attacker) {
        return new DamageSource("mob", attacker, false);
    }

    public DamageSource fall() {
        return new DamageSource("fall", null, true);
    }
}
