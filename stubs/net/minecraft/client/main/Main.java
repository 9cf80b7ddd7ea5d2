// Stand-in of Minecraft 1.20.1 (stubs/): the client start: an integrated server plus the client's screens, client level and renderers.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.fml.ModLoader;

public final class Main {
    public static final Map<EntityType<?>, EntityRenderer<?>> ENTITY_RENDERERS = new HashMap<>();
    public static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> BLOCK_ENTITY_RENDERERS = new HashMap<>();
    public static final MultiBufferSource BUFFER = new MultiBufferSource();
    public static ClientLevel level;

    private Main() {
    }

    public static void main(String[] args) throws IOException {
        List<String> options = List.of(args);
        int dir = options.indexOf("--gameDir");
        int user = options.indexOf("--username");
        start(Path.of(dir >= 0 ? options.get(dir + 1) : "run"), user >= 0 ? options.get(user + 1) : "Player")
                .runConsole(new BufferedReader(new InputStreamReader(System.in)));
    }

    public static MinecraftServer start(Path gameDir, String username) {
        // screens are drawn off-screen into images, so no display is needed (nor used if set)
        System.setProperty("java.awt.headless", "true");
        Minecraft minecraft = new Minecraft(854, 480);
        MinecraftServer server = MinecraftServer.start(Dist.CLIENT, gameDir, () -> {
            EntityRenderersEvent.RegisterRenderers event = new EntityRenderersEvent.RegisterRenderers();
            ModLoader.postModBus(event);
            event.entities.forEach((type, provider) -> ENTITY_RENDERERS.put(type, provider.m_174009_(new EntityRendererProvider.Context())));
            event.blockEntities.forEach((type, provider) -> BLOCK_ENTITY_RENDERERS.put(type, provider.m_173570_(new BlockEntityRendererProvider.Context())));
        });
        server.localPlayerName = username;
        // a single player world pauses behind a pause screen
        server.paused = () -> level != null && minecraft.isPaused();
        server.localPlayerJoined = joined -> {
            level = joined ? new ClientLevel(server.m_129783_()) : null;
            minecraft.m_91152_(joined ? null : new TitleScreen());
        };
        server.clientTick = () -> {
            minecraft.tick();
            if (level != null) {
                level.tickBlockEntities();
                render();
            }
        };
        server.clientConsole = line -> clientLine(minecraft, line);
        minecraft.singleplayerAction = () -> server.join(username);
        minecraft.quitAction = server::stop;
        minecraft.m_91152_(new TitleScreen());
        return server;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void render() {
        for (Entity entity : level.allEntities()) {
            EntityRenderer renderer = ENTITY_RENDERERS.get(entity.m_6095_());
            if (renderer != null) {
                // Each entity is drawn once per tick with partial tick 1, a fixed light value and
                // a fresh PoseStack; vanilla renders every frame, passing that frame's partial
                // tick and the light at the entity's position.
                renderer.m_7392_(entity, entity.m_146908_(), 1.0F, new PoseStack(), BUFFER, 0xF000F0);
            }
        }
        for (BlockEntity blockEntity : level.allBlockEntities()) {
            BlockEntityRenderer renderer = BLOCK_ENTITY_RENDERERS.get(blockEntity.m_58903_());
            if (renderer != null) {
                renderer.m_6922_(blockEntity, 1.0F, new PoseStack(), BUFFER, 0xF000F0, 0);
            }
        }
    }

    private static boolean clientLine(Minecraft minecraft, String line) {
        String[] words = line.split("\\s+");
        if (words[0].equals("click") && words.length == 3 && words[1].matches("\\d+") && words[2].matches("\\d+")) {
            minecraft.mouseClick(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
        } else if (line.equals("key escape")) {
            minecraft.pressEscape();
        } else if (words[0].equals("screenshot") && words.length == 2) {
            minecraft.screenshot(Path.of(words[1]));
            System.out.println("[screen] screenshot " + words[1]);
        } else {
            return false;
        }
        return true;
    }
}
