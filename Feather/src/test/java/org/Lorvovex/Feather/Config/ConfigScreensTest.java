/*
 * Each test starts a game on the shared directory and changes settings through clicks and keys on
 * the settings screens. It then reads the JSON written under config, starts a second game on the
 * same directory, and checks that the screens or the config state show the change again. Widgets
 * are found by their labels, and a label that holds a value, such as "Thickness: 5.5", is looked
 * up with that value in it as the check. Slider clicks land at fixed GUI points, so moving a
 * widget changes the values a test expects.
 */
package org.Lorvovex.Feather.Config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.gui.screens.Screen;

import org.Lorvovex.Feather.Screen.AccountSwitcherScreen;
import org.Lorvovex.Feather.Screen.ConfigScreen.BlockConfigScreen;
import org.Lorvovex.Feather.Screen.ConfigScreen.CrosshairConfigScreen;
import org.Lorvovex.Feather.Screen.ConfigScreen.FogConfigScreen;
import org.Lorvovex.Feather.Screen.ConfigScreen.FreelookConfigScreen;
import org.Lorvovex.Feather.Screen.ConfigScreen.FullbrightConfigScreen;
import org.Lorvovex.Feather.Screen.ConfigScreen.HitColorConfigScreen;
import org.Lorvovex.Feather.Screen.ConfigScreen.MotionBlurConfigScreen;
import org.Lorvovex.Feather.Screen.ConfigScreen.OutlineConfigScreen;
import org.Lorvovex.Feather.Screen.ConfigScreen.ScrollSettingsScreen;
import org.Lorvovex.Feather.Screen.ConfigScreen.UHCOverlayConfigScreen;
import org.Lorvovex.Feather.Screen.Widget.DarkToggleSwitch;
import org.Lorvovex.Feather.TestGame;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/**
 * Each settings screen changes its config through clicks and keys; the file holds the change and a
 * restarted game on the same directory shows it again. GUI is 427x240, so centreX is 213. The
 * tests share one game dir (the mod's static state binds to it) and touch different configs.
 */
class ConfigScreensTest {

    /**
     * Made once for the class, so every test and every restart within a test share the same config
     * folder.
     */
    static Path dir;

    @BeforeAll
    static void makeDir() throws Exception {
        dir = Files.createTempDirectory("feather-config");
    }

    static JsonObject json(Path gameDir, String file) throws Exception {
        return JsonParser.parseString(Files.readString(gameDir.resolve("config").resolve(file))).getAsJsonObject();
    }

    /**
     * Draws one frame after opening, so the screen has been drawn once before a test clicks or
     * looks up its widgets.
     */
    static void open(TestGame t, Screen screen) {
        t.openScreen(screen);
        t.frame();
    }

    @Test
    void visualSettingsSurviveRestart() throws Exception {
        TestGame t = TestGame.start(dir);

        open(t, new CrosshairConfigScreen(null));
        t.clickButton("Dot");
        t.clickButton("Custom Mode");
        t.click(250, 63);                       // grid cell (0, 0)
        open(t, new FogConfigScreen(null));
        assertTrue(t.shows(0xAAAAAA, 183, 146, 60, 9), "the swatch label");
        t.clickButton("Enable Custom Fog");
        t.click(283, 96);                       // intensity track middle: 0.5 -> 2.5
        open(t, new OutlineConfigScreen(null));
        t.clickButton("Solid Box Mode");
        t.click(283, 118);                      // thickness 0.5 -> 5.5
        open(t, new HitColorConfigScreen(null));
        assertTrue(t.shows(0xFFFFFF, 163, 20, 100, 9), "the heading");
        assertTrue(t.shows(0xAAAAAA, 173, 132, 80, 9), "the preview label");
        t.clickButton("Enable Hit Color");
        t.click(298, 118);                      // intensity 0.75
        open(t, new MotionBlurConfigScreen(null));
        t.click(303, 110);                      // 0.833 -> 8.5
        open(t, new BlockConfigScreen(null));
        t.clickButton("Clear Water");
        // Done closes the block screen; the JSON checks that follow read whatever each screen had
        // written by then.
        t.clickButton("Done");

        JsonObject c = json(dir, "feather_crosshair.json");
        assertTrue(c.get("showDot").getAsBoolean());
        assertTrue(c.get("customMode").getAsBoolean());
        assertEquals(1, c.getAsJsonArray("pixels").get(0).getAsJsonArray().get(0).getAsInt());
        assertEquals(2.5, json(dir, "feather_fog.json").get("fogIntensity").getAsDouble(), 1e-6);
        assertTrue(json(dir, "feather_outline.json").get("fullBlock").getAsBoolean());
        assertEquals(5.5, json(dir, "feather_outline.json").get("thickness").getAsDouble(), 1e-6);
        assertEquals(0.75, json(dir, "feather_hitcolor.json").get("intensity").getAsDouble(), 1e-6);
        assertEquals(8.5, json(dir, "feather_motionblur.json").get("blurAmount").getAsDouble(), 0.05);
        assertTrue(json(dir, "feather_block.json").get("clearWater").getAsBoolean());

        // A second start on the same directory must read back every value written above.
        t = TestGame.start(dir);
        assertEquals(1, CrosshairConfig.getInstance().getPixel(0, 0));
        open(t, new CrosshairConfigScreen(null));
        // Window pixel (500, 126) is GUI point (250, 63) at scale 2, the same cell clicked on the
        // first run.
        assertEquals(0xFFFFFFFF, t.frame().getRGB(500, 126));   // the set cell, white, at GUI scale 2
        open(t, new FogConfigScreen(null));
        t.button("Fog Intensity: 2.5");
        assertTrue(((DarkToggleSwitch) t.button("Enable Custom Fog")).isEnabled());
        open(t, new OutlineConfigScreen(null));
        t.button("Thickness: 5.5");
        assertTrue(((DarkToggleSwitch) t.button("Solid Box Mode")).isEnabled());
        open(t, new HitColorConfigScreen(null));
        t.button("Intensity: 75%");
        open(t, new MotionBlurConfigScreen(null));
        t.button("Blur Strength: 8.5");
        open(t, new BlockConfigScreen(null));
        assertTrue(((DarkToggleSwitch) t.button("Clear Water")).isEnabled());
    }

    @Test
    void fullbrightSetsGammaAgainAfterRestart() throws Exception {
        TestGame t = TestGame.start(dir);
        t.enterWorld();
        open(t, new FullbrightConfigScreen(null));
        assertTrue(t.shows(0xAAAAAA, 153, 130, 120, 9), "the status line");
        t.clickButton("Mod Enabled");
        t.click(268, 110);                      // track 248..308: 1/3 -> 400.67
        // Escape closes the screen, and one tick applies the level to gamma before the file and
        // gamma are read.
        t.key(GLFW.GLFW_KEY_ESCAPE);
        t.tick(1);
        double level = json(dir, "feather_fullbright.json").get("brightnessLevel").getAsDouble();
        // The expected value is 1 + 1199 × 1/3, which is a linear scale from 1 at the track's left
        // end to 1200 at its right.
        assertEquals(1.0 + 1199.0 / 3, level, 1e-6);
        assertEquals(level, t.mc.options.gamma().get(), 1e-6);

        t = TestGame.start(dir);
        t.enterWorld();
        t.tick(1);
        // After the restart, no screen is opened: entering a world and one tick are enough to set
        // gamma to the saved level.
        assertEquals(level, t.mc.options.gamma().get(), 1e-6);
    }

    @Test
    void freelookSavedOnEscape() throws Exception {
        TestGame t = TestGame.start(dir);
        open(t, new FreelookConfigScreen(null));
        t.clickButton("Toggle Mode");
        t.click(248, 110);                      // track 203..263: 0.75 -> sensitivity 1.5
        assertFalse(json(dir, "feather_freelook.json").get("toggleMode").getAsBoolean());   // saved on close only
        // Escape closes the screen, and only after that does the file hold both changes.
        t.key(GLFW.GLFW_KEY_ESCAPE);
        JsonObject j = json(dir, "feather_freelook.json");
        assertTrue(j.get("toggleMode").getAsBoolean());
        assertEquals(1.5, j.get("sensitivity").getAsDouble(), 1e-6);

        t = TestGame.start(dir);
        open(t, new FreelookConfigScreen(null));
        // The label shows the slider fraction as 75%, while the field keeps the stored 1.5.
        t.button("Sensitivity: 75%");
        assertEquals(1.5, FreelookConfig.sensitivity, 1e-6);
    }

    @Test
    void scrollKeyBoundInScreenScrollsHotbarAfterRestart() throws Exception {
        TestGame t = TestGame.start(dir);
        open(t, new ScrollSettingsScreen(null));
        t.clickButton("Enable Scroll Keys");
        // Clicking the unbound key button makes it wait for a key, so pressing R becomes Scroll
        // Down; the file is read while the screen is still open.
        t.clickButton("Scroll Down: [ UNBOUND ]");
        t.key(GLFW.GLFW_KEY_R);
        JsonObject j = json(dir, "feather_scrollkeys.json");
        assertTrue(j.get("enabled").getAsBoolean());
        assertEquals(GLFW.GLFW_KEY_R, j.getAsJsonObject("keys").get("scroll_down").getAsInt());

        t = TestGame.start(dir);
        t.enterWorld();
        int slot = t.mc.player.getInventory().getSelectedSlot();
        // In a world, R moves the selected hotbar slot from slot to slot + 1.
        t.key(GLFW.GLFW_KEY_R);
        assertEquals(slot + 1, t.mc.player.getInventory().getSelectedSlot());
    }

    @Test
    void overlayScalesAndAccountNameSurviveRestart() throws Exception {
        TestGame t = TestGame.start(dir);
        open(t, new UHCOverlayConfigScreen(null));
        t.clickButton("Small Shield");
        t.click(185, 170);                      // Global Right track 140..200: 0.75 -> 1.5
        assertTrue(t.shows(0xAAAAAA, 200, 100, 30, 9), "the chosen item's scale");
        t.click(100, 70);                       // the item id field: minecraft:shield
        t.key(GLFW.GLFW_KEY_END);
        t.type("x");
        // Appending x after End turns minecraft:shield into minecraft:shieldx, which the screen
        // marks invalid; the saved shield scale still reads 0.4 below.
        assertTrue(t.shows(0x555555, 226, 65, 25, 9), "Invalid ID, right of the Add button");
        open(t, new AccountSwitcherScreen(null));
        t.clickButton("Enable Switcher");
        t.click(150, 110);                      // username field
        t.type("Tester");
        // Login / Switch writes the typed name to feather_skin.json as savedUsername.
        t.clickButton("Login / Switch");
        JsonObject u = json(dir, "feather_uhcoverlay.json");
        // Small Shield is what set the shield's own scale to 0.4.
        assertEquals(0.4, u.getAsJsonObject("itemScales").get("minecraft:shield").getAsDouble(), 1e-6);
        assertEquals(1.5, u.get("globalRightHandScale").getAsDouble(), 1e-6);
        assertEquals("Tester", json(dir, "feather_skin.json").get("savedUsername").getAsString());

        t = TestGame.start(dir);
        open(t, new UHCOverlayConfigScreen(null));
        // After the restart, the chosen item's scale label reads 0.40.
        t.button("Scale: 0.40");
        t.button("Global Right: 1.50");
        open(t, new AccountSwitcherScreen(null));
        assertTrue(((DarkToggleSwitch) t.button("Enable Switcher")).isEnabled());
        assertEquals("Tester", SkinConfig.getInstance().savedUsername);
    }
}
