package com.telmetra;

/** Colors as packed 0xRRGGBB ints, and their #RRGGBB text form used by the config and the command. */
public final class FogColor {
    private FogColor() {
    }

    /** "#RRGGBB" in either case to 0xRRGGBB; anything else gives -1, which callers treat as invalid. */
    public static int parseHex(String text) {
        if (text == null || !text.matches("#[0-9a-fA-F]{6}")) {
            return -1;
        }
        return Integer.parseInt(text.substring(1), 16);
    }

    /** Upper case, like the config defaults. */
    public static String toHex(int rgb) {
        return String.format("#%06X", rgb & 0xFFFFFF);
    }

    public static int fromRgb(int r, int g, int b) {
        return (r << 16) | (g << 8) | b;
    }

    public static float red(int rgb) {
        return ((rgb >> 16) & 0xFF) / 255.0f;
    }

    public static float green(int rgb) {
        return ((rgb >> 8) & 0xFF) / 255.0f;
    }

    public static float blue(int rgb) {
        return (rgb & 0xFF) / 255.0f;
    }
}
