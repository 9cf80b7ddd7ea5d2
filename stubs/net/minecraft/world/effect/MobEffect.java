// Stand-in of Minecraft 1.20.1 (stubs/).
package net.minecraft.world.effect;

public record MobEffect(String id) {
    @Override
    public String toString() {
        return id;
    }
}
