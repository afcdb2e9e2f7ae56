/*
 * Edits the shared FogConfig instance through an enable toggle, an intensity slider and a hue
 * slider, and each one writes its field and saves immediately. Rendering fills a backdrop and
 * draws a color swatch read from the config every frame, so the swatch follows the hue slider
 * live; the widgets are drawn on top last. Done and onClose only return to the previous screen.
 */
package org.Lorvovex.Feather.Screen.ConfigScreen;

import java.awt.Color;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.Lorvovex.Feather.Config.FogConfig;
import org.Lorvovex.Feather.Screen.Widget.DarkButton;
import org.Lorvovex.Feather.Screen.Widget.DarkSlider;
import org.Lorvovex.Feather.Screen.Widget.DarkToggleSwitch;
import org.Lorvovex.Feather.Screen.Widget.HueSlider;

public class FogConfigScreen extends Screen {
    private final Screen lastScreen;

    public FogConfigScreen(Screen lastScreen) {
        super(Component.empty());
        this.lastScreen = lastScreen;
    }

    @Override
    protected void init() {
        FogConfig config = FogConfig.getInstance();
        int centerX = this.width / 2;
        int currentY = 60;
        int spacing = 26;
        int w = 200;

        this.addRenderableWidget(new DarkToggleSwitch(centerX - 100, currentY, w, 20, 
            Component.literal("Enable Custom Fog"), config.enabled, true, btn -> {
                config.enabled = ((DarkToggleSwitch) btn).isEnabled();
                config.save();
            }));
        currentY += spacing;

        // The slider position is intensity/5 and maps back as val*5, so an intensity of 2.5 starts
        // at 0.5 and the range is 0 to 5.
        double initialIntensity = config.fogIntensity / 5.0;
        this.addRenderableWidget(new DarkSlider(centerX - 100, currentY, w, 20,
            val -> Component.literal(String.format("Fog Intensity: %.1f", val * 5.0)), initialIntensity,
            val -> {
                config.fogIntensity = (float) (val * 5.0);
                config.save();
            }));
        currentY += spacing;

        // Unpacks the stored RGB bytes and passes only the hue as the slider's start position.
        float[] hsb = Color.RGBtoHSB((config.color >> 16) & 0xFF, (config.color >> 8) & 0xFF, config.color & 0xFF, null);
        this.addRenderableWidget(new HueSlider(centerX - 100, currentY, w, 20, hsb[0], val -> {
            // The callback's value replaces the packed color directly through intValue.
            config.color = val.intValue();
            config.save();
        }));

        // Done does not save because each widget already saved its change.
        this.addRenderableWidget(new DarkButton(centerX - 100, this.height - 35, w, 20, Component.literal("Done"), b -> this.onClose()));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, this.width, this.height, 0xD0000000);
        graphics.centeredText(this.font, this.title, this.width / 2, 20, 0xFFFFFFFF);
        
        // The fixed y follows the widget layout: rows start at 60, 86 and 112, so the hue slider
        // ends at 132 and the label at 146 sits below it. This must move if currentY or spacing
        // change.
        int previewY = 158;
        int previewX = this.width / 2;
        // Forces full alpha on the stored color so the swatch is opaque.
        int previewColor = FogConfig.getInstance().color | 0xFF000000;
        int size = 20;
        graphics.centeredText(this.font, Component.literal("Fog Color"), previewX, previewY - 12, 0xFFAAAAAA);
        // A rectangle one pixel larger on each side, 22 by 22 around the 20-pixel swatch, forms
        // its border.
        graphics.fill(previewX - size/2 - 1, previewY - 1, previewX + size/2 + 1, previewY + size + 1, 0xFF333333);
        graphics.fill(previewX - size/2, previewY, previewX + size/2, previewY + size, previewColor);

        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void onClose() {
        this.minecraft.setScreenAndShow(this.lastScreen);
    }
}
