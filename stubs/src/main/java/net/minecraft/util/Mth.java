// Stand-in for the game's maths helpers, written from Feather's calls (not the game's code).
package net.minecraft.util;

public final class Mth {
    private Mth() {}
    public static double clamp(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static int clamp(int v, int min, int max) { return v < min ? min : Math.min(v, max); }
    public static float lerp(float t, float a, float b) { return a + t * (b - a); }
}
