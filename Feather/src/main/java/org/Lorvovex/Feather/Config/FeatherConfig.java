/*
 * Keeps Feather's client settings in public static fields and persists them as a pretty-printed
 * JSON object in feather.json in the Fabric config directory. load() copies the file's values into
 * those fields, and when the file is absent it has save() write the current values instead. save()
 * serializes every field back. Other code reads and writes the fields directly, so a change
 * survives a restart only once save() is called. The singleton instance exists to expose
 * getLogoIdentifier(), which turns the logo path into a resource identifier.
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
import net.minecraft.resources.Identifier;

public class FeatherConfig {

    /**
     * Pretty printing keeps the saved file indented so it stays readable when edited by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once, when the class is initialized, from the loader's config directory.
     */
    private static final File FILE = new File(
            FabricLoader.getInstance().getConfigDir().toFile(),
            "feather.json"
    );

    // ── Singleton ─────────────────────────────────────────────────────────────
    private static final FeatherConfig INSTANCE = new FeatherConfig();

    /**
     * Returns the one eagerly created instance; the settings themselves are static, so every
     * caller sees the same values.
     */
    public static FeatherConfig getInstance() {
        return INSTANCE;
    }

    // ── Settings ──────────────────────────────────────────────────────────────
    // showLogo: whether to show the feather logo
    public static boolean showLogo = true;

    // logoTexturePath: allows users to change the logo (e.g., "my_mod:textures/gui/my_logo.png")
    public static String logoTexturePath = "feather_legacy:textures/gui/logo_white.png";

    // zoomEnabled: the zoom key works; fastZoom: zoom in and out at once instead of easing
    public static boolean zoomEnabled = true;
    public static float zoomIntensity = 3.0f;
    public static float zoomDuration = 0.15f;
    public static boolean fastZoom = false;

    public static boolean useFeatherTitleScreen = true; // Default to Feather UI
    public static boolean useFeatherPauseScreen = true;

    // modrinthApiUrl: base URL of the Modrinth API the browser searches
    public static String modrinthApiUrl = "https://api.modrinth.com";

    // ── Persistence ───────────────────────────────────────────────────────────
    public static void load() {
        // With no file yet, save() writes the current values, which are the defaults unless
        // something has changed them, so the next launch finds a complete file.
        if (!FILE.exists()) {
            save();
            return;
        }

        try (FileReader r = new FileReader(FILE)) {
            // Keys are applied one by one in this order, and a missing key keeps the field's
            // current value. A value of the wrong type throws, so keys read before it stay loaded
            // while later keys keep their previous values.
            JsonObject j = JsonParser.parseReader(r).getAsJsonObject();
            if (j.has("showLogo")) showLogo = j.get("showLogo").getAsBoolean();
            if (j.has("logoTexturePath")) logoTexturePath = j.get("logoTexturePath").getAsString();
            if (j.has("zoomIntensity")) zoomIntensity = j.get("zoomIntensity").getAsFloat();
            if (j.has("zoomDuration")) zoomDuration = j.get("zoomDuration").getAsFloat();
            if (j.has("zoomEnabled")) zoomEnabled = j.get("zoomEnabled").getAsBoolean();
            if (j.has("fastZoom")) fastZoom = j.get("fastZoom").getAsBoolean();
            if (j.has("useFeatherTitleScreen")) useFeatherTitleScreen = j.get("useFeatherTitleScreen").getAsBoolean();
            if (j.has("useFeatherPauseScreen")) useFeatherPauseScreen = j.get("useFeatherPauseScreen").getAsBoolean();
            if (j.has("modrinthApiUrl")) modrinthApiUrl = j.get("modrinthApiUrl").getAsString();
        } catch (Exception e) {
            System.err.println("[Feather] Failed to load config! Using defaults.");
            e.printStackTrace();
        }
    }

    public Identifier getLogoIdentifier() {
        // A null or empty path falls back to the built-in white logo, so clearing the field in the
        // JSON still shows a logo.
        if (logoTexturePath == null || logoTexturePath.isEmpty()) {
            return Identifier.parse("feather_legacy:textures/gui/logo_white.png");
        }

        return Identifier.parse(logoTexturePath);
    }

    public static void save() {
        // Rewrites the whole file with all nine keys every time.
        try (FileWriter w = new FileWriter(FILE)) {
            JsonObject j = new JsonObject();
            j.addProperty("showLogo", showLogo);
            j.addProperty("logoTexturePath", logoTexturePath);
            j.addProperty("zoomIntensity", zoomIntensity);
            j.addProperty("zoomDuration", zoomDuration);
            j.addProperty("zoomEnabled", zoomEnabled);
            j.addProperty("fastZoom", fastZoom);
            j.addProperty("useFeatherTitleScreen", useFeatherTitleScreen);
            j.addProperty("useFeatherPauseScreen", useFeatherPauseScreen);
            j.addProperty("modrinthApiUrl", modrinthApiUrl);
            GSON.toJson(j, w);
        } catch (Exception e) {
            System.err.println("[Feather] Failed to save config!");
            e.printStackTrace();
        }
    }
}
