/*
 * Edits the outline settings: an on/off switch, a hue picker, a thickness slider from 1 to 10 and
 * a solid-box switch, stacked down the centre. Each widget writes straight into the OutlineConfig
 * instance fetched in init and saves it on every change, so Done only returns to the previous
 * screen. Rendering draws a dimmed backdrop, then a bordered swatch of the current colour below
 * the widgets, then the widgets on top.
 */
package org.Lorvovex.Feather.Screen.ConfigScreen;

import java.awt.Color;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.Lorvovex.Feather.Config.OutlineConfig;
import org.Lorvovex.Feather.Screen.Widget.DarkButton;
import org.Lorvovex.Feather.Screen.Widget.DarkSlider;
import org.Lorvovex.Feather.Screen.Widget.DarkToggleSwitch;
import org.Lorvovex.Feather.Screen.Widget.HueSlider;

public class OutlineConfigScreen extends Screen {

    /**
     * The screen to return to when Done or Escape closes this one.
     */
    private final Screen lastScreen;

    public OutlineConfigScreen(Screen lastScreen) {
        super(Component.empty());
        this.lastScreen = lastScreen;
    }

    @Override
    protected void init() {
        // Every widget callback captures this one instance, so all edits land on the same config
        // object.
        OutlineConfig config = OutlineConfig.getInstance();
        int centerX = this.width / 2;
        int w = 200;

        // Rows start at y 60 and move down by spacing each time, giving 60, 84, 108 and 132.
        int currentY = 60;
        int spacing = 24;

        this.addRenderableWidget(new DarkToggleSwitch(
                centerX - 100,
                currentY,
                w, 20,
                Component.literal("Enable Outline"),
                config.enabled,
                true,
                b -> {
                    config.enabled = ((DarkToggleSwitch) b).isEnabled();
                    config.save();
                }));

        currentY += spacing;
        // The stored colour is split into its red, green and blue bytes by hand. Only the hue is
        // passed to the slider.
        float[] hsb = Color.RGBtoHSB((config.color >> 16) & 0xFF, (config.color >> 8) & 0xFF, config.color & 0xFF, null);
        this.addRenderableWidget(new HueSlider(
                centerX - 100,
                currentY,
                w, 20,
                hsb[0],
                val -> {
                    // The slider's value becomes the new RGB, and only its low 24 bits are kept
                    // below.
                    int rgb = val.intValue();
                    // The current alpha is read from the top byte so that changing the hue keeps
                    // the existing transparency.
                    int alpha = (config.color >> 24) & 0xFF;
                    // An alpha of zero becomes 255, so a new hue never makes the outline fully
                    // transparent.
                    if (alpha == 0) alpha = 255;
                    // The stored alpha is combined with the new RGB. For example, alpha 0x80 and
                    // rgb 0x00FF00 give 0x8000FF00.
                    config.color = (alpha << 24) | (rgb & 0xFFFFFF);
                    config.save();
                }));

        currentY += spacing;
        // Thickness 1..10 maps onto 0..1. For example, 5.5 starts the knob at 0.5.
        double initialThickness = (config.thickness - 1.0) / 9.0;
        this.addRenderableWidget(new DarkSlider(
                centerX - 100,
                currentY,
                w, 20,
                val -> Component.literal(String.format("Thickness: %.1f", 1.0 + (val * 9.0))),
                initialThickness,
                val -> {
                    // Thickness is stored as a float, so fractional values are kept.
                    config.thickness = (float) (1.0 + (val * 9.0));
                    config.save();
                }));

        currentY += spacing;
        this.addRenderableWidget(new DarkToggleSwitch(
                centerX - 100,
                currentY,
                w, 20,
                Component.literal("Solid Box Mode"),
                config.fullBlock,
                true,
                b -> {
                    config.fullBlock = ((DarkToggleSwitch) b).isEnabled();
                    config.save();
                }));

        this.addRenderableWidget(new DarkButton(
                centerX - 100,
                this.height - 35,
                w, 20,
                Component.literal("Done"),
                b -> onClose()));
    }

    @Override
    public void onClose() {
        super.onClose();
        this.minecraft.setScreenAndShow(this.lastScreen);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, this.width, this.height, 0xAA000000);
        // The title was set to Component.empty() in the constructor, so this line draws no visible
        // text.
        graphics.centeredText(this.font, this.title, this.width / 2, 20, 0xFFFFFFFF);

        // The last row ends at 132 + 20 = 152, so the swatch at 166 and its label 12 pixels above,
        // at 154, both sit clear of it.
        int previewY = 166;
        int previewX = this.width / 2;
        // The preview forces full opacity regardless of the stored alpha.
        int previewColor = OutlineConfig.getInstance().color | 0xFF000000;
        int size = 20;

        // A dark square one pixel larger on each side is drawn first, so it shows as a border
        // around the 20 by 20 swatch.
        graphics.fill(
                previewX - size / 2 - 1,
                previewY - 1,
                previewX + size / 2 + 1,
                previewY + size + 1,
                0xFF333333
        );
        graphics.fill(previewX - size / 2, previewY, previewX + size / 2, previewY + size, previewColor);
        graphics.centeredText(this.font, Component.literal("Color Preview"), previewX, previewY - 12, 0xFFAAAAAA);

        // The widgets are drawn last, so they sit over the backdrop and the preview.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }
}
