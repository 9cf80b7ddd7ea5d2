// Stand-in of Minecraft 1.20.1 (stubs/): the client's view of the integrated server's world.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ServerLevel server) {
        super(server.storage(), true, 0L);
    }
}
