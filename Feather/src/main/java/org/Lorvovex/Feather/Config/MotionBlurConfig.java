/*
 * Keeps the motion blur switch and amount in one shared instance; getInstance reads the JSON file
 * on first use, and load re-reads it and replaces the instance.
 */
package org.Lorvovex.Feather.Config;

/**
 * Motion blur, stored as feather_motionblur.json. blurAmount runs 1..10.
 */
public class MotionBlurConfig extends JsonConfig {

    private static MotionBlurConfig INSTANCE;

    public boolean enabled = false;
    public float blurAmount = 5;

    private MotionBlurConfig() {
        super("feather_motionblur.json");
    }

    public static MotionBlurConfig getInstance() {
        if (INSTANCE == null) load();
        return INSTANCE;
    }

    public static void load() {
        INSTANCE = new MotionBlurConfig().read();
    }
}
