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

    // as vanilla, a teleport of a player is sent to its client; a plain m_6034_ is not, and the
    // client's next movement would put the player back
    @Override
    public void m_6021_(double x, double y, double z) {
        super.m_6021_(x, y, z);
        System.out.println(String.format("[network] position %.2f %.2f %.2f sent to %s", x, y, z, describe()));
    }

    // back at the world spawn at once, as a console host has no respawn screen
    @Override
    protected void die() {
        m_21153_(20.0F);
        m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
        m_6034_(0.5, 64.0, 0.5);
        System.out.println("[entity] " + describe() + " respawned at the world spawn");
    }

    public void setGameMode(String gameMode) {
        this.gameMode = gameMode;
    }

    public String gameMode() {
        return gameMode;
    }
}
