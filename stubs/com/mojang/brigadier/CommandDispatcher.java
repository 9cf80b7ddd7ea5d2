// Stand-in of Mojang Brigadier (stubs/): the command tree, its parser and runner.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command, see below for error";
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Parse<S> p = parse(root, new StringReader(input), source, new HashMap<>(), null, false);
        if (p.in.canRead() && p.errors.size() == 1) throw p.errors.get(0);
        if (p.in.canRead() && p.matched) throw p.in.error("Incorrect argument for command");
        // Brigadier itself reports Unknown command in these cases; this text is the one Minecraft
        // shows for them.
        if (p.in.canRead() || p.command == null) throw p.in.error(UNKNOWN);
        return p.command.run(new CommandContext<>(source, input, p.args));
    }

    // How far one path got: in stops where parsing stopped; matched = some node was parsed.
    private record Parse<S>(StringReader in, Map<String, Object> args, Command<S> command, boolean matched,
                            List<CommandSyntaxException> errors) {
        int rank() { return (in.canRead() ? 2 : 0) + (errors.isEmpty() ? 0 : 1); }
    }

    private Parse<S> parse(CommandNode<S> node, StringReader in, S source, Map<String, Object> args,
                           Command<S> command, boolean matched) {
        // A literal equal to the next word wins; otherwise every argument child is tried.
        CommandNode<S> literal = node.getChild(in.getRemaining().split(" ", -1)[0]);
        List<CommandNode<S>> tries = literal instanceof LiteralCommandNode ? List.of(literal)
                : node.getChildren().stream().filter(c -> c instanceof ArgumentCommandNode).toList();
        List<CommandSyntaxException> errors = new ArrayList<>();
        Parse<S> best = null;
        for (CommandNode<S> child : tries) {
            if (!child.canUse(source)) continue;
            StringReader r = new StringReader(in);
            Map<String, Object> a = new HashMap<>(args);
            try {
                Object value = child.parse(r);
                if (r.canRead() && r.peek() != ' ') {
                    throw r.error("Expected whitespace to end one argument, but found trailing data");
                }
                if (value != null) a.put(child.getName(), value);
            } catch (CommandSyntaxException e) {
                errors.add(e);
                continue;
            }
            // Brigadier also follows a node's redirect here, recursing after one readable
            // character; this stub has no redirects or forks.
            boolean more = r.canRead(2);
            if (more) r.skip();
            Parse<S> p = more ? parse(child, r, source, a, child.getCommand(), true)
                    : new Parse<>(r, a, child.getCommand(), true, List.of());
            if (best == null || p.rank() < best.rank()) best = p;
        }
        return best != null ? best : new Parse<>(in, args, command, matched, errors);
    }
}
