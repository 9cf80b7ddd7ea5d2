// Stand-in of Minecraft 1.20.1 (stubs/): the keys of the vanilla creative tabs.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    /**
     * One list here, where Minecraft gives each key its own field.
     */
    public static final List<ResourceKey<CreativeModeTab>> TABS = List.of("building_blocks", "colored_blocks", "natural_blocks",
            "functional_blocks", "redstone_blocks", "hotbar", "search", "tools_and_utilities", "combat", "food_and_drinks",
            "ingredients", "spawn_eggs", "op_blocks", "inventory").stream()
            .map(name -> ResourceKey.<CreativeModeTab>create(new ResourceLocation("minecraft", "creative_mode_tab"), new ResourceLocation("minecraft", name)))
            .toList();

    private CreativeModeTabs() {
    }
}
