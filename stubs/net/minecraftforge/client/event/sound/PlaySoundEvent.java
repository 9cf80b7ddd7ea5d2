// Stand-in of Forge (stubs/): fired before a client sound plays; setSound(null) mutes it.
package net.minecraftforge.client.event.sound;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraftforge.eventbus.api.Event;

public class PlaySoundEvent extends Event {
    private final String name;
    private SoundInstance sound;

    public PlaySoundEvent(SoundInstance sound) {
        this.name = sound.getLocation().toString();
        this.sound = sound;
    }

    public String getName() {
        return name;
    }

    public SoundInstance getSound() {
        return sound;
    }

    public void setSound(SoundInstance sound) {
        this.sound = sound;
    }
}
