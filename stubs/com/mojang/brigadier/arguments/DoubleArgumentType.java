// Stand-in of Mojang Brigadier (stubs/): a double argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;

public final class DoubleArgumentType {
    /**
     * Brigadier also offers bounded overloads; this stub has none.
     */
    public static ArgumentType<Double> doubleArg() { return StringReader::readDouble; }

    public static double getDouble(CommandContext<?> context, String name) { return context.getArgument(name, Double.class); }
}
