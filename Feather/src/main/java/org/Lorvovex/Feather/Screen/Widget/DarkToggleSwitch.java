/*
 * Draws an on/off switch as a Button: a 40 px wide track, an optional grey label to its left, a
 * divider line and a sliding thumb. Pressing flips enabled before the Button's own press handling
 * runs. Each render eases animationPos toward 0 or 1. That position slides the thumb and also
 * blends the track, thumb and divider colours between their off and on values.
 */
package org.Lorvovex.Feather.Screen.Widget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.network.chat.Component;

public class DarkToggleSwitch extends Button {

    private boolean enabled;
    /**
     * Stays within 0 to 1, because it starts at 0 or 1 and each frame moves only part of the way
     * toward 0 or 1.
     */
    private float animationPos;
    private boolean showLabel;

    public DarkToggleSwitch(int x, int y, int width, int height, Component message, boolean initialState, boolean showText, OnPress onPress) {
        super(x, y, width, height, message, onPress, DEFAULT_NARRATION);
        this.enabled = initialState;
        this.showLabel = showText;
        // Starting at the end state means the first render shows no animation.
        this.animationPos = initialState ? 1.0f : 0.0f;
    }

    @Override
    public void onPress(InputWithModifiers input) {
        // Flipped before super.onPress, so a callback that reads isEnabled() sees the new state.
        this.enabled = !this.enabled;
        super.onPress(input);
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        float target = this.enabled ? 1.0f : 0.0f;
        // Covers 30% of the remaining gap on each render call, so the speed depends on frame rate;
        // going from 0 toward 1 it reads 0.3, 0.51, then 0.657.
        this.animationPos += (target - this.animationPos) * 0.3f;

        int centerY = this.getY() + this.height / 2;
        int toggleX;

        if (this.showLabel) {
            int textWidth = Minecraft.getInstance().font.width(this.getMessage());
            int gap = 10;
            // With a label, the switch starts 10 px after the text's width; without one, it sits
            // at the widget's x.
            toggleX = this.getX() + textWidth + gap;

            guiGraphics.nextStratum();
            guiGraphics.text(Minecraft.getInstance().font, this.getMessage(), this.getX(), centerY - 4, 0xFFAAAAAA, true);
        } else {
            toggleX = this.getX();
        }

        int toggleWidth = 40;

        boolean isHovered = this.isHovered();
        int currentBorder = isHovered ? 0xFFFFFFFF : 0xFF222222;
        
        int offTrackBg = 0xFF0A0A0A;
        int onTrackBg  = 0xFFFFFFFF;
        int currentTrackBg = lerpColor(this.animationPos, offTrackBg, onTrackBg);

        int offThumb  = 0xFFFFFFFF;
        int onThumb   = 0xFF000000;
        int currentThumb = lerpColor(this.animationPos, offThumb, onThumb);

        int offDivider = 0xFF333333;
        int onDivider  = 0xFFCCCCCC;
        int currentDivider = lerpColor(this.animationPos, offDivider, onDivider);

        // The outline is drawn first and the track one pixel inside it, so the outline shows as a
        // 1 px frame.
        drawPixelatedRoundedRect(guiGraphics, toggleX, this.getY(), toggleWidth, this.height, currentBorder);

        drawPixelatedRoundedRect(guiGraphics, toggleX + 1, this.getY() + 1, toggleWidth - 2, this.height - 2, currentTrackBg);

        int midX = toggleX + (toggleWidth / 2);

        // A 1 px vertical divider at the middle of the track, inset 4 px from the top and the
        // bottom.
        guiGraphics.fill(midX, this.getY() + 4, midX + 1, this.getY() + this.height - 4, currentDivider);

        int thumbSize = this.height - 6;

        // Example: height 20 gives a 14 px thumb and 40 - 14 - 6 = 20 px of travel, so the thumb's
        // left edge runs from toggleX + 3 to toggleX + 23, keeping a 3 px margin at both ends.
        int trackMoveableWidth = toggleWidth - thumbSize - 6;
        int thumbX = toggleX + 3 + (int)(this.animationPos * trackMoveableWidth);

        drawPixelatedRoundedRect(guiGraphics, thumbX, this.getY() + 3, thumbSize, thumbSize, currentThumb);
    }

    public void setShowLabel(boolean showLabel) { this.showLabel = showLabel; }
    public boolean isEnabled() { return enabled; }
    private void drawPixelatedRoundedRect(GuiGraphicsExtractor guiGraphics, int x, int y, int w, int h, int color) {
        guiGraphics.fill(x + 1, y, x + w - 1, y + h, color);
        guiGraphics.fill(x, y + 1, x + 1, y + h - 1, color);
        guiGraphics.fill(x + w - 1, y + 1, x + w, y + h - 1, color);
    }

    /**
     * Blends each 8-bit channel linearly and truncates the result: ratio 0 returns color1 and
     * ratio 1 returns color2. Halfway from 0xFF0A0A0A to 0xFFFFFFFF, each colour channel is 10 +
     * 245 * 0.5 = 132.5, which becomes 132.
     */
    private int lerpColor(float ratio, int color1, int color2) {
        int a1 = (color1 >> 24) & 0xFF; int r1 = (color1 >> 16) & 0xFF; int g1 = (color1 >> 8) & 0xFF; int b1 = color1 & 0xFF;
        int a2 = (color2 >> 24) & 0xFF; int r2 = (color2 >> 16) & 0xFF; int g2 = (color2 >> 8) & 0xFF; int b2 = color2 & 0xFF;

        return (int)(a1 + (a2 - a1) * ratio) << 24 |
                (int)(r1 + (r2 - r1) * ratio) << 16 |
                (int)(g1 + (g2 - g1) * ratio) << 8  |
                (int)(b1 + (b2 - b1) * ratio);
    }
}
