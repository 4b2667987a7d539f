// Stand-in for Blaze3D's RenderSystem: keeps the fog and clear color a frame set, so the host can show them.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static float[] clearColor = new float[4];
    private static float fogStart;
    private static float fogEnd;

    private RenderSystem() {
    }

    public static void clearColor(float r, float g, float b, float a) {
        clearColor = new float[] {r, g, b, a};
    }

    public static void setShaderFogStart(float start) {
        fogStart = start;
    }

    public static void setShaderFogEnd(float end) {
        fogEnd = end;
    }

    public static float[] getClearColor() {
        return clearColor;
    }

    public static float getShaderFogStart() {
        return fogStart;
    }

    public static float getShaderFogEnd() {
        return fogEnd;
    }
}
