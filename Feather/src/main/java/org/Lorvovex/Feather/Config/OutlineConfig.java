package org.Lorvovex.Feather.Config;

/**
 * Block outline, stored as feather_outline.json. color is 0xRRGGBB (the screen keeps any alpha
 * byte), thickness 1..10.
 */
public class OutlineConfig extends JsonConfig {

    private static OutlineConfig INSTANCE;

    public boolean enabled = false;
    public int color = 0xFFFFFF;
    public float thickness = 2.0f;
    public boolean fullBlock = false;

    private OutlineConfig() {
        super("feather_outline.json");
    }

    public static OutlineConfig getInstance() {
        if (INSTANCE == null) load();
        return INSTANCE;
    }

    public static void load() {
        INSTANCE = new OutlineConfig().read();
    }
}
