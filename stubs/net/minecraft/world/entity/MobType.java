// Stand-in of Minecraft 1.20.1 (stubs/).
package net.minecraft.world.entity;

public final class MobType {
    public static final MobType f_21640_ = new MobType();

    private MobType() {
    }
}
