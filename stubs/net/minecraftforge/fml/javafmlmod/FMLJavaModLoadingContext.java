// Stand-in of Forge (stubs/): what the loader hands the mod's constructor.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class FMLJavaModLoadingContext {
    private final String modId;
    private final IEventBus modEventBus = IEventBus.create();

    public FMLJavaModLoadingContext(String modId) {
        this.modId = modId;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec) {
        new ModConfig(type, spec, modId);
    }
}
