package org.Lorvovex.Feather.Screen.ConfigScreen;

import java.awt.Color;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.Lorvovex.Feather.Config.HitColorConfig;
import org.Lorvovex.Feather.Screen.Widget.DarkButton;
import org.Lorvovex.Feather.Screen.Widget.DarkSlider;
import org.Lorvovex.Feather.Screen.Widget.DarkToggleSwitch;
import org.Lorvovex.Feather.Screen.Widget.HueSlider;

public class HitColorConfigScreen extends Screen {

    private final Screen lastScreen;

    public HitColorConfigScreen(Screen lastScreen) {
        super(Component.empty());
        this.lastScreen = lastScreen;
    }

    @Override
    protected void init() {
        HitColorConfig config = HitColorConfig.getInstance();
        int centerX = this.width / 2;
        int w = 200;

        int currentY = 60;
        int spacing = 24;

        this.addRenderableWidget(new DarkToggleSwitch(
                centerX - 100,
                currentY,
                w, 20,
                Component.literal("Enable Hit Color"),
                config.enabled,
                true,
                b -> {
                    config.enabled = ((DarkToggleSwitch) b).isEnabled();
                    config.save();
                }));

        currentY += spacing;
        // Only the hue is kept from the stored colour; saturation and brightness are dropped when
        // the slider starts.
        float[] hsb = Color.RGBtoHSB(config.getRed(), config.getGreen(), config.getBlue(), null);
        this.addRenderableWidget(new HueSlider(
                centerX - 100,
                currentY,
                w, 20,
                hsb[0],
                val -> {
                    // The hue slider reports a packed RGB value, and only its low 24 bits are
                    // used.
                    int rgb = val.intValue();
                    int alpha = config.getAlpha();
                    // An alpha of zero becomes 255, so picking a hue never produces a fully
                    // transparent colour.
                    if (alpha == 0) alpha = 255;

                    config.color = (alpha << 24) | (rgb & 0xFFFFFF);
                    config.save();
                }));

        currentY += spacing;
        // Intensity is used directly as the 0..1 slider position, and the label shows it as a
        // percentage.
        double initialIntensity = config.intensity;
        this.addRenderableWidget(new DarkSlider(
                centerX - 100,
                currentY,
                w, 20,
                val -> Component.literal(String.format("Intensity: %.0f%%", val * 100)),
                initialIntensity,
                val -> {
                    config.intensity = val.floatValue();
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
        graphics.centeredText(
                this.font,
                Component.literal("Hit Color Settings"),
                this.width / 2,
                20,
                0xFFFFFFFF
        );

        HitColorConfig config = HitColorConfig.getInstance();
        int previewY = 144;
        int previewX = this.width / 2;
        // The preview always draws the colour opaque, whatever alpha is stored.
        int previewColor = config.color | 0xFF000000;
        int size = 28;

        // A dark square one pixel larger on each side is drawn first, so it shows as a border
        // around the preview.
        graphics.fill(
                previewX - size / 2 - 1,
                previewY - 1,
                previewX + size / 2 + 1,
                previewY + size + 1,
                0xFF333333
        );
        graphics.fill(previewX - size / 2, previewY, previewX + size / 2, previewY + size, 0xFF888888);
        // Intensity tops out at an overlay alpha of 200 rather than 255, so the grey base always
        // shows through. For example, 0.5 gives 100.
        int overlayAlpha = (int) (config.intensity * 200);
        int overlayColor = (overlayAlpha << 24) | (previewColor & 0xFFFFFF);

        graphics.fill(previewX - size / 2, previewY, previewX + size / 2, previewY + size, overlayColor);
        graphics.centeredText(
                this.font,
                Component.literal("Hit Flash Preview"),
                previewX,
                previewY - 12,
                0xFFAAAAAA
        );

        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }
}
