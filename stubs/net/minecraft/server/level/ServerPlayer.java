// Stand-in of Minecraft 1.20.1 (stubs/): a logged-in player.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final ServerLevel level;

    public ServerPlayer(ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.level = level;
    }

    public ServerLevel m_284548_() {
        return level;
    }

    @Override
    public void m_213846_(Component message) {
        System.out.println("[chat] to " + describe() + ": " + message.getString());
    }

    public void setGameMode(String gameMode) {
        this.gameMode = gameMode;
    }

    public String gameMode() {
        return gameMode;
    }
}
