package org.Lorvovex.Feather.Screen.Widget;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.Lorvovex.Feather.TestGame;
import org.Lorvovex.Feather.Util.SpinnerRenderer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * DarkButton, TexturedDarkButton and the spinner on a plain screen. Frame pixels are window
 * pixels, twice the GUI ones.
 */
class DarkButtonsTest {

    static TestGame t;

    static Identifier title(String name) {
        return Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/title/" + name + ".png");
    }

    /** Counts pixels of one colour in a GUI-pixel box of the frame. */
    static int count(BufferedImage frame, int x, int y, int w, int h, int argb) {
        int n = 0;
        for (int px = x * 2; px < (x + w) * 2; px++)
            for (int py = y * 2; py < (y + h) * 2; py++)
                if (frame.getRGB(px, py) == argb) n++;
        return n;
    }

    static List<Integer> pixels(BufferedImage frame) {
        List<Integer> list = new ArrayList<>();
        for (int px = 180; px < 220; px++)
            for (int py = 180; py < 220; py++) list.add(frame.getRGB(px, py));
        return list;
    }

    @BeforeAll
    static void startGame() {
        t = TestGame.start();
    }

    @Test
    void buttonsDrawRunActionsAndHover() {
        List<String> pressed = new ArrayList<>();
        t.openScreen(new Screen(Component.literal("test")) {
            @Override
            protected void init() {
                addRenderableWidget(new DarkButton(20, 20, 80, 20, Component.literal("Go"), b -> pressed.add("dark")));
                addRenderableWidget(new TexturedDarkButton(20, 60, 40, 20, title("switch"), title("switch_hover"), 22, 22,
                        b -> pressed.add("textured")));
            }
        });

        BufferedImage frame = t.frame();
        assertTrue(count(frame, 22, 22, 76, 16, 0xFFAAAAAA) > 10, "grey label");
        int normal = frame.getRGB(80, 140);
        t.clickButton("Go");
        assertTrue(count(t.frame(), 22, 22, 76, 16, 0xFFFFFFFF) > 10, "white label and frame while hovered");

        t.click(40, 70);
        assertNotEquals(normal, t.frame().getRGB(80, 140), "hover texture");
        assertEquals(List.of("dark", "textured"), pressed);
    }

    @Test
    void spinnerTurns() throws Exception {
        t.openScreen(new Screen(Component.literal("spinner")) {
            @Override
            public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
                SpinnerRenderer.render(graphics, 100, 100, 255);
            }
        });
        BufferedImage frame = t.frame();
        assertTrue(count(frame, 90, 90, 20, 20, 0xFFFFFFFF) > 0, "bright head");
        List<Integer> before = pixels(frame);
        Thread.sleep(250);
        assertNotEquals(before, pixels(t.frame()));
    }
}
