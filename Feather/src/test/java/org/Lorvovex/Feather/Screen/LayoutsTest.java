/*
 * Checks that the chosen title and pause layouts take effect at once, are saved to feather.json
 * and survive a restart on the same directory. Every restart calls TestGame.start on DIR, the
 * directory of the first game this class starts, so configs saved by one boot are read by the
 * next.
 */
package org.Lorvovex.Feather.Screen;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.TitleScreen;

import org.Lorvovex.Feather.TestGame;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class LayoutsTest {
    private static final Path DIR = TestGame.start().gameDir;

    private static String config() throws Exception {
        // Whitespace is stripped so the contains checks match whether the JSON is written compact
        // or indented.
        return Files.readString(DIR.resolve("config/feather.json")).replaceAll("\\s", "");
    }

    @Test
    void titleLayoutIsChosenAtStartAndSwitchesAtOnce() throws Exception {
        TestGame game = TestGame.start(DIR);
        assertInstanceOf(FeatherTitleScreen.class, game.screen());
        game.click(304, 21); // the switch icon
        assertInstanceOf(TitleScreenSwitcherScreen.class, game.screen());
        // The vanilla card is on the right; the Feather card is at 120,100.
        game.click(300, 100); // the vanilla card
        game.clickButton("Select");
        assertInstanceOf(TitleScreen.class, game.screen());
        assertTrue(config().contains("\"useFeatherTitleScreen\":false"));

        game = TestGame.start(DIR);
        // Right after a restart the vanilla title screen shows, so the choice was read back from
        // the file.
        assertInstanceOf(TitleScreen.class, game.screen());
        game.enterWorld();
        game.openScreen(new FeatherPauseScreen());
        game.click(213, 185); // Save and quit
        assertInstanceOf(TitleScreen.class, game.screen(), "the chosen title layout");
        game.clickButton("Layouts");
        game.click(120, 100); // the Feather card
        game.clickButton("Done");
        assertInstanceOf(FeatherTitleScreen.class, game.screen());
        // A third boot confirms the switch back to Feather was saved as well.
        assertInstanceOf(FeatherTitleScreen.class, TestGame.start(DIR).screen());
    }

    @Test
    void escapeOpensThePauseLayoutChosenInTheSwitcher() throws Exception {
        TestGame game = TestGame.start(DIR);
        game.enterWorld();
        game.key(GLFW.GLFW_KEY_ESCAPE);
        assertInstanceOf(FeatherPauseScreen.class, game.screen());
        game.click(304, 21); // the switch icon
        assertInstanceOf(ScreenSwitcherScreen.class, game.screen());
        game.click(300, 100); // the vanilla card
        // The file already says false before Select is pressed, so clicking the card saves the
        // choice.
        assertTrue(config().contains("\"useFeatherPauseScreen\":false"));
        game.clickButton("Select");
        assertInstanceOf(PauseScreen.class, game.screen());
        game.clickButton("Back to Game");
        game.key(GLFW.GLFW_KEY_ESCAPE);
        // Escape now opens the vanilla pause screen, so later pauses use the choice too.
        assertInstanceOf(PauseScreen.class, game.screen());

        game = TestGame.start(DIR);
        game.enterWorld();
        game.key(GLFW.GLFW_KEY_ESCAPE);
        // After a restart the vanilla choice is still in force.
        assertInstanceOf(PauseScreen.class, game.screen());
        game.click(415, 14); // PauseScreenMixin's switch icon, top right
        game.click(120, 100); // the Feather card
        game.clickButton("Done");
        assertInstanceOf(FeatherPauseScreen.class, game.screen());
    }
}
