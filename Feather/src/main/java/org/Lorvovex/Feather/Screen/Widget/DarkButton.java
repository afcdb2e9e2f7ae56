/*
 * A button drawn as two stacked rounded fills, whose 1 px difference forms the frame, with the
 * label on a later stratum so it sits above them.
 */
package org.Lorvovex.Feather.Screen.Widget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * Button drawn as a near-black pixel-rounded box with a 1 px frame (white while hovered) and its
 * label centred.
 */
public class DarkButton extends Button {

    public DarkButton(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message, onPress, DEFAULT_NARRATION);
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        boolean hovered = this.isHovered();
        drawPixelatedRoundedRect(guiGraphics, this.getX(), this.getY(), this.width, this.height, hovered ? 0xFFFFFFFF : 0xFF222222);
        // The second fill is inset by 1 px on every side, so for a 200x20 button it is 198x18 and
        // leaves a 1 px ring of the first colour.
        drawPixelatedRoundedRect(guiGraphics, this.getX() + 1, this.getY() + 1, this.width - 2, this.height - 2, hovered ? 0xFF1A1A1A : 0xFF0A0A0A);

        guiGraphics.nextStratum();
        // Subtracting 8, the text height, centres the label vertically: a 20-high button draws it
        // 6 px down.
        guiGraphics.centeredText(Minecraft.getInstance().font, this.getMessage(), this.getX() + this.width / 2,
                this.getY() + (this.height - 8) / 2, hovered ? 0xFFFFFFFF : 0xFFAAAAAA);
    }

    /**
     * A centre fill spans the full height minus the outer columns, and the side columns are one
     * pixel shorter at each end, so the four corner pixels stay unpainted.
     */
    private void drawPixelatedRoundedRect(GuiGraphicsExtractor guiGraphics, int x, int y, int w, int h, int color) {
        guiGraphics.fill(x + 1, y, x + w - 1, y + h, color);
        guiGraphics.fill(x, y + 1, x + 1, y + h - 1, color);
        guiGraphics.fill(x + w - 1, y + 1, x + w, y + h - 1, color);
    }
}
