/*
 * Keeps the fog settings in one shared instance; getInstance loads it on first use, and load can
 * be called again to replace it with a fresh read from disk.
 */
package org.Lorvovex.Feather.Config;

/**
 * Custom fog, stored as feather_fog.json. color is 0xRRGGBB, fogIntensity 0..5.
 */
public class FogConfig extends JsonConfig {

    private static FogConfig INSTANCE;

    public boolean enabled = false;
    public float fogIntensity = 1.0f;
    public int color = 0xB0C4DE;

    private FogConfig() {
        super("feather_fog.json");
    }

    public static FogConfig getInstance() {
        if (INSTANCE == null) load();
        return INSTANCE;
    }

    public static void load() {
        INSTANCE = new FogConfig().read();
    }
}
