/*
 * Sets up the mod when Forge constructs it with a loading context. It starts GeckoLib and, only on
 * the client, calls PolyMeshClientBootstrap. It then attaches the deferred registers for blocks,
 * block entities, entity types, items and sounds to the mod event bus, and adds a listener that
 * fills creative tabs. Last, it registers the common config spec and the network setup.
 */
package com.evtenia.capnclarks;

import com.evtenia.capnclarks.client.PolyMeshClientBootstrap;
import com.evtenia.capnclarks.config.CapnConfig;
import com.evtenia.capnclarks.network.ModNetworking;
import com.evtenia.capnclarks.registry.ModBlockEntities;
import com.evtenia.capnclarks.registry.ModBlocks;
import com.evtenia.capnclarks.registry.ModEntityTypes;
import com.evtenia.capnclarks.registry.ModItems;
import com.evtenia.capnclarks.registry.ModSounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import software.bernie.geckolib.GeckoLib;

@Mod(CapnClarks.MODID)
public class CapnClarks {
    public static final String MODID = "capn_clarks";

    public CapnClarks(FMLJavaModLoadingContext context) {
        GeckoLib.initialize();
        // The dist check means a dedicated server never runs the PolyMeshClientBootstrap call.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            PolyMeshClientBootstrap.registerFactory();
        }
        IEventBus modBus = context.getModEventBus();
        // The registers are attached in the constructor, before the mod bus fires its registry
        // events. Their entries only exist once those events have run.
        ModBlocks.BLOCKS.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);
        ModEntityTypes.ENTITY_TYPES.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModSounds.SOUND_EVENTS.register(modBus);
        modBus.addListener(this::addCreativeTabEntries);

        context.registerConfig(ModConfig.Type.COMMON, CapnConfig.SPEC);
        ModNetworking.register();
    }

    /**
     * Builds a location in this mod's namespace. For example, id("taco") yields capn_clarks:taco.
     */
    public static ResourceLocation id(String path) {
        return new ResourceLocation(MODID, path);
    }

    // Tabs are matched by the text of their registry key
    private void addCreativeTabEntries(BuildCreativeModeTabContentsEvent event) {
        // The key's text carries both namespace and path, so a check like "spawn_eggs" matches any
        // tab whose key contains that substring. The three checks are separate ifs, so one tab can
        // match more than one of them and receive several groups.
        String tabKey = String.valueOf(event.getTabKey());
        if (tabKey.contains("spawn_eggs")) {
            event.accept(ModItems.PIRATE_CLARK_SPAWN_EGG);
            event.accept(ModItems.REDHEADED_STILL_LIFE_SPAWN_EGG);
        }
        if (tabKey.contains("food_and_drinks")) {
            event.accept(ModItems.VALUABLE_TACO_BELL);
        }
        if (tabKey.contains("functional_blocks")) {
            event.accept(ModItems.CAVE_MAN_POSTER_TRAP);
            event.accept(ModItems.CHRISTMAS_TREE_BLOCK);
            event.accept(ModItems.UNDERGROUND_CORPSE);
        }
    }
}
