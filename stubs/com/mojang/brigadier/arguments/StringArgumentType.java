// Stand-in of Mojang Brigadier (stubs/): a single-word string argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;

public final class StringArgumentType {
    public static ArgumentType<String> word() { return StringReader::readUnquotedString; }

    public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }
}
