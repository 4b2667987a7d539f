// Stand-in for Brigadier's RequiredArgumentBuilder: a node that parses a named argument.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Arrays;
import java.util.Map;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    public RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    @Override
    protected RequiredArgumentBuilder<S, T> getThis() {
        return this;
    }

    /** A string argument here is always a greedy one, so it takes the rest of the line. */
    @Override
    public int parse(String[] words, int i, Map<String, Object> arguments) throws CommandSyntaxException {
        int end = type instanceof StringArgumentType ? words.length : i + 1;
        arguments.put(name, type.parse(String.join(" ", Arrays.copyOfRange(words, i, end))));
        return end - i;
    }
}
