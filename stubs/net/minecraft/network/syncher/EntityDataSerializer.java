// Stand-in of Minecraft 1.20.1 (stubs/).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
