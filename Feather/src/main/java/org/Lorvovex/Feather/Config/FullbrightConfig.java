/*
 * Keeps the fullbright switch and brightness level in one shared instance, read from its JSON file
 * on the first getInstance call; load re-reads the file and replaces that instance.
 */
package org.Lorvovex.Feather.Config;

/**
 * Fullbright, stored as feather_fullbright.json. brightnessLevel (1..1200) is written into gamma.
 */
public class FullbrightConfig extends JsonConfig {

    private static FullbrightConfig INSTANCE;

    public boolean enabled = false;
    public double brightnessLevel = 600.0;

    private FullbrightConfig() {
        super("feather_fullbright.json");
    }

    public static FullbrightConfig getInstance() {
        if (INSTANCE == null) load();
        return INSTANCE;
    }

    public static void load() {
        INSTANCE = new FullbrightConfig().read();
    }
}
