/*
 * Runs the Modrinth browser screen against a local ModrinthStandIn server and checks the listed
 * results, filtering as the user types, the confirmation before a project page opens, and the
 * message shown when no server answers. The game boots on a fresh directory whose feather.json
 * already holds the server's URL. Results arrive asynchronously, so each check polls frames until
 * the expected list or status appears.
 */
package org.Lorvovex.Feather.Screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.sun.net.httpserver.HttpServer;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;

import org.Lorvovex.Feather.Config.FeatherConfig;
import org.Lorvovex.Feather.TestGame;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.modrinth.ModrinthStandIn;

class ModrinthBrowserTest {
    private static final TestGame GAME = startAgainstStandIn();

    private static TestGame startAgainstStandIn() {
        try {
            // Port 0 picks a free port.
            HttpServer server = ModrinthStandIn.start(0, Path.of("../stubs/asset-host"));
            // createDirectories returns the new config folder; getParent gives back the temporary
            // game directory holding it.
            Path dir = Files.createDirectories(Files.createTempDirectory("feather-game").resolve("config")).getParent();
            // Written before boot so the game takes the server URL from its config at start.
            Files.writeString(dir.resolve("config/feather.json"),
                    "{\"modrinthApiUrl\": \"http://127.0.0.1:" + server.getAddress().getPort() + "\"}");
            return TestGame.start(dir);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static ModrinthBrowserScreen openBrowser() {
        GAME.openScreen(new FeatherTitleScreen());
        GAME.click(358, 21); // the Modrinth icon
        // assertInstanceOf returns the screen already cast, so callers can read its results.
        return assertInstanceOf(ModrinthBrowserScreen.class, GAME.screen());
    }

    private static List<String> awaitTitles(ModrinthBrowserScreen screen, List<String> expected) throws Exception {
        // At most 250 rounds of a 20 ms sleep plus a frame, about five seconds, stopping as soon
        // as the list matches. Whatever is shown at the end is returned, so a failed wait still
        // shows the actual list in the assertEquals message.
        for (int i = 0; i < 250 && !titles(screen).equals(expected); i++) {
            Thread.sleep(20);
            GAME.frame();
        }
        return titles(screen);
    }

    private static List<String> titles(ModrinthBrowserScreen screen) {
        // Result order is kept, so expected lists must be in the order the screen holds them.
        return screen.getResults().stream().map(ModrinthBrowserScreen.Project::title).toList();
    }

    @Test
    void listsWhatTheSearchReturnsAndAsksBeforeOpeningAPage() throws Exception {
        ModrinthBrowserScreen screen = openBrowser();
        List<String> all = List.of("Glowmoss Lights", "Pebble Backpacks", "Fernpath Minimap", "Tallow Inventory Sort",
                "Cinderbox Chat", "Hollowreed Sounds");
        assertEquals(all, awaitTitles(screen, all));
        GAME.click(213, 33); // the search box
        GAME.type("with");
        List<String> with = List.of("Pebble Backpacks", "Fernpath Minimap", "Tallow Inventory Sort");
        assertEquals(with, awaitTitles(screen, with));
        // Four backspaces erase the four letters of "with", leaving an empty box before "chat" is
        // typed.
        for (int i = 0; i < 4; i++) GAME.key(GLFW.GLFW_KEY_BACKSPACE);
        GAME.type("chat");
        assertEquals(List.of("Cinderbox Chat"), awaitTitles(screen, List.of("Cinderbox Chat")));
        assertEquals(23_456L, screen.getResults().get(0).downloads());

        // 100,60 falls on the first, here the only, result row.
        GAME.click(100, 60); // the first result
        assertInstanceOf(ConfirmLinkScreen.class, GAME.screen());
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            GAME.clickButton("Open");
        } finally {
            System.setOut(out);
        }
        // The captured text doubles as the failure message, so a mismatch shows what was opened
        // instead.
        assertTrue(printed.toString().contains("https://modrinth.com/project/cinderbox-chat"), printed.toString());
        // Confirming returns to the same browser instance.
        assertEquals(screen, GAME.screen());
    }

    @Test
    void anUnreachableServerShowsAMessage() throws Exception {
        String url = FeatherConfig.modrinthApiUrl;
        // Binding port 0 yields a free port; closing the socket at the end of the block leaves
        // nothing listening there, so connections are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            FeatherConfig.modrinthApiUrl = "http://127.0.0.1:" + closed.getLocalPort();
        }
        try {
            ModrinthBrowserScreen screen = openBrowser();
            // Waits at most about five seconds while the status still reads Searching....
            for (int i = 0; i < 250 && "Searching...".equals(screen.getStatus()); i++) {
                Thread.sleep(20);
                GAME.frame();
            }
            assertEquals("Could not reach Modrinth", screen.getStatus());
            assertTrue(screen.getResults().isEmpty());
            assertEquals(screen, GAME.screen());
        } finally {
            // Restored because the field is static and read by the other test in this class.
            FeatherConfig.modrinthApiUrl = url;
        }
    }
}
