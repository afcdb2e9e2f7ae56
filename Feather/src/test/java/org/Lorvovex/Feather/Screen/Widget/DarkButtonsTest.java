/*
 * Checks the mod's dark buttons from rendered frames: the textured switch icon draws its texture
 * and its hover texture, a DarkButton's label turns from grey to white when hovered, and clicking
 * each runs its action.
 */
package org.Lorvovex.Feather.Screen.Widget;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;

import net.minecraft.client.gui.components.AbstractWidget;

import org.Lorvovex.Feather.Screen.FeatherTitleScreen;
import org.Lorvovex.Feather.Screen.TitleScreenSwitcherScreen;
import org.Lorvovex.Feather.TestGame;
import org.junit.jupiter.api.Test;

/**
 * DarkButton and TexturedDarkButton where the mod's screens put them. Frame pixels are window
 * pixels, twice the GUI ones.
 */
class DarkButtonsTest {

    static int textureRgb(String name) throws Exception {
        // Only the PNG's top-left pixel is read; it is compared with the frame pixel where the
        // icon's top-left corner is drawn.
        BufferedImage png = ImageIO.read(DarkButtonsTest.class.getResource("/assets/feather_legacy/textures/gui/title/" + name + ".png"));
        return png.getRGB(0, 0);
    }

    /** Counts pixels of one colour in the widget's box of a new frame. */
    static int count(TestGame t, AbstractWidget w, int argb) {
        BufferedImage frame = t.frame();
        int n = 0;
        // GUI bounds are doubled into window pixels; a widget at x 10 with width 100 covers px 20
        // to 219.
        for (int px = w.getX() * 2; px < (w.getX() + w.getWidth()) * 2; px++)
            for (int py = w.getY() * 2; py < (w.getY() + w.getHeight()) * 2; py++)
                if (frame.getRGB(px, py) == argb) n++;
        return n;
    }

    @Test
    void buttonsDrawHoverAndRunTheirActions() throws Exception {
        TestGame t = TestGame.start();
        assertInstanceOf(FeatherTitleScreen.class, t.screen());
        assertEquals(textureRgb("switch"), t.frame().getRGB(2 * 304, 2 * 21), "the switch icon's texture");
        // onMove takes window pixels, hence the doubling; the next frame draws the icon hovered.
        t.mc.mouseHandler.onMove(t.mc.getWindow().handle(), 2 * 304, 2 * 21);
        assertEquals(textureRgb("switch_hover"), t.frame().getRGB(2 * 304, 2 * 21), "its hover texture");
        t.click(304, 21);
        assertInstanceOf(TitleScreenSwitcherScreen.class, t.screen());

        AbstractWidget done = assertInstanceOf(DarkButton.class, t.button("Done"));
        assertTrue(count(t, done, 0xFFAAAAAA) > 10, "grey label");
        // Points 2 GUI pixels inside the button's top-left corner.
        t.mc.mouseHandler.onMove(t.mc.getWindow().handle(), 2 * done.getX() + 4, 2 * done.getY() + 4);
        assertTrue(count(t, done, 0xFFFFFFFF) > 10, "white label and frame while hovered");
        t.clickButton("Done");
        assertInstanceOf(FeatherTitleScreen.class, t.screen());
    }
}
