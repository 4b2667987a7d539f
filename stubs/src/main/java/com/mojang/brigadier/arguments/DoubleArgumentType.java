// Stand-in for Brigadier's DoubleArgumentType: a decimal number within a range.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class DoubleArgumentType {
    private DoubleArgumentType() {
    }

    public static ArgumentType<Double> doubleArg(double min, double max) {
        // Double.valueOf takes forms like 1e3, which Brigadier refuses.
        return text -> ArgumentType.number(text, Double::valueOf, min, max);
    }

    public static double getDouble(CommandContext<?> context, String name) {
        return context.getArgument(name, Double.class);
    }
}
