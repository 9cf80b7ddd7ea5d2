// Stand-in of Minecraft 1.20.1 (stubs/): who runs a command; the console has permission 4.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public class CommandSourceStack {
    private final int permission;
    private final ServerLevel level;

    public CommandSourceStack(int permission, ServerLevel level) {
        this.permission = permission;
        this.level = level;
    }

    public boolean m_6761_(int level) {
        return permission >= level;
    }

    /**
     * Ignores broadcast, which in vanilla may also notify other operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcast) {
        System.out.println("[chat] " + message.get().getString());
    }

    public ServerLevel m_81372_() {
        return level;
    }
}
