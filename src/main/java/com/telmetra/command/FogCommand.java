/*
 * Builds the /telmetra command tree: with no arguments it shows the current settings, and its
 * subcommands change the fog percentages or the custom fog and sky colors. Every change path
 * writes FogConfig entries, then saveAndSync saves the file, broadcasts the new settings through
 * FogNetwork and reports the result. Each changing subcommand is gated by OP_LEVEL; the bare
 * command and the bare color and sky literals, which only display, are not. ColorTarget lets one
 * branch builder serve both colors by mapping each target to its config entries and FogSettings
 * fields.
 */
package com.telmetra.command;

import com.telmetra.FogColor;
import com.telmetra.FogSettings;
import com.telmetra.config.FogConfig;
import com.telmetra.network.FogNetwork;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.TextColor;
import net.minecraftforge.common.ForgeConfigSpec;

public final class FogCommand {
    /**
     * Permission level handed to the requires check of each changing subcommand.
     */
    private static final int OP_LEVEL = 2;

    private FogCommand() {
    }

    /**
     * FOG maps to the custom-color config entries and fields, SKY to the sky-color ones; label
     * starts the chat line.
     */
    private enum ColorTarget {
        FOG("Fog color"),
        SKY("Sky color");

        final String label;

        ColorTarget(String label) {
            this.label = label;
        }

        ForgeConfigSpec.BooleanValue enabled() {
            return this == FOG ? FogConfig.CUSTOM_COLOR_ENABLED : FogConfig.SKY_COLOR_ENABLED;
        }

        ForgeConfigSpec.ConfigValue<String> color() {
            return this == FOG ? FogConfig.COLOR : FogConfig.SKY_COLOR;
        }

        /**
         * Reads from a snapshot instead of the live config, so one message describes one
         * consistent state.
         */
        boolean enabledIn(FogSettings s) {
            return this == FOG ? s.customColorEnabled() : s.skyColorEnabled();
        }

        int colorIn(FogSettings s) {
            return this == FOG ? s.customColor() : s.skyColor();
        }
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // min and max each change one value and pass the other as currently configured, so both go
        // through the same min <= max check as set; reset sends the FogConfig defaults through
        // that same path. Percent arguments are limited to 0..100 by their argument type.
        dispatcher.register(Commands.m_82127_("telmetra")
                .executes(FogCommand::show)
                .then(Commands.m_82127_("min")
                        .requires(s -> s.m_6761_(OP_LEVEL))
                        .then(Commands.m_82129_("percent", DoubleArgumentType.doubleArg(0, 100))
                                .executes(c -> updateAmounts(c, DoubleArgumentType.getDouble(c, "percent"),
                                        FogConfig.MAX_PERCENT.get()))))
                .then(Commands.m_82127_("max")
                        .requires(s -> s.m_6761_(OP_LEVEL))
                        .then(Commands.m_82129_("percent", DoubleArgumentType.doubleArg(0, 100))
                                .executes(c -> updateAmounts(c, FogConfig.MIN_PERCENT.get(),
                                        DoubleArgumentType.getDouble(c, "percent")))))
                .then(Commands.m_82127_("set")
                        .requires(s -> s.m_6761_(OP_LEVEL))
                        .then(Commands.m_82129_("min", DoubleArgumentType.doubleArg(0, 100))
                                .then(Commands.m_82129_("max", DoubleArgumentType.doubleArg(0, 100))
                                        .executes(c -> updateAmounts(c, DoubleArgumentType.getDouble(c, "min"),
                                                DoubleArgumentType.getDouble(c, "max"))))))
                .then(Commands.m_82127_("reset")
                        .requires(s -> s.m_6761_(OP_LEVEL))
                        .executes(c -> updateAmounts(c, FogConfig.DEFAULT_MIN, FogConfig.DEFAULT_MAX)))
                .then(colorBranch("color", ColorTarget.FOG))
                .then(colorBranch("sky", ColorTarget.SKY)));
    }

    /**
     * Builds one color branch under the literal name, editing the config entries that target
     * selects.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> colorBranch(String name, ColorTarget target) {
        // toggle reads the enabled flag when it runs, not when the tree is built, so it flips the
        // current value. rgb packs three 0..255 arguments into one int with FogColor.fromRgb, and
        // hex takes the rest of the input as a greedy string so malformed or spaced text still
        // reaches parseHex.
        return Commands.m_82127_(name)
                .executes(c -> showColor(c, target))
                .then(Commands.m_82127_("toggle")
                        .requires(s -> s.m_6761_(OP_LEVEL))
                        .executes(c -> setColorEnabled(c, target, !target.enabled().get())))
                .then(Commands.m_82127_("on")
                        .requires(s -> s.m_6761_(OP_LEVEL))
                        .executes(c -> setColorEnabled(c, target, true)))
                .then(Commands.m_82127_("off")
                        .requires(s -> s.m_6761_(OP_LEVEL))
                        .executes(c -> setColorEnabled(c, target, false)))
                .then(Commands.m_82127_("rgb")
                        .requires(s -> s.m_6761_(OP_LEVEL))
                        .then(Commands.m_82129_("red", IntegerArgumentType.integer(0, 255))
                                .then(Commands.m_82129_("green", IntegerArgumentType.integer(0, 255))
                                        .then(Commands.m_82129_("blue", IntegerArgumentType.integer(0, 255))
                                                .executes(c -> setColor(c, target,
                                                        FogColor.fromRgb(IntegerArgumentType.getInteger(c, "red"),
                                                                IntegerArgumentType.getInteger(c, "green"),
                                                                IntegerArgumentType.getInteger(c, "blue"))))))))
                .then(Commands.m_82127_("hex")
                        .requires(s -> s.m_6761_(OP_LEVEL))
                        .then(Commands.m_82129_("color", StringArgumentType.greedyString())
                                .executes(c -> {
                                    String text = StringArgumentType.getString(c, "color");
                                    int rgb = FogColor.parseHex(text);
                                    // A negative parseHex result is treated as invalid text: the
                                    // error quotes it and 0 is returned, leaving the config
                                    // untouched.
                                    if (rgb < 0) {
                                        c.getSource().m_81352_(
                                                Component.m_237113_("Invalid color '" + text + "'. Use #RRGGBB, e.g. #88AACC."));
                                        return 0;
                                    }
                                    return setColor(c, target, rgb);
                                })));
    }

    /**
     * Rejects min above max before writing anything. Example: with max at 60, /telmetra min 70
     * becomes updateAmounts(70, 60) and fails with no change, while /telmetra min 40 writes 40 and
     * 60.
     */
    private static int updateAmounts(CommandContext<CommandSourceStack> ctx, double min, double max) {
        if (min > max) {
            ctx.getSource().m_81352_(Component.m_237113_(String
                    .format("Minimum fog (%.1f%%) can't be higher than maximum fog (%.1f%%).", min, max)));
            return 0;
        }
        // Both entries are written even when only one was asked for; the other is rewritten with
        // the value it already had.
        FogConfig.MIN_PERCENT.set(min);
        FogConfig.MAX_PERCENT.set(max);
        // The snapshot is taken after the sets, so the message shows the new values.
        return saveAndSync(ctx, Component.m_237113_("Fog updated: ").m_7220_(describe(FogConfig.snapshot())));
    }

    private static int setColorEnabled(CommandContext<CommandSourceStack> ctx, ColorTarget target, boolean enabled) {
        target.enabled().set(enabled);
        return saveAndSync(ctx, describeColor(target, FogConfig.snapshot()));
    }

    /**
     * Setting a color also switches that target on, so choosing a color needs no separate on.
     */
    private static int setColor(CommandContext<CommandSourceStack> ctx, ColorTarget target, int rgb) {
        // The config holds the color as FogColor.toHex text, not as the int.
        target.color().set(FogColor.toHex(rgb));
        target.enabled().set(true);
        return saveAndSync(ctx, describeColor(target, FogConfig.snapshot()));
    }

    /**
     * Shared tail of every successful change: the config is saved before the broadcast, and 1 is
     * returned, while failure paths return 0.
     */
    private static int saveAndSync(CommandContext<CommandSourceStack> ctx, Component message) {
        FogConfig.save();
        FogNetwork.broadcastCurrentSettings();
        ctx.getSource().m_288197_(() -> message, true);
        return 1;
    }

    /**
     * One snapshot feeds all three lines so they describe the same state.
     */
    private static int show(CommandContext<CommandSourceStack> ctx) {
        FogSettings s = FogConfig.snapshot();
        ctx.getSource().m_288197_(() -> Component.m_237113_("Fog Control: ").m_7220_(describe(s)), false);
        ctx.getSource().m_288197_(() -> describeColor(ColorTarget.FOG, s), false);
        ctx.getSource().m_288197_(() -> describeColor(ColorTarget.SKY, s), false);
        return 1;
    }

    private static int showColor(CommandContext<CommandSourceStack> ctx, ColorTarget target) {
        FogSettings s = FogConfig.snapshot();
        ctx.getSource().m_288197_(() -> describeColor(target, s), false);
        return 1;
    }

    /**
     * Both percentages print with one decimal, for example 12.5% at the camera.
     */
    private static Component describe(FogSettings s) {
        return Component.m_237113_(String.format("%.1f%% at the camera, %.1f%% at the render distance edge",
                s.minPercent(), s.maxPercent()));
    }

    /**
     * Treats rgb as 0xRRGGBB: for #88AACC, (rgb >> 16) & 0xFF gives 136, the middle byte 170 and
     * the low byte 204, and the swatch glyph is styled in that color.
     */
    private static Component describeColor(ColorTarget target, FogSettings s) {
        int rgb = target.colorIn(s);
        boolean on = target.enabledIn(s);
        MutableComponent swatch = Component.m_237113_("■")
                .m_130938_(style -> style.m_131148_(TextColor.m_131266_(rgb)));
        String info = String.format(" %s (%d, %d, %d)", FogColor.toHex(rgb),
                (rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF);
        // When the target is off the line reads vanilla with the saved color, and the closing
        // parenthesis is appended after info to match the one opened here.
        return Component.m_237113_(target.label + ": " + (on ? "custom " : "vanilla (custom off, saved: "))
                .m_7220_(swatch)
                .m_7220_(Component.m_237113_(info + (on ? "" : ")")));
    }
}
