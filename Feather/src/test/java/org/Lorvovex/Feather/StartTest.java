/*
 * Boots the game twice on one fresh directory and checks the loading overlay, the config files
 * written on first start, the Feather title layout as default and the vanilla one once chosen, and
 * that each added server appears once after both boots.
 */
package org.Lorvovex.Feather;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;

import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ServerList;

import org.Lorvovex.Feather.Screen.FeatherTitleScreen;
import org.Lorvovex.Feather.Screen.ModMenuScreen;
import org.Lorvovex.Feather.Screen.TitleScreenSwitcherScreen;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class StartTest {

    private static void assertLoadingOverlay(TestGame game) {
        // MixinLoadingOverlay: black screen, the (white placeholder) logo in the middle.
        BufferedImage loading = game.frame();
        // Window pixel 4,4 must be black and 427,220, near the middle of the frame, white; alpha
        // is masked off.
        assertEquals(0x000000, loading.getRGB(4, 4) & 0xFFFFFF);
        assertEquals(0xFFFFFF, loading.getRGB(427, 220) & 0xFFFFFF);
    }

    @Test
    void startShowsOverlayThenTitleWritesConfigsAndAddsServersOnce() throws Exception {
        // boot rather than start, so the overlay is still up to be checked before waiting.
        TestGame game = TestGame.boot(Files.createTempDirectory("feather-game"));
        assertLoadingOverlay(game);
        game.awaitStart();

        for (String name : new String[] {"feather.json", "feather_freelook.json", "feather_outline.json",
                "feather_fullbright.json", "feather_motionblur.json", "feather_fog.json", "feather_crosshair.json",
                "feather_skin.json"}) {
            assertTrue(Files.isRegularFile(game.gameDir.resolve("config").resolve(name)), name);
        }
        // The Feather layout is the default; pick the vanilla one (right card) to get the game's title screen.
        assertInstanceOf(FeatherTitleScreen.class, game.screen());
        game.openScreen(new TitleScreenSwitcherScreen(game.screen()));
        // 303,100 is the vanilla card.
        game.click(303, 100);
        game.clickButton("Select");
        assertInstanceOf(TitleScreen.class, game.screen());

        // The second boot on the same directory must read the vanilla choice back.
        TestGame again = TestGame.boot(game.gameDir);
        assertLoadingOverlay(again);
        again.awaitStart();
        assertInstanceOf(TitleScreen.class, again.screen());
        // The game's own top-left widget makes way for the two Feather buttons.
        assertEquals(again.screen().height - 30, again.button("Language").getY());
        again.clickButton("Layouts");
        assertInstanceOf(TitleScreenSwitcherScreen.class, again.screen());
        // Escape leaves the switcher, back to the title screen where Feather Mods is clicked.
        again.key(GLFW.GLFW_KEY_ESCAPE);
        again.clickButton("Feather Mods");
        assertInstanceOf(ModMenuScreen.class, again.screen());

        // A new ServerList loads the saved server list from the game directory.
        ServerList servers = new ServerList(again.mc);
        servers.load();
        for (String ip : new String[] {"play.northwind.example", "play.riverstone.example", "play.ironpeak.example"}) {
            int count = 0;
            // Counts entries with exactly this address; after two boots any count but 1 means the
            // server was added again or not at all.
            for (int i = 0; i < servers.size(); i++) if (servers.get(i).ip.equals(ip)) count++;
            assertEquals(1, count, ip);
        }
    }
}
