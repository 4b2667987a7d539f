// Stand-in for Brigadier's ArgumentType: turns the text of an argument into its value.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Function;

public interface ArgumentType<T> {
    T parse(String text) throws CommandSyntaxException;

    /** Shared by the number types: parses the text and checks that it lies in [min, max]. */
    static <N extends Number> N number(String text, Function<String, N> parser, double min, double max)
            throws CommandSyntaxException {
        N value;
        try {
            value = parser.apply(text);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Expected a number, found '" + text + "'");
        }
        if (value.doubleValue() < min || value.doubleValue() > max) {
            throw new CommandSyntaxException("Number must be from " + min + " to " + max + ", found " + text);
        }
        return value;
    }
}
