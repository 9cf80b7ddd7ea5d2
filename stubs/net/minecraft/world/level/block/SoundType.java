// Stand-in of Minecraft 1.20.1 (stubs/): a block's sounds; only the break sound is used.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public class SoundType {
    public static final SoundType f_56742_ = new SoundType("stone");
    public static final SoundType f_56736_ = new SoundType("wood");
    public static final SoundType f_56744_ = new SoundType("glass");
    public static final SoundType f_56740_ = new SoundType("grass");

    /**
     * Only the break sound here; Minecraft's also holds volume, pitch and other sounds.
     */
    private final SoundEvent breakSound;

    private SoundType(String name) {
        this.breakSound = SoundEvents.vanilla("block." + name + ".break");
    }

    public SoundEvent m_56775_() {
        return breakSound;
    }
}
