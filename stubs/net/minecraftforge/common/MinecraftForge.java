// Stand-in of Forge (stubs/): the game-wide event bus.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;

public final class MinecraftForge {
    public static final IEventBus EVENT_BUS = IEventBus.create();

    private MinecraftForge() {
    }
}
