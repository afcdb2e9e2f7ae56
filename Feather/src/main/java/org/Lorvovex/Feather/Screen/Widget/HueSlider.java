/*
 * Turns DarkSlider into a colour picker: the first 10% of the track is a black-to-white ramp and
 * the rest is a full hue rainbow. Each position change is mapped to a packed ARGB colour through
 * java.awt.Color.HSBtoRGB. That colour is handed to the caller's callback as a double, so the
 * receiver gets a colour rather than the slider position.
 */
package org.Lorvovex.Feather.Screen.Widget;

import java.awt.Color;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class HueSlider extends DarkSlider {

    private final Consumer<Double> originalCallback;

    public HueSlider(int x, int y, int width, int height, double defaultValue, Consumer<Double> onValueChange) {
        // A no-op is passed here because this cannot be referenced before super returns; the next
        // line sets the real handler.
        super(x, y, width, height, val -> Component.literal("Color Selection"), defaultValue, val -> {});
        this.originalCallback = onValueChange;
        this.onValueChange = this::handleValueChange;
    }
    /**
     * Example: 0.05 gives brightness 0.5, a mid grey, and 0.55 gives hue 0.5, cyan. HSBtoRGB sets
     * full alpha, which makes the int negative, and the double holds it exactly so the receiver
     * can cast it back.
     */
    private void handleValueChange(Double val) {
        int color;
        if (val < 0.1) {
            float brightness = (float)(val / 0.1);
            color = java.awt.Color.HSBtoRGB(0f, 0f, brightness);
        }
        else {
            float hue = (float)((val - 0.1) / 0.90);
            color = java.awt.Color.HSBtoRGB(hue, 1f, 1f);
        }
        originalCallback.accept((double)color);
    }
    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.extractWidgetRenderState(guiGraphics, mouseX, mouseY, partialTick);
        // Must equal DarkSlider's private track width of 60, or the gradient will not line up with
        // the track.
        int sliderWidth = 60;
        int sliderX = this.getX() + this.width - sliderWidth;
        int centerY = this.getY() + this.height / 2;

        // Gives 6 px of grey, matching the 0.1 value threshold; the columns run 0, 42, 85, 127,
        // 170, 212.
        int grayWidth = (int)(sliderWidth * 0.10);

        for (int i = 0; i < grayWidth; i++) {
            float brightness = (float)i / grayWidth;
            int gray = (int)(brightness * 255);
            int color = 0xFF000000 | (gray << 16) | (gray << 8) | gray;

            guiGraphics.fill(sliderX + i, centerY - 1, sliderX + i + 1, centerY + 1, color);
        }

        int rainbowWidth = sliderWidth - grayWidth;
        for (int i = 0; i < rainbowWidth; i++) {
            float hue = (float) i / rainbowWidth;
            int color = java.awt.Color.HSBtoRGB(hue, 1f, 1f);
            guiGraphics.fill(sliderX + grayWidth + i, centerY - 1, sliderX + grayWidth + i + 1, centerY + 1, color | 0xFF000000);
        }

        // The thumb is drawn again because the gradient was painted over the one super drew.
        int thumbSize = 8;
        int thumbX = sliderX + (int)(this.getValue() * (sliderWidth - thumbSize));
        drawPixelatedRoundedRect(guiGraphics, thumbX, centerY - thumbSize / 2, thumbSize, thumbSize, 0xFFFFFFFF);
    }
}
