package com.telmetra.client;

import com.telmetra.FogColor;
import com.telmetra.FogSettings;

/**
 * A fixed reading of how far away things are cut off, plus how strongly the custom fog and
 * sky colors should be applied (1 -> custom color, 0 -> natural color).
 *
 * It's immutable, so blending from {@code a} to {@code b} cannot accidentally change the
 * stored state.
 */
public record FogState(
        float minPercent,
        float maxPercent,
        float fogColorWeight,
        float fogR, float fogG, float fogB,
        float skyColorWeight,
        float skyR, float skyG, float skyB) {

    /** Take a snapshot of the settings as a reusable fog state. */
    public static FogState of(FogSettings s) {
        // Colors are read even when disabled; only the weight (always 0 or 1 here) records whether
        // they apply.
        int fog = s.customColor();
        int sky = s.skyColor();
        return new FogState(
                s.minPercent(), s.maxPercent(),
                s.customColorEnabled() ? 1f : 0f,
                FogColor.red(fog), FogColor.green(fog), FogColor.blue(fog),
                s.skyColorEnabled() ? 1f : 0f,
                FogColor.red(sky), FogColor.green(sky), FogColor.blue(sky));
    }

    /**
     * Use this state as the start of a fade towards {@code target}. Colors that are turned
     * off here take the target's values, so only their weight changes during the fade.
     */
    public FogState startingPointFor(FogState target) {
        // A weight of 0 means the color isn't visible yet, so its RGB values don't matter; copying
        // the target's values keeps the fade from sweeping through a stale color while the weight
        // rises.
        boolean fogHidden = fogColorWeight <= 0f;
        boolean skyHidden = skyColorWeight <= 0f;
        return new FogState(
                minPercent, maxPercent, fogColorWeight,
                fogHidden ? target.fogR : fogR,
                fogHidden ? target.fogG : fogG,
                fogHidden ? target.fogB : fogB,
                skyColorWeight,
                skyHidden ? target.skyR : skyR,
                skyHidden ? target.skyG : skyG,
                skyHidden ? target.skyB : skyB);
    }

    /** Plain interpolation from {@code a} (t = 0) to {@code b} (t = 1). */
    public static FogState lerp(FogState a, FogState b, float t) {
        return new FogState(
                mix(a.minPercent, b.minPercent, t), mix(a.maxPercent, b.maxPercent, t),
                mix(a.fogColorWeight, b.fogColorWeight, t),
                mix(a.fogR, b.fogR, t), mix(a.fogG, b.fogG, t), mix(a.fogB, b.fogB, t),
                mix(a.skyColorWeight, b.skyColorWeight, t),
                mix(a.skyR, b.skyR, t), mix(a.skyG, b.skyG, t), mix(a.skyB, b.skyB, t));
    }

    /**
     * t is not clamped, so values outside 0..1 extrapolate past a or b. Example: a = 0.2, b = 1, t
     * = 0.5 gives 0.2 + 0.8 * 0.5 = 0.6.
     */
    private static float mix(float a, float b, float t) {
        return a + (b - a) * t;
    }
}
