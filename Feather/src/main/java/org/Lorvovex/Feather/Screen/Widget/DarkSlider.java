/*
 * Renders a label on the left and a 60 px track at the widget's right edge, with an 8 px white
 * thumb. Clicks and drags both go through handleInput, which turns the mouse x into a value from 0
 * to 1. It then rebuilds the label from messageFactory and passes the value to onValueChange if
 * one is set. The starting value is stored as given and is clamped only when input arrives.
 */
package org.Lorvovex.Feather.Screen.Widget;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public class DarkSlider extends AbstractWidget {

    private double value;
    /**
     * Protected and non-final so a subclass can put in its own handler after construction;
     * handleInput reads this field on every change.
     */
    protected Consumer<Double> onValueChange;

    private Function<Double,Component> messageFactory;

    /**
     * Drawing and handleInput both use this track width, so a change affects where the track is
     * drawn and how the mouse maps to a value.
     */
    private final int sliderWidth = 60;
    private final int gap = 10;
    public DarkSlider(int x, int y, int width, int height, Function<Double,Component> messageFactory, double defaultValue, Consumer<Double> onValueChange) {
        super(x, y, width, height, messageFactory.apply(defaultValue));
        this.messageFactory = messageFactory;
        this.value = defaultValue;
        this.onValueChange = onValueChange;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        boolean isHovered = this.isHovered();

        int textColor = 0xFFAAAAAA;

        // handleInput computes the same track start.
        int sliderX = this.getX() + this.width - sliderWidth;
        int centerY = this.getY() + this.height / 2;

        guiGraphics.nextStratum();

        guiGraphics.text(Minecraft.getInstance().font, this.getMessage(), this.getX(), centerY - 4, textColor, true);

        int borderColor = isHovered ? 0xFFFFFFFF : 0xFF333333;
        // The track is a 4 px outline around a 2 px dark groove, both centred on centerY.
        drawPixelatedRoundedRect(guiGraphics, sliderX, centerY - 2, sliderWidth, 4, borderColor);

        guiGraphics.fill(sliderX + 1, centerY - 1, sliderX + sliderWidth - 1, centerY + 1, 0xFF0A0A0A);

        int thumbSize = 8;
        // The thumb travels sliderWidth - 8 = 52 px, so a value of 0.5 puts its left edge 26 px
        // into the track.
        int thumbX = sliderX + (int) (value * (sliderWidth - thumbSize));
        drawPixelatedRoundedRect(guiGraphics, thumbX, centerY - thumbSize / 2, thumbSize, thumbSize, 0xFFFFFFFF);
    }

    private void handleInput(double mouseX) {
        int sliderX = this.getX() + this.width - sliderWidth;
        // Example: x = 100 and width 200 give sliderX 240, so a mouse at 270 gives 30 / 60 = 0.5;
        // any point left of 240 clamps to 0 and any point past 300 clamps to 1.
        value = Mth.clamp((mouseX - sliderX) / sliderWidth, 0.0, 1.0);
        setMessage(messageFactory.apply(value));
        if (onValueChange != null) onValueChange.accept(value);
    }

    /**
     * A click jumps the value to the pointer, and a drag keeps it following the pointer.
     */
    @Override public void onClick(MouseButtonEvent event, boolean doubleClick) { handleInput(event.x()); }
    @Override protected void onDrag(MouseButtonEvent event, double dragX, double dragY) { handleInput(event.x()); }

    /**
     * Protected so HueSlider can redraw the thumb; like the other widgets, it leaves the four
     * corner pixels unpainted.
     */
    protected void drawPixelatedRoundedRect(GuiGraphicsExtractor guiGraphics, int x, int y, int w, int h, int color) {
        guiGraphics.fill(x + 1, y, x + w - 1, y + h, color);
        guiGraphics.fill(x, y + 1, x + 1, y + h - 1, color);
        guiGraphics.fill(x + w - 1, y + 1, x + w, y + h - 1, color);
    }

    public double getValue() { return value; }
    /**
     * Narration reads the current message, which handleInput rebuilds on each change.
     */
    @Override protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) { this.defaultButtonNarrationText(narrationElementOutput); }
}
