// Stand-in of Mojang Brigadier (stubs/): an int argument with bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class IntegerArgumentType {
    public static ArgumentType<Integer> integer() { return integer(Integer.MIN_VALUE); }
    public static ArgumentType<Integer> integer(int min) { return integer(min, Integer.MAX_VALUE); }

    /**
     * Brigadier returns an IntegerArgumentType whose bounds can be read back; this lambda keeps
     * them hidden.
     */
    public static ArgumentType<Integer> integer(int min, int max) {
        return reader -> {
            int start = reader.getCursor();
            int found = reader.readInt();
            if (found >= min && found <= max) return found;
            reader.setCursor(start);
            throw reader.error(found < min ? "Integer must not be less than " + min + ", found " + found
                    : "Integer must not be more than " + max + ", found " + found);
        };
    }

    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }
}
