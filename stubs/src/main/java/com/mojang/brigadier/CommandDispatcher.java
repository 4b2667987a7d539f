// Stand-in for Brigadier's CommandDispatcher: a small working parser over the registered builders.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /**
     * Walks the tree word by word; a node whose requirement the source fails is not there for it, as
     * in Brigadier. Runs the command of the node the input ends on and returns its result.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.trim().split(" +");
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        for (int i = 0; i < words.length; ) {
            ArgumentBuilder<S, ?> found = null;
            for (ArgumentBuilder<S, ?> child : children) {
                int taken = child.requirement.test(source) ? child.parse(words, i, arguments) : 0;
                if (taken > 0) {
                    found = child;
                    i += taken;
                    break;
                }
            }
            if (found == null) {
                throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            }
            node = found;
            children = found.children;
        }
        if (node == null || node.command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
