// Stand-in of Minecraft 1.20.1 (stubs/).
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String id, double defaultValue) {
}
