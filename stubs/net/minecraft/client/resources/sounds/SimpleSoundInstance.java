// Stand-in of Minecraft 1.20.1 (stubs/): a plain client sound (music or UI).
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance implements SoundInstance {
    private final ResourceLocation location;
    private final String kind;
    private final float pitch;

    /**
     * Keeps only location, a kind label and pitch; vanilla instances also carry volume, a sound
     * source and a position.
     */
    public SimpleSoundInstance(ResourceLocation location, String kind, float pitch) {
        this.location = location;
        this.kind = kind;
        this.pitch = pitch;
    }

    public static SimpleSoundInstance m_119745_(SoundEvent sound) {
        return new SimpleSoundInstance(sound.getLocation(), "music", 1.0F);
    }

    public static SimpleSoundInstance m_119752_(SoundEvent sound, float pitch) {
        return new SimpleSoundInstance(sound.getLocation(), "ui", pitch);
    }

    @Override
    public ResourceLocation m_7904_() {
        return location;
    }

    @Override
    public String toString() {
        return location + " (" + kind + ", pitch " + pitch + ")";
    }
}
