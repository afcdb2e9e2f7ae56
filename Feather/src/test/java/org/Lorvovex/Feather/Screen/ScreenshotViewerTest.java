/*
 * Checks the screenshot viewer: it says so when the screenshots folder is empty, then, after two
 * F2 shots, shows the newest first and steps through them with Next and Previous. Which picture is
 * shown is judged by comparing sampled frame pixels with each PNG and taking the closer one.
 */
package org.Lorvovex.Feather.Screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import javax.imageio.ImageIO;

import org.Lorvovex.Feather.TestGame;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ScreenshotViewerTest {

    /** How far the viewer's picture area (GUI 140,30 at 854x480 scaled to 277x156) is from the PNG. */
    private static long distance(BufferedImage frame, File png) throws Exception {
        BufferedImage shot = ImageIO.read(png);
        long sum = 0;
        // Window pixels: the area starts at GUI 140,30, window 280,60, and spans 554x312; samples
        // start 2 pixels in and step 13 across and 11 down, 43 by 28 points.
        for (int fy = 62; fy < 370; fy += 11) {
            for (int fx = 282; fx < 832; fx += 13) {
                // Each sample is scaled into the 854x480 PNG; fx 282 and fy 62 read PNG pixel
                // (2*854/554, 2*480/312) = (3, 3).
                int a = frame.getRGB(fx, fy), b = shot.getRGB((fx - 280) * 854 / 554, (fy - 60) * 480 / 312);
                // Adds the absolute differences of the blue, green and red bytes, ignoring alpha.
                for (int s = 0; s < 24; s += 8) sum += Math.abs((a >> s & 0xFF) - (b >> s & 0xFF));
            }
        }
        return sum;
    }

    @Test
    void saysWhenEmptyThenShowsF2ScreenshotsNewestFirstAndStepsThroughThem() throws Exception {
        TestGame game = TestGame.start();
        game.click(331, 21); // the title screen's screenshot icon
        BufferedImage empty = game.frame();
        boolean said = false;
        // Looks for any pixel of 0xAAAAAA, alpha masked off, in a band of window rows 232 to 249.
        for (int y = 232; y < 250; y++) for (int x = 300; x < 554; x++) said |= (empty.getRGB(x, y) & 0xFFFFFF) == 0xAAAAAA;
        assertTrue(said, "the empty folder is said");

        game.enterWorld();
        game.frame();
        game.key(GLFW.GLFW_KEY_F2);
        Thread.sleep(20);
        // The second shot is taken with the pause screen open, so the two pictures differ.
        game.key(GLFW.GLFW_KEY_ESCAPE);
        game.frame();
        game.key(GLFW.GLFW_KEY_F2);
        File[] shots = new File(game.gameDir.toFile(), "screenshots").listFiles();
        assertEquals(2, shots.length);
        // Ordered by modification time, newest first.
        Arrays.sort(shots, (p, q) -> Long.compare(q.lastModified(), p.lastModified()));

        game.click(331, 21); // the pause screen's screenshot icon
        BufferedImage frame = game.frame();
        // Distances are only compared with each other, never with a fixed limit.
        assertTrue(distance(frame, shots[0]) < distance(frame, shots[1]), "the newest is shown first");
        game.clickButton("Next");
        frame = game.frame();
        assertTrue(distance(frame, shots[1]) < distance(frame, shots[0]), "Next shows the older one");
        game.clickButton("Previous");
        frame = game.frame();
        assertTrue(distance(frame, shots[0]) < distance(frame, shots[1]), "Previous goes back");
    }
}
