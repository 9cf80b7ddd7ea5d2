// Stand-in of Minecraft 1.20.1 (stubs/).
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    /**
     * Writes and reads nothing here; Minecraft's serializer moves the boolean through a buffer.
     */
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() {
    };

    private EntityDataSerializers() {
    }
}
