// Stand-in of Minecraft 1.20.1 (stubs/).
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_216964_ = new MobEffect("minecraft:darkness");

    private MobEffects() {
    }
}
