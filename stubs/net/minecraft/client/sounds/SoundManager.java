// Stand-in of Minecraft 1.20.1 (stubs/): client sounds, logged instead of played.
package net.minecraft.client.sounds;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();
    // namespace -> its assets/<ns>/sounds.json (empty when absent), read once
    private final Map<String, JsonObject> soundsJson = new HashMap<>();

    public void m_120367_(SoundInstance sound) {
        PlaySoundEvent event = new PlaySoundEvent(sound);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getSound() == null) {
            System.out.println("[client sound] muted " + sound.m_7904_());
            return;
        }
        sound = event.getSound();
        String ns = sound.m_7904_().m_135827_();
        // Minecraft sounds skip this check here, while vanilla looks every sound up in its loaded
        // sound registry.
        if (!ns.equals("minecraft") && !soundsJson(ns).has(sound.m_7904_().m_135815_())) {
            // as vanilla, a sound event without a sounds.json entry plays nothing
            System.out.println("[sound] missing sound " + sound.m_7904_() + " in sounds.json");
            return;
        }
        System.out.println("[client sound] played " + sound.m_7904_());
        // A sound stays listed until stopped, whereas vanilla drops it once its audio finishes.
        playing.add(sound);
    }

    public void m_120399_(SoundInstance sound) {
        if (playing.remove(sound)) {
            System.out.println("[client sound] stopped " + sound.m_7904_());
        }
    }

    // ids of the sounds playing, oldest first
    public List<String> playing() {
        return playing.stream().map(s -> s.m_7904_().toString()).toList();
    }

    private JsonObject soundsJson(String ns) {
        return soundsJson.computeIfAbsent(ns, n -> {
            try (InputStream in = SoundManager.class.getClassLoader().getResourceAsStream("assets/" + n + "/sounds.json")) {
                return in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                System.out.println("[sound] bad sounds.json of " + n + ": " + e.getMessage());
                return new JsonObject();
            }
        });
    }
}
