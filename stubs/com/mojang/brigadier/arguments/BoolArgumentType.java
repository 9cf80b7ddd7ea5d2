// Stand-in of Mojang Brigadier (stubs/): a true/false argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;

public final class BoolArgumentType {
    /**
     * Brigadier's version also suggests true and false.
     */
    public static ArgumentType<Boolean> bool() { return StringReader::readBoolean; }

    public static boolean getBool(CommandContext<?> context, String name) { return context.getArgument(name, Boolean.class); }
}
