// Stand-in of Forge (stubs/): fired once per creative tab to fill it.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final List<Item> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey) {
        this.tabKey = tabKey;
    }

    public ResourceKey<CreativeModeTab> getTabKey() {
        return tabKey;
    }

    /**
     * Unlike Forge, this stub also prints each accepted item with the tab's id.
     */
    public void accept(Supplier<? extends ItemLike> item) {
        entries.add(item.get().m_5456_());
        System.out.println("[creative] " + item.get().m_5456_() + " in " + tabKey.m_135782_());
    }

    public List<Item> getEntries() {
        return entries;
    }
}
