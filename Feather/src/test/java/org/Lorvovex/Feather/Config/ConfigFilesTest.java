/*
 * Starts one game on a temp directory whose config folder holds four hand-made files: one lacking
 * keys, one cut off mid-value, one with an array at the top, and one with a value of the wrong
 * type. It then reads the files written for the absent configs, and checks in a world and on the
 * settings screens which values took effect.
 */
package org.Lorvovex.Feather.Config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;

import org.Lorvovex.Feather.Screen.ConfigScreen.BlockConfigScreen;
import org.Lorvovex.Feather.Screen.ConfigScreen.FogConfigScreen;
import org.Lorvovex.Feather.Screen.Widget.DarkToggleSwitch;
import org.Lorvovex.Feather.TestGame;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A fresh JVM: missing files are written with defaults, a partial file keeps the defaults of the
 * keys it lacks, and a broken file leaves every default in place (and the file untouched).
 */
class ConfigFilesTest {

    @Test
    void missingPartialAndBrokenFiles(@TempDir Path dir) throws Exception {
        Path cfg = Files.createDirectories(dir.resolve("config"));
        Files.writeString(cfg.resolve("feather_fullbright.json"), "{\"enabled\": true}");
        Files.writeString(cfg.resolve("feather_fog.json"), "{\"enabled\": true, \"fogIntensity\": ");
        Files.writeString(cfg.resolve("feather_block.json"), "[1, 2]");
        // The sensitivity here is a string, and toggleMode is still false at the end, so this
        // file's true is dropped along with the bad value.
        Files.writeString(cfg.resolve("feather_freelook.json"), "{\"toggleMode\": true, \"sensitivity\": \"fast\"}");

        TestGame t = TestGame.start(dir);

        JsonObject crosshair = ConfigScreensTest.json(dir, "feather_crosshair.json");
        assertEquals(5.0, crosshair.get("size").getAsDouble());
        assertEquals("", ConfigScreensTest.json(dir, "feather_skin.json").get("capeUrl").getAsString());

        t.enterWorld();
        // One tick in a world puts the fullbright level into gamma; here that is its default,
        // because the file gave none.
        t.tick(1);
        assertEquals(600.0, t.mc.options.gamma().get(), 1e-6);

        ConfigScreensTest.open(t, new FogConfigScreen(null));
        t.button("Fog Intensity: 1.0");
        assertFalse(((DarkToggleSwitch) t.button("Enable Custom Fog")).isEnabled());
        // The cut-off fog file still ends as it was written, so loading it did not rewrite it.
        assertTrue(Files.readString(cfg.resolve("feather_fog.json")).endsWith(": "));
        ConfigScreensTest.open(t, new BlockConfigScreen(null));
        assertFalse(((DarkToggleSwitch) t.button("Clear Water")).isEnabled());
        assertFalse(FreelookConfig.toggleMode);
    }
}
