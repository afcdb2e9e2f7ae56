/*
 * Draws a text field with a 1 px outline that turns white when focused, a black inner fill and its
 * own caret, and moves the cursor on click. Only the tail of the value that fits inside 5 px of
 * padding on each side is drawn. The render code and the click code measure that same tail at the
 * same width, and both offset character indices by the length of the hidden head.
 */
package org.Lorvovex.Feather.Screen.Widget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class DarkEditBox extends EditBox {

    private final Font font;

    public DarkEditBox(int x, int y, int width, int height, Component message) {
        super(Minecraft.getInstance().font, x, y, width, height, message);
        this.font = Minecraft.getInstance().font;
        // With the parent's border turned off, only the frame drawn in extractWidgetRenderState
        // shows.
        this.setBordered(false);
        this.setMaxLength(256);
    }

    @Override
    public void extractWidgetRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (!this.isVisible()) return;

        int borderColor = this.isFocused() ? 0xFFFFFFFF : 0xFF333333;
        drawPixelatedRoundedRect(guiGraphics, this.getX(), this.getY(), this.width, this.height, borderColor);

        // Filling one pixel inside the border leaves the border colour visible as a 1 px outline.
        drawPixelatedRoundedRect(guiGraphics, this.getX() + 1, this.getY() + 1, this.width - 2, this.height - 2, 0xFF000000);

        int padding = 5;
        int innerWidth = this.width - (padding * 2);

        int textX = this.getX() + padding;
        // Centres an 8 px line of text: with height 20 the text sits 6 px below the top.
        int textY = this.getY() + (this.height - 8) / 2;

        String fullText = this.getValue();
        String visibleText = this.font.plainSubstrByWidth(fullText, innerWidth, true);

        // Clips drawing to the inside of the outline, so neither text nor caret can paint over it.
        guiGraphics.enableScissor(this.getX() + 1, this.getY() + 1, this.getX() + this.width - 1, this.getY() + this.height - 1);

        // An empty, unfocused box shows its message in grey as a placeholder.
        if (fullText.isEmpty() && !this.isFocused()) {
            guiGraphics.text(this.font, this.getMessage(), textX, textY, 0xFF707070);
        } else {
            guiGraphics.text(this.font, visibleText, textX, textY, 0xFFE0E0E0);

            // The caret is shown for 500 ms, hidden for 500 ms, and placed at the cursor, counted
            // from the first visible character.
            if (this.isFocused() && (System.currentTimeMillis() / 500) % 2 == 0) {
                // Example: value "abcdefgh" showing "defgh" hides 3 characters, so cursor 5
                // measures "de"; a cursor inside the hidden head clamps to 0 and sits at the left
                // edge.
                int cursorX = textX + this.font.width(visibleText.substring(0, Math.max(0, this.getCursorPosition() - (fullText.length() - visibleText.length()))));
                guiGraphics.fill(cursorX, textY, cursorX + 1, textY + 9, 0xFFFFFFFF);
            }
        }

        guiGraphics.disableScissor();
    }
    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        this.setFocused(true);

        int padding = 5;
        int relativeX = (int) (event.x() - this.getX() - padding);
        String currentText = this.getValue();
        // Only the tail that fits is drawn, so clicks count from its first character.
        String visibleText = this.font.plainSubstrByWidth(currentText, this.width - (padding * 2), true);
        int hidden = currentText.length() - visibleText.length();

        // A click in the left padding puts the cursor on the first visible character.
        if (relativeX < 0) {
            this.setCursorPosition(hidden);
        } else {
            // The visible prefix that fits in relativeX pixels; its length plus the hidden head is
            // the character index clicked.
            String clickedPart = this.font.plainSubstrByWidth(visibleText, relativeX);
            // Example: with 3 hidden characters and "de" fitting before the click point, the
            // cursor goes to 5.
            this.setCursorPosition(hidden + clickedPart.length());
        }

        // Without Shift the selection anchor moves to the cursor, which clears any selection; with
        // Shift the old anchor stays and the selection grows.
        if (!event.hasShiftDown()) {
            this.setHighlightPos(this.getCursorPosition());
        }
    }
    /**
     * Fills a rectangle but leaves its four corner pixels unpainted: a full-height middle band
     * plus left and right columns that are one pixel shorter at each end.
     */
    private void drawPixelatedRoundedRect(GuiGraphicsExtractor guiGraphics, int x, int y, int w, int h, int color) {
        guiGraphics.fill(x + 1, y, x + w - 1, y + h, color);

        guiGraphics.fill(x, y + 1, x + 1, y + h - 1, color);
        guiGraphics.fill(x + w - 1, y + 1, x + w, y + h - 1, color);
    }
}
