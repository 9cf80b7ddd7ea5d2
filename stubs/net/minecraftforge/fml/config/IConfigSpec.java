// Stand-in of Forge 47 (stubs/): what ModConfig needs from a config spec.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;

public interface IConfigSpec<T extends IConfigSpec<T>> {
    // Fixes missing/invalid values and comments in place; returns how many entries changed.
    int correct(CommentedConfig data);

    // The loaded config the spec's values read and write from now on.
    void acceptConfig(CommentedConfig data);
}
