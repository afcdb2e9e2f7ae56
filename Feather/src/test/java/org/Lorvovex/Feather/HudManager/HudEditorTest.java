/*
 * Runs the HUD editor and a HUD's settings screen against games started on one shared temp
 * directory, finding components through HudTest.hud. Each test edits components, then starts
 * another game on that directory and checks that the new registry's components came back with the
 * saved state. The broken-preset test writes default.json into the same preset folder that the
 * other tests save to.
 */
package org.Lorvovex.Feather.HudManager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.Lorvovex.Feather.Screen.HudEditorScreen;
import org.Lorvovex.Feather.Screen.HudSettingsScreen;
import org.Lorvovex.Feather.Screen.ModMenuScreen;
import org.Lorvovex.Feather.TestGame;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Placing HUDs in the editor and editing them in their settings screen, across restarts. */
class HudEditorTest {
    static Path dir;

    @BeforeAll
    static void makeDir() throws Exception {
        dir = Files.createTempDirectory("feather-game");
    }

    static HudComponent hud(String id) {
        return HudTest.hud(id);
    }

    @Test
    void editorMovesScalesSnapsAndKeepsThePlaceAfterRestart() {
        TestGame game = TestGame.start(dir);
        game.enterWorld();
        HudComponent coords = hud("coords");
        HudManager.INSTANCE.setEnabled("coords", true);
        game.key(GLFW.GLFW_KEY_RIGHT_SHIFT);
        game.tick(1);
        assertInstanceOf(HudEditorScreen.class, game.screen());

        // Dragging from inside the box by (40, 30) lands it at (50, 40), so it started at (10,
        // 10); that is the default x the broken-preset test also checks.
        game.drag(coords.x + 5, coords.y + 5, coords.x + 45, coords.y + 35);
        assertEquals(50, coords.x);
        assertEquals(40, coords.y);
        // The scale handle sits 2 GUI pixels past the bottom-right corner, and dragging it 50
        // pixels to the right takes the scale from 1.0 to 1.5.
        int corner = coords.x + coords.getWidth() + 2;
        game.drag(corner, coords.y + coords.getHeight() + 2, corner + 50, coords.y + coords.getHeight() + 2);
        assertEquals(1.5f, coords.scale, 0.001f);

        game.clickButton("  Snap to Grid");
        // Unsnapped, this drag by (17, 13) would leave the box at (67, 53); with the grid on, it
        // rests at (60, 50).
        game.drag(55, 45, 72, 58);
        assertEquals(60, coords.x);
        assertEquals(50, coords.y);

        TestGame again = TestGame.start(dir);
        HudComponent restarted = hud("coords");
        // The restart builds new component objects, so the values below can only come from the
        // saved preset.
        assertNotSame(coords, restarted);
        assertEquals(21, HudManager.INSTANCE.getRegistry().size());
        assertTrue(restarted.enabled);
        assertEquals(60, restarted.x);
        assertEquals(50, restarted.y);
        assertEquals(1.5f, restarted.scale, 0.001f);
        again.enterWorld();
        // Each call to pixels draws a fresh frame, so the second capture is taken with the
        // component switched off.
        int[] drawn = HudTest.pixels(again, 60, 50, 30, 30);
        restarted.enabled = false;
        assertFalse(Arrays.equals(drawn, HudTest.pixels(again, 60, 50, 30, 30)), "drawn at its saved place");
    }

    @Test
    void settingsScreenEditsApplyAtOnceAndSurviveRestart() {
        TestGame game = TestGame.start(dir);
        game.enterWorld();
        HudComponent ping = hud("ping");
        game.openScreen(new ModMenuScreen(null));
        game.clickButton("HUD");
        game.frame();
        // Clicking at (158, 120) in the HUD tab opens the ping card's settings, as the edits below
        // confirm.
        game.click(148 + 10, 120);
        assertInstanceOf(HudSettingsScreen.class, game.screen());

        game.clickButton("Enabled");
        assertTrue(ping.enabled);
        game.clickButton("Background");
        assertFalse(ping.backgroundEnabled);
        game.clickButton("X Pos");
        game.key(GLFW.GLFW_KEY_BACKSPACE);
        game.key(GLFW.GLFW_KEY_BACKSPACE);
        game.type("77");
        // The field edits x in place: ping.x reads 77 straight after typing, before Save & Exit.
        assertEquals(77, ping.x);
        game.click(317, 220); // Save & Exit
        assertInstanceOf(ModMenuScreen.class, game.screen());

        TestGame.start(dir);
        HudComponent restarted = hud("ping");
        assertTrue(restarted.enabled);
        assertFalse(restarted.backgroundEnabled);
        assertEquals(77, restarted.x);
    }

    @Test
    void brokenPresetLeavesTheDefaults() throws Exception {
        Files.createDirectories(dir.resolve("config/feather_hud"));
        // A preset that is not JSON is ignored, and all 21 components register with their
        // defaults.
        Files.writeString(dir.resolve("config/feather_hud/default.json"), "{ not json");
        TestGame.start(dir);
        HudComponent coords = hud("coords");
        assertEquals(21, HudManager.INSTANCE.getRegistry().size());
        assertFalse(coords.enabled);
        assertEquals(10, coords.x);
        assertEquals(1.0f, coords.scale);
    }
}
