/*
 * Keeps the freelook settings in static fields and copies them to and from a small JSON object by
 * hand, one key per field. Until init runs, the fields hold their defaults, and save writes
 * whatever the fields hold at that moment.
 */
package org.Lorvovex.Feather.Config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.fabricmc.loader.api.FabricLoader;
import org.Lorvovex.Feather.FeatherLegacy;

/**
 * Freelook settings as static fields, stored as feather_freelook.json. enabled lets the freelook
 * key work; sensitivity multiplies the camera turn; the slider's 0..1 maps to 0..2.
 */
public class FreelookConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static boolean enabled = true;
    public static boolean toggleMode = false;
    public static double sensitivity = 1.0;

    private static File file() {
        return new File(FabricLoader.getInstance().getConfigDir().toFile(), "feather_freelook.json");
    }

    public static void init() {
        File file = file();
        // With no file yet, the defaults are written so the file exists for the next start.
        if (!file.exists()) {
            save();
            return;
        }
        try (FileReader r = new FileReader(file)) {
            JsonObject j = JsonParser.parseReader(r).getAsJsonObject();
            // Each key is read into a local first, so a bad value in any key throws before a field
            // changes and all three keep their previous values; an absent key keeps the current
            // value.
            boolean newEnabled = j.has("enabled") ? j.get("enabled").getAsBoolean() : enabled;
            boolean newToggleMode = j.has("toggleMode") ? j.get("toggleMode").getAsBoolean() : toggleMode;
            double newSensitivity = j.has("sensitivity") ? j.get("sensitivity").getAsDouble() : sensitivity;
            enabled = newEnabled;
            toggleMode = newToggleMode;
            sensitivity = newSensitivity;
        } catch (Exception e) {
            FeatherLegacy.LOGGER.error("Failed to load {}, using defaults: {}", file, e.toString());
        }
    }

    public static void save() {
        try (FileWriter w = new FileWriter(file())) {
            JsonObject j = new JsonObject();
            j.addProperty("enabled", enabled);
            j.addProperty("toggleMode", toggleMode);
            j.addProperty("sensitivity", sensitivity);
            GSON.toJson(j, w);
        } catch (Exception e) {
            FeatherLegacy.LOGGER.error("Failed to save {}: {}", file(), e.toString());
        }
    }

    /**
     * Maps sensitivity 0..2 onto the slider's 0..1; for example, sensitivity 1.0 shows as 0.5.
     */
    public static double getSliderValue() {
        return sensitivity / 2.0;
    }

    public static void setSensitivityFromSlider(double value) {
        sensitivity = value * 2.0;
    }
}
