// Stand-in of Minecraft 1.20.1 (stubs/): a kind of damage and who dealt it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(String type, Entity entity, boolean bypassesArmor) {
    @Override
    public String toString() {
        return entity == null ? type : type + " by " + entity.describe();
    }
}
