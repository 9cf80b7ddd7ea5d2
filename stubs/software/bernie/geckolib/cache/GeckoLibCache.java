// Stand-in of GeckoLib 4 (stubs/): loads and keeps models and animations from the classpath.
package software.bernie.geckolib.cache;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.loading.json.raw.Model;
import software.bernie.geckolib.loading.object.BakedAnimations;
import software.bernie.geckolib.loading.object.BakedModelFactory;
import software.bernie.geckolib.loading.object.GeometryTree;

public final class GeckoLibCache {
    private static final Gson GSON = new Gson();
    private static final Map<ResourceLocation, BakedGeoModel> MODELS = new ConcurrentHashMap<>();
    private static final Map<ResourceLocation, BakedAnimations> ANIMATIONS = new ConcurrentHashMap<>();
    private static final Set<ResourceLocation> TEXTURES = ConcurrentHashMap.newKeySet();

    private GeckoLibCache() {
    }

    // Baked once, when first needed, by the factory registered for the file's namespace.
    public static BakedGeoModel getBakedModel(ResourceLocation id) {
        // GeckoLib bakes all models at resource reload, but this stub bakes each one on first
        // request, and a missing file yields an empty model with no properties.
        return MODELS.computeIfAbsent(id, key -> {
            Model model = read(key, Model.class);
            return model == null ? new BakedGeoModel(List.of(), null)
                    : BakedModelFactory.getForNamespace(key.m_135827_()).constructGeoModel(GeometryTree.fromModel(model));
        });
    }

    public static BakedAnimations getBakedAnimations(ResourceLocation id) {
        return ANIMATIONS.computeIfAbsent(id, key -> {
            Map<String, Animation> animations = new HashMap<>();
            JsonObject file = read(key, JsonObject.class);
            if (file != null && file.has("animations")) {
                for (Map.Entry<String, JsonElement> entry : file.getAsJsonObject("animations").entrySet()) {
                    JsonObject animation = entry.getValue().getAsJsonObject();
                    // Only length and loop are read and keyframes are ignored, so a missing
                    // animation_length gives 0, whereas GeckoLib derives the length from the
                    // keyframes.
                    double seconds = animation.has("animation_length") ? animation.get("animation_length").getAsDouble() : 0;
                    boolean loop = animation.has("loop") && "true".equals(animation.get("loop").getAsString());
                    animations.put(entry.getKey(), new Animation(seconds * 20, loop));
                }
            }
            return new BakedAnimations(key, animations);
        });
    }

    // Textures are not drawn; a missing one is reported once.
    public static void checkTexture(ResourceLocation id) {
        if (TEXTURES.add(id) && GeckoLibCache.class.getClassLoader().getResource(id.assetPath()) == null) {
            System.out.println("[texture] missing " + id);
        }
    }

    // null when the file is absent (reported; callers cache a placeholder, so once per file)
    private static <T> T read(ResourceLocation id, Class<T> type) {
        InputStream in = GeckoLibCache.class.getClassLoader().getResourceAsStream(id.assetPath());
        if (in == null) {
            System.out.println("[model] missing " + id);
            return null;
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
