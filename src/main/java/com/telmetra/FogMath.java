package com.telmetra;

public final class FogMath {
    private static final float NO_FOG_END_MULTIPLIER = 1_000_000.0f;
    private static final double MIN_T_GAP = 0.001;

    private FogMath() {
    }

    public record FogRange(float start, float end) {
    }

    /**
     * Picks a linear fog start/end so that, after smoothstep shaping, the fog amount is
     * the minimum percentage at the camera and the maximum percentage at the render distance.
     */
    public static FogRange compute(float renderDistanceBlocks, FogSettings settings) {
        // Percent is clamped to 0..1. Min is capped at max so t1 - t0 is never negative.
        double y1 = clamp01(settings.maxPercent() / 100.0);
        double y0 = Math.min(clamp01(settings.minPercent() / 100.0), y1);

        // Also covers min = max = 0, since min is capped at max.
        if (y1 <= 0.0) {
            // No fog at all: push the end far beyond the render distance.
            return new FogRange(0.0f, renderDistanceBlocks * NO_FOG_END_MULTIPLIER);
        }

        double t0 = inverseSmoothstep(y0);
        double t1 = inverseSmoothstep(y1);
        // At 256 blocks with 0% to 70%: t0 = 0, t1 ≈ 0.637, length ≈ 402, so the fog runs from 0
        // to 402. MIN_T_GAP keeps min == max from dividing by zero.
        double length = renderDistanceBlocks / Math.max(t1 - t0, MIN_T_GAP);
        double start = -t0 * length;

        return new FogRange((float) start, (float) (start + length));
    }

    /** Inverse of smoothstep (3t^2 - 2t^3) on [0, 1]. */
    public static double inverseSmoothstep(double y) {
        double clamped = clamp01(y);
        // Closed form that maps 0 to 0, 0.5 to 0.5 and 1 to 1.
        return 0.5 - Math.sin(Math.asin(1.0 - 2.0 * clamped) / 3.0);
    }

    private static double clamp01(double v) {
        return v < 0.0 ? 0.0 : Math.min(v, 1.0);
    }
}
