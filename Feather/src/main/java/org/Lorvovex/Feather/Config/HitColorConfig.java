/*
 * Keeps the hit tint settings in one shared instance, read on first use, and splits the packed
 * ARGB colour into its four channels.
 */
package org.Lorvovex.Feather.Config;

/**
 * Hit tint, stored as feather_hitcolor.json. color is ARGB, intensity 0..1.
 */
public class HitColorConfig extends JsonConfig {

    private static HitColorConfig INSTANCE;

    public boolean enabled = false;
    public int color = 0xFFFF0000;
    public float intensity = 0.5f;

    private HitColorConfig() {
        super("feather_hitcolor.json");
    }

    public static HitColorConfig getInstance() {
        if (INSTANCE == null) INSTANCE = new HitColorConfig().read();
        return INSTANCE;
    }

    /**
     * The unsigned shift keeps alpha in 0..255; for the default 0xFFFF0000 the four channels come
     * out as 255, 255, 0, 0.
     */
    public int getAlpha() { return (color >>> 24) & 0xFF; }
    public int getRed() { return (color >> 16) & 0xFF; }
    public int getGreen() { return (color >> 8) & 0xFF; }
    public int getBlue() { return color & 0xFF; }
}
