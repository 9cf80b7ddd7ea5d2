// Stand-in of Mojang Brigadier (stubs/): a node matching one fixed word.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(command, requirement);
        this.literal = literal;
    }

    @Override
    public String getName() { return literal; }

    // The dispatcher only tries a literal equal to the next word, so this just steps over it.
    @Override
    public Object parse(StringReader reader) {
        reader.setCursor(reader.getCursor() + literal.length());
        return null;
    }
}
