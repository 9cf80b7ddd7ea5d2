// Stand-in of Forge 47 (stubs/): config spec built by the mod, values stored in NightConfig.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileConfig;
import net.minecraftforge.fml.config.IConfigSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private final List<ConfigValue<?>> values;
    private volatile CommentedConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    @Override
    public int correct(CommentedConfig data) {
        int changed = 0;
        // Keys in the file that no defined value uses are left in place here; Forge's correction
        // removes them.
        for (ConfigValue<?> v : values) {
            Object raw = data.get(v.path);
            if (v.type == Double.class && raw instanceof Number n) raw = n.doubleValue();
            if (!v.valid(raw)) {
                // An out-of-range number goes back to the default in this stub; Forge clamps it to
                // the nearer bound of the range.
                raw = v.def;
            }
            if (!raw.equals(data.get(v.path))) {
                data.set(v.path, raw);
                changed++;
            }
            String comment = v.comment + (v.min == null ? "" : "\nRange: " + v.min + " ~ " + v.max);
            if (!comment.equals(data.getComment(v.path))) {
                data.setComment(v.path, comment);
                changed++;
            }
        }
        return changed;
    }

    @Override
    public void acceptConfig(CommentedConfig data) {
        config = data;
    }

    public void save() {
        if (!(config instanceof FileConfig file)) throw new IllegalStateException("Config file is not loaded.");
        file.save();
        System.out.println("[config] saved " + file.getNioPath());
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String key, boolean def) {
            return add(new BooleanValue(), key, Boolean.class, def, null, null);
        }

        public IntValue defineInRange(String key, int def, int min, int max) {
            return add(new IntValue(), key, Integer.class, def, min, max);
        }

        public DoubleValue defineInRange(String key, double def, double min, double max) {
            return add(new DoubleValue(), key, Double.class, def, min, max);
        }

        private <T, V extends ConfigValue<T>> V add(V v, String key, Class<T> type, T def, T min, T max) {
            v.path = new ArrayList<>(section);
            v.path.add(key);
            v.type = type;
            v.def = def;
            v.min = min;
            v.max = max;
            v.comment = comment;
            comment = "";
            values.add(v);
            return v;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values));
            values.forEach(v -> v.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> {
        List<String> path;
        Class<T> type;
        T def, min, max;
        String comment;
        ForgeConfigSpec spec;

        @SuppressWarnings("unchecked")
        boolean valid(Object raw) {
            if (!type.isInstance(raw)) return false;
            return min == null || ((Comparable<Object>) min).compareTo(raw) <= 0 && ((Comparable<Object>) max).compareTo(raw) >= 0;
        }

        private CommentedConfig loaded() {
            CommentedConfig c = spec == null ? null : spec.config;
            if (c == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return c;
        }

        /**
         * Reads the loaded config on every call; Forge caches the value after the first read until
         * the config reloads.
         */
        public T get() {
            return type.cast(loaded().get(path));
        }

        public void set(T value) {
            loaded().set(path, Objects.requireNonNull(value));
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {}

    public static class IntValue extends ConfigValue<Integer> {}

    public static class DoubleValue extends ConfigValue<Double> {}
}
