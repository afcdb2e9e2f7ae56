/*
 * Draws a keystrokes panel: W, A, S and D in two rows of 20-pixel boxes and the attack and use
 * keys in a shorter row below. render overrides the whole drawing, and key draws each box, lit
 * when its key mapping is down or otherwise with the optional background.
 */
package org.Lorvovex.Feather.HudManager.Huds;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.Lorvovex.Feather.HudManager.HudComponent;

/** W, A, S, D and both mouse buttons as boxes, lit while held. */
public class KeystrokesHud extends HudComponent {
    private static final int SIZE = 20, GAP = 2;

    public KeystrokesHud() {
        super("keystrokes", "Keystrokes");
    }

    @Override
    public int getWidth() {
        // Three boxes and two gaps across: 3 * 20 + 2 * 2 = 64.
        return 3 * SIZE + 2 * GAP;
    }

    @Override
    public int getHeight() {
        // Two key rows with their gaps, plus the 14-pixel mouse row: 2 * 22 + 14 = 58.
        return 2 * (SIZE + GAP) + 14;
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, float partialTick) {
        Options o = Minecraft.getInstance().options;
        // W sits above S in the middle column, at x 22.
        key(graphics, "W", o.keyUp, SIZE + GAP, 0, SIZE, SIZE);
        key(graphics, "A", o.keyLeft, 0, SIZE + GAP, SIZE, SIZE);
        key(graphics, "S", o.keyDown, SIZE + GAP, SIZE + GAP, SIZE, SIZE);
        key(graphics, "D", o.keyRight, 2 * (SIZE + GAP), SIZE + GAP, SIZE, SIZE);
        // The two 31-pixel mouse boxes with a 2-pixel gap between them (0..31 and 33..64) fill the
        // 64-pixel width.
        key(graphics, "LMB", o.keyAttack, 0, 2 * (SIZE + GAP), 31, 14);
        key(graphics, "RMB", o.keyUse, 33, 2 * (SIZE + GAP), 31, 14);
    }

    private void key(GuiGraphicsExtractor graphics, String label, KeyMapping mapping, int x, int y, int w, int h) {
        boolean lit = mapping.isDown();
        if (lit) graphics.fill(x, y, x + w, y + h, 0xE0FFFFFF);
        else if (backgroundEnabled) graphics.fill(x, y, x + w, y + h, ((int) (bgOpacity * 255) & 0xFF) << 24);
        int tw = Minecraft.getInstance().font.width(label);
        // (h - 8) / 2 centres text 8 pixels tall: offset 6 in a 20-pixel box, 3 in a 14-pixel one;
        // lit boxes draw the label in 0xFF000000 instead of color().
        graphics.text(Minecraft.getInstance().font, label, x + (w - tw) / 2, y + (h - 8) / 2, lit ? 0xFF000000 : color());
    }
}
