// Stand-in of Forge's FML loader (stubs/): reads mods.toml, scans the mod's classes with ASM, constructs the mod and fires the loading events.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    public static final Map<String, Object> MODS = new HashMap<>();
    private static final List<IEventBus> MOD_BUSES = new ArrayList<>();

    private ModLoader() {
    }

    public static void load(Dist dist, Path gameDir) {
        FMLEnvironment.dist = dist;
        Blocks.bootstrap();
        DefaultAttributes.put(EntityType.PLAYER, Player.createAttributes().m_22265_());
        // getResource returns only the first match, so only one mods.toml is read; Forge loads
        // every mod file it finds.
        URL modsToml = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");
        if (modsToml == null) {
            throw new IllegalStateException("No META-INF/mods.toml on the classpath");
        }
        List<String[]> annotated = scan(modsToml);
        for (Config mod : readModIds(modsToml)) {
            construct(mod.get("modId"), annotated, dist);
        }
        // Loads every registered config, server ones included, from the game's config folder right
        // after construction; Forge loads server configs per world when the server starts.
        ModConfig.getAll().forEach(config -> config.load(gameDir.resolve("config")));
        for (IForgeRegistry<?> registry : ForgeRegistries.ORDER) {
            postModBus(new RegisterEvent(registry));
        }
        postModBus(new EntityAttributeCreationEvent());
        // Each tab's event fires only once, here at load; Forge fires it again whenever a tab's
        // contents are rebuilt.
        CreativeModeTabs.TABS.forEach(tab -> postModBus(new BuildCreativeModeTabContentsEvent(tab)));
    }

    public static void postModBus(Event event) {
        MOD_BUSES.forEach(bus -> bus.post(event));
    }

    private static List<Config> readModIds(URL modsToml) {
        try (InputStreamReader reader = new InputStreamReader(modsToml.openStream(), StandardCharsets.UTF_8)) {
            return TomlFormat.instance().createParser().parse(reader).get("mods");
        } catch (IOException e) {
            throw new IllegalStateException("Can't read " + modsToml, e);
        }
    }

    private static void construct(String modId, List<String[]> annotated, Dist dist) {
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modId);
        MOD_BUSES.add(context.getModEventBus());
        try {
            for (String[] type : annotated) {
                if (type[1].equals("mod") && type[2].equals(modId)) {
                    // Only a constructor taking the loading context is tried; Forge also accepts a
                    // mod class with a no-argument constructor.
                    MODS.put(modId, Class.forName(type[0]).getConstructor(FMLJavaModLoadingContext.class).newInstance(context));
                }
            }
            if (!MODS.containsKey(modId)) {
                throw new IllegalStateException("No @Mod class for " + modId);
            }
            // subscribers of other dists are never loaded
            for (String[] type : annotated) {
                if (type[1].equals("subscriber") && (type[2].isEmpty() || type[2].equals(modId)) && type[4].contains(dist.name())) {
                    (type[3].equals("MOD") ? context.getModEventBus() : MinecraftForge.EVENT_BUS).register(Class.forName(type[0]));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to load mod " + modId, e);
        }
        System.out.println("[loader] constructed " + modId + " on " + dist);
    }

    // {class, "mod"|"subscriber", modid, bus, dists} for each annotated class beside mods.toml
    private static List<String[]> scan(URL modsToml) {
        List<String[]> found = new ArrayList<>();
        try {
            URI uri = modsToml.toURI();
            Path root;
            try {
                root = Path.of(uri).getParent().getParent();
            } catch (FileSystemNotFoundException e) {
                root = FileSystems.newFileSystem(uri, Map.of()).getPath("/");
            }
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    new ClassReader(Files.readAllBytes(file)).accept(new AnnotationScanner(found), ClassReader.SKIP_CODE);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Can't scan the mod's classes", e);
        }
        return found;
    }

    private static final class AnnotationScanner extends ClassVisitor {
        private final List<String[]> found;
        private String className;

        private AnnotationScanner(List<String[]> found) {
            super(Opcodes.ASM9);
            this.found = found;
        }

        @Override
        public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
            className = name.replace('/', '.');
        }

        @Override
        public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
            boolean mod = descriptor.equals("Lnet/minecraftforge/fml/common/Mod;");
            if (!mod && !descriptor.equals("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;")) {
                return null;
            }
            String[] entry = {className, mod ? "mod" : "subscriber", "", "FORGE", "CLIENT DEDICATED_SERVER"};
            found.add(entry);
            return new AnnotationVisitor(Opcodes.ASM9) {
                @Override
                public void visit(String name, Object value) {
                    entry[2] = String.valueOf(value);
                }

                @Override
                public void visitEnum(String name, String enumDescriptor, String value) {
                    entry[3] = value;
                }

                @Override
                public AnnotationVisitor visitArray(String name) {
                    entry[4] = "";
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public void visitEnum(String name, String enumDescriptor, String value) {
                            entry[4] += value + " ";
                        }
                    };
                }
            };
        }
    }
}
