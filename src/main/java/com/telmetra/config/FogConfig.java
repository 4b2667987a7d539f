/*
 * Declares a Forge config spec whose six settings sit in a "fog" section: two fog percentages
 * limited to 0–100, two on/off switches, and two #RRGGBB color strings. The static initializer
 * defines every value on one builder and then builds SPEC from it. snapshot() reads the live
 * values into a FogSettings, parsing each color again and falling back to its default. save()
 * writes the in-memory values back to the config file.
 */
package com.telmetra.config;

import com.telmetra.FogColor;
import com.telmetra.FogSettings;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * The fog settings config spec and its values.
 */
public final class FogConfig {

    private FogConfig() {}

    /**
     * Percent defaults: clear at the camera (0) and 70% fog at the render-distance edge.
     */
    public static final double DEFAULT_MIN = 0.0;
    public static final double DEFAULT_MAX = 70.0;
    public static final boolean DEFAULT_CUSTOM_COLOR_ENABLED = false;
    public static final String DEFAULT_COLOR = "#C0D0E0";
    public static final boolean DEFAULT_SKY_COLOR_ENABLED = false;
    public static final String DEFAULT_SKY_COLOR = "#78A7FF";

    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.DoubleValue MIN_PERCENT;
    public static final ForgeConfigSpec.DoubleValue MAX_PERCENT;
    public static final ForgeConfigSpec.BooleanValue CUSTOM_COLOR_ENABLED;
    public static final ForgeConfigSpec.ConfigValue<String> COLOR;
    public static final ForgeConfigSpec.BooleanValue SKY_COLOR_ENABLED;
    public static final ForgeConfigSpec.ConfigValue<String> SKY_COLOR;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // Every key defined after push("fog") lives in that section until the matching pop()
        // below, so new settings must be added between the two calls.
        b.comment(
            "Fog Control settings. Synced to every connected player.",
            "Change in-game with /telmetra (op level 2).",
            "Fog goes from minFogPercent at the camera to maxFogPercent at the render distance edge.")
            .push("fog");

        MIN_PERCENT = b
            .comment("Fog amount right at the camera. 0 = clear up close.",
                     "If set above maxFogPercent, it is treated as equal to it.")
            .defineInRange("minFogPercent", DEFAULT_MIN, 0.0, 100.0);

        MAX_PERCENT = b
            .comment("Fog amount at the edge of the render distance. 100 = fully opaque, 0 = no fog at all.")
            .defineInRange("maxFogPercent", DEFAULT_MAX, 0.0, 100.0);

        CUSTOM_COLOR_ENABLED = b
            .comment("Use customColor instead of vanilla's biome/sky-based fog color.")
            .define("customColorEnabled", DEFAULT_CUSTOM_COLOR_ENABLED);

        // The validator accepts a value only if it is a String and FogColor.parseHex returns zero
        // or more, so a negative result means the parse failed.
        COLOR = b
            .comment("Custom fog color as #RRGGBB (daytime color; it still darkens at night and in rain like vanilla fog).")
            .define("customColor", DEFAULT_COLOR, o -> o instanceof String s && FogColor.parseHex(s) >= 0);

        SKY_COLOR_ENABLED = b
            .comment("Use skyColor instead of the biome's sky color.")
            .define("skyColorEnabled", DEFAULT_SKY_COLOR_ENABLED);

        SKY_COLOR = b
            .comment("Custom sky color as #RRGGBB (daytime color; it still darkens at night and in rain like the vanilla sky).")
            .define("skyColor", DEFAULT_SKY_COLOR, o -> o instanceof String s && FogColor.parseHex(s) >= 0);

        b.pop();
        // The spec is built last, so it contains only the values defined above it.
        SPEC = b.build();
    }

    /** Reads the current config values into a FogSettings; invalid colors fall back to the defaults. */
    public static FogSettings snapshot() {
        // The config stores doubles, and they are narrowed to float here.
        return new FogSettings(
            MIN_PERCENT.get().floatValue(),
            MAX_PERCENT.get().floatValue(),
            CUSTOM_COLOR_ENABLED.get(),
            parseOr(COLOR.get(), DEFAULT_COLOR),
            SKY_COLOR_ENABLED.get(),
            parseOr(SKY_COLOR.get(), DEFAULT_SKY_COLOR));
    }

    /**
     * Returns the parsed value when it is zero or more; otherwise it parses the matching default
     * color string instead.
     */
    private static int parseOr(String value, String fallback) {
        int rgb = FogColor.parseHex(value);
        return rgb >= 0 ? rgb : FogColor.parseHex(fallback);
    }

    /** Persists in-memory spec values to the config file. */
    public static void save() {
        SPEC.save();
    }
}
