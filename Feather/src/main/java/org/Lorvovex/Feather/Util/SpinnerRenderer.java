package org.Lorvovex.Feather.Util;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Loading spinner: a ring of small squares whose bright head goes round once a second, each
 * square behind it fainter.
 */
public class SpinnerRenderer {

    private static final int SEGMENTS = 8;
    private static final int RADIUS = 7;

    /**
     * Draws the ring centred on (centerX, centerY); alpha (0..255) is the head's opacity.
     */
    public static void render(GuiGraphicsExtractor graphics, int centerX, int centerY, int alpha) {
        int head = (int) (System.currentTimeMillis() % 1000 * SEGMENTS / 1000);
        for (int i = 0; i < SEGMENTS; i++) {
            double angle = 2 * Math.PI * i / SEGMENTS;
            int x = centerX + (int) Math.round(Math.cos(angle) * RADIUS);
            int y = centerY + (int) Math.round(Math.sin(angle) * RADIUS);
            int behind = (head - i + SEGMENTS) % SEGMENTS;
            int a = alpha * (SEGMENTS - behind) / SEGMENTS;
            graphics.fill(x - 1, y - 1, x + 2, y + 2, (a << 24) | 0xFFFFFF);
        }
    }
}
