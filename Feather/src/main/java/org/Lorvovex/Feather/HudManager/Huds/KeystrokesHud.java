package org.Lorvovex.Feather.HudManager.Huds;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.Lorvovex.Feather.HudManager.HudComponent;

/** W, A, S, D and both mouse buttons as boxes, lit while held. */
public class KeystrokesHud extends HudComponent {
    private static final int S = 20, G = 2;

    public KeystrokesHud() {
        super("keystrokes", "Keystrokes");
    }

    @Override
    public int getWidth() {
        return 3 * S + 2 * G;
    }

    @Override
    public int getHeight() {
        return 2 * (S + G) + 14;
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, float partialTick) {
        Options o = Minecraft.getInstance().options;
        key(graphics, "W", o.keyUp, S + G, 0, S, S);
        key(graphics, "A", o.keyLeft, 0, S + G, S, S);
        key(graphics, "S", o.keyDown, S + G, S + G, S, S);
        key(graphics, "D", o.keyRight, 2 * (S + G), S + G, S, S);
        key(graphics, "LMB", o.keyAttack, 0, 2 * (S + G), 31, 14);
        key(graphics, "RMB", o.keyUse, 33, 2 * (S + G), 31, 14);
    }

    private void key(GuiGraphicsExtractor graphics, String label, KeyMapping mapping, int x, int y, int w, int h) {
        boolean lit = mapping.isDown();
        if (lit) graphics.fill(x, y, x + w, y + h, 0xE0FFFFFF);
        else if (backgroundEnabled) graphics.fill(x, y, x + w, y + h, ((int) (bgOpacity * 255) & 0xFF) << 24);
        int tw = Minecraft.getInstance().font.width(label);
        graphics.text(Minecraft.getInstance().font, label, x + (w - tw) / 2, y + (h - 8) / 2, lit ? 0xFF000000 : color());
    }
}
