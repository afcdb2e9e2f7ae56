/*
 * Drives one shared headless game through every clickable spot of the Feather title and pause
 * screens and checks where each click leads. Clicks are GUI coordinates; after each click the open
 * screen's class is asserted, and a fresh screen is opened before every click because each one
 * navigates away. Link buttons are checked by capturing standard output around the click, since
 * opening a link prints it instead of starting a browser. The Modrinth API URL is pointed at a
 * local ModrinthStandIn server before any screen opens.
 */
package org.Lorvovex.Feather.Screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.Supplier;

import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;

import org.Lorvovex.Feather.Config.FeatherConfig;
import org.Lorvovex.Feather.TestGame;
import org.junit.jupiter.api.Test;
import standin.modrinth.ModrinthStandIn;

/** Every button of both Feather screens, clicked where it is drawn (GUI 427x240). */
class FeatherScreensTest {
    private static final TestGame GAME = TestGame.start();

    static {
        try {
            // Port 0 lets the system choose a free port, read back from the server address. Static
            // initialisers run in text order, so GAME has already started when this runs, and only
            // later searches see the new URL.
            FeatherConfig.modrinthApiUrl = "http://127.0.0.1:" + ModrinthStandIn.start(0, Path.of("../stubs/asset-host")).getAddress().getPort();
        } catch (Exception e) {
            // Any failure here fails class initialisation, so no test in the class runs.
            throw new IllegalStateException(e);
        }
    }

    /** The top-right icons, the same on both screens. */
    private static void clickIcons(Supplier<Screen> screen) {
        // Each row pairs an icon's x with the screen class it must open; every icon sits on y 21,
        // the first four 27 apart (412, 385, 358, 331).
        Object[][] icons = {{412, ModMenuScreen.class}, {385, OptionsScreen.class}, {358, ModrinthBrowserScreen.class},
                {331, ScreenshotViewerScreen.class}, {238, AccountSwitcherScreen.class}};
        for (Object[] icon : icons) {
            // Opened again each round because the previous click replaced the screen.
            GAME.openScreen(screen.get());
            GAME.click((int) icon[0], 21);
            assertInstanceOf((Class<?>) icon[1], GAME.screen());
        }
    }

    /** What the click at (x, y) printed (the stand-in prints the links it opens). */
    private static String printedByClick(double x, double y) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer at once; the finally restores the real
        // stream even if the click throws.
        System.setOut(new PrintStream(printed, true));
        try {
            GAME.click(x, y);
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    @Test
    void everyTitleScreenButtonDoesWhatItNames() {
        clickIcons(FeatherTitleScreen::new);
        // Rows are x, y and the expected class; the three rows at x 13 all expect a ConnectScreen.
        Object[][] buttons = {{304, 21, TitleScreenSwitcherScreen.class}, {213, 91, SelectWorldScreen.class},
                {213, 117, JoinMultiplayerScreen.class}, {213, 143, CapeManagerScreen.class},
                {13, 94, ConnectScreen.class}, {13, 119, ConnectScreen.class}, {13, 147, ConnectScreen.class}};
        for (Object[] b : buttons) {
            GAME.openScreen(new FeatherTitleScreen());
            GAME.click((int) b[0], (int) b[1]);
            assertInstanceOf((Class<?>) b[2], GAME.screen());
        }
        FeatherTitleScreen title = new FeatherTitleScreen();
        GAME.openScreen(title);
        GAME.click(213, 169); // Store
        assertInstanceOf(ConfirmLinkScreen.class, GAME.screen());
        // 161,140 falls on the ConfirmLinkScreen's Open button, after which the same title
        // instance must be open again.
        assertTrue(printedByClick(161, 140).contains("https://modrinth.com/mod/feather-remake")); // Open
        assertEquals(title, GAME.screen());
        // This click prints its link during the click itself, with no confirmation screen in
        // between.
        assertTrue(printedByClick(352, 185).contains("https://fastclient.net/partner")); // the promo panel

        GAME.click(213, 221); // Quit: the game loop ends at once
        // run is the game loop and must return because Quit already stopped it;
        // assertTimeoutPreemptively runs it on another thread and fails after 10 seconds instead
        // of hanging.
        assertTimeoutPreemptively(Duration.ofSeconds(10), GAME.mc::run);
    }

    @Test
    void everyPauseScreenButtonDoesWhatItNames() {
        // The pause screen is only opened once a world is loaded.
        GAME.enterWorld();
        clickIcons(FeatherPauseScreen::new);
        Object[][] buttons = {{304, 21, ScreenSwitcherScreen.class}, {213, 159, ModMenuScreen.class}};
        for (Object[] b : buttons) {
            GAME.openScreen(new FeatherPauseScreen());
            GAME.click((int) b[0], (int) b[1]);
            assertInstanceOf((Class<?>) b[2], GAME.screen());
        }
        FeatherPauseScreen pause = new FeatherPauseScreen();
        GAME.openScreen(pause);
        GAME.click(213, 133); // Store
        assertInstanceOf(ConfirmLinkScreen.class, GAME.screen());
        assertTrue(printedByClick(161, 140).contains("https://modrinth.com/mod/feather-remake")); // Open
        assertEquals(pause, GAME.screen());

        GAME.click(213, 81); // Back to Game
        // Back to Game closes the screen, leaving none open.
        assertNull(GAME.screen());
        GAME.openScreen(new FeatherPauseScreen());
        GAME.click(213, 185); // Save and quit
        assertInstanceOf(FeatherTitleScreen.class, GAME.screen());
        // Save and quit also unloads the world, so the level is null.
        assertNull(GAME.mc.level);
    }
}
