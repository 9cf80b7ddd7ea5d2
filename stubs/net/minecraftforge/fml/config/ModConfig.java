// Stand-in of Forge 47 (stubs/): a mod's registered config file, loaded by the host.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private static final List<ModConfig> ALL = new ArrayList<>();

    static {
        // The TOML reader's subtables otherwise use hash order, shuffling keys on each rewrite.
        Config.setInsertionOrderPreserved(true);
    }

    private final IConfigSpec<?> spec;
    private final String fileName;

    public ModConfig(Type type, IConfigSpec<?> spec, String modId) {
        this.spec = spec;
        this.fileName = modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
        // A new boot in the same JVM registers the same file again: keep only the newest.
        synchronized (ALL) {
            ALL.removeIf(c -> c.fileName.equals(fileName));
            ALL.add(this);
        }
    }

    public static List<ModConfig> getAll() {
        synchronized (ALL) {
            return Collections.unmodifiableList(new ArrayList<>(ALL));
        }
    }

    public void load(Path configDir) {
        Path file = configDir.resolve(fileName);
        try {
            Files.createDirectories(configDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        boolean existed = Files.exists(file);
        CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().build();
        if (existed) config.load();
        if (spec.correct(config) > 0 || !existed) config.save();
        spec.acceptConfig(config);
        System.out.println("[config] loaded " + file);
    }
}
