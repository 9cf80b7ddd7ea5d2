// Stand-in of Minecraft 1.20.1 (stubs/): the vanilla blocks the mod and the host's commands use.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().air()));
    public static final Block f_50069_ = register("stone", solid(1.5F, SoundType.f_56742_));
    public static final Block f_50493_ = register("dirt", solid(0.5F, SoundType.f_56740_));
    public static final Block f_50705_ = register("oak_planks", solid(2.0F, SoundType.f_56736_));
    public static final Block f_50058_ = register("glass", solid(0.3F, SoundType.f_56744_));
    /**
     * The pane, door and trapdoor collide as full cubes here, unlike their thinner shapes in
     * Minecraft.
     */
    public static final Block f_50185_ = register("glass_pane", solid(0.3F, SoundType.f_56744_));
    public static final Block f_50154_ = register("oak_door", solid(3.0F, SoundType.f_56736_));
    public static final Block f_50216_ = register("oak_trapdoor", solid(3.0F, SoundType.f_56736_));
    public static final Block f_50080_ = register("obsidian", solid(50.0F, SoundType.f_56742_));
    public static final Block f_50752_ = register("bedrock", solid(-1.0F, SoundType.f_56742_));
    public static final Block f_49990_ = register("water", new Block(Properties.m_284310_().m_60913_(100.0F, 100.0F).fluid(Fluid.WATER)));
    public static final Block f_49991_ = register("lava", new Block(Properties.m_284310_().m_60913_(100.0F, 100.0F).fluid(Fluid.LAVA).m_60953_(state -> 15)));
    public static final Block f_50083_ = register("fire", new Block(Properties.m_284310_().noCollision().m_60953_(state -> 15)));
    public static final Block f_50084_ = register("soul_fire", new Block(Properties.m_284310_().noCollision().m_60953_(state -> 10)));
    /**
     * Cactus, sweet berry bush, fire and magma are plain blocks here, so touching them does
     * nothing; in Minecraft they hurt or ignite entities.
     */
    public static final Block f_50128_ = register("cactus", solid(0.4F, SoundType.f_56740_));
    public static final Block f_50685_ = register("sweet_berry_bush", new Block(Properties.m_284310_().noCollision().m_60918_(SoundType.f_56740_)));
    public static final Block f_50077_ = register("tnt", solid(0.0F, SoundType.f_56740_));
    public static final Block f_50450_ = register("magma_block", new Block(Properties.m_284310_().m_60913_(0.5F, 0.5F).m_60953_(state -> 3)));
    public static final Block f_152499_ = register("powder_snow", new Block(Properties.m_284310_().m_60913_(0.25F, 0.25F).noCollision()));
    public static final Block f_50683_ = register("campfire", new CampfireBlock(Properties.m_284310_().m_60913_(2.0F, 2.0F).m_60918_(SoundType.f_56736_).m_60953_(state -> 15)));
    public static final Block f_50081_ = register("torch", new Block(Properties.m_284310_().noCollision().m_60953_(state -> 14)));

    private Blocks() {
    }

    // forces the vanilla blocks into the registry before mods register theirs
    public static void bootstrap() {
    }

    private static Block solid(float hardness, SoundType soundType) {
        return new Block(Properties.m_284310_().m_60913_(hardness, hardness).m_60918_(soundType));
    }

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }
}
