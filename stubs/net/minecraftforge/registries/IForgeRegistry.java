// Stand-in of Forge (stubs/): a registry of ids to values, in registration order.
package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    ResourceLocation getKey(V value);

    V getValue(ResourceLocation key);

    void register(ResourceLocation key, V value);

    Map<ResourceLocation, V> getEntries();

    static <V> IForgeRegistry<V> create() {
        return new IForgeRegistry<>() {
            private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
            private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

            @Override
            public ResourceLocation getKey(V value) {
                return keys.get(value);
            }

            @Override
            public V getValue(ResourceLocation key) {
                // A missing key gives null here, whereas Forge's defaulted registries give their
                // default value.
                return values.get(key);
            }

            @Override
            public void register(ResourceLocation key, V value) {
                if (values.containsKey(key)) {
                    throw new IllegalStateException("Duplicate registration " + key);
                }
                values.put(key, value);
                keys.put(value, key);
            }

            @Override
            public Map<ResourceLocation, V> getEntries() {
                return values;
            }
        };
    }
}
