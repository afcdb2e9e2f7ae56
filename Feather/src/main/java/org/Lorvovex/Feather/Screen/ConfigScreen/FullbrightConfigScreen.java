package org.Lorvovex.Feather.Screen.ConfigScreen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.Lorvovex.Feather.Config.FullbrightConfig;
import org.Lorvovex.Feather.Screen.Widget.DarkButton;
import org.Lorvovex.Feather.Screen.Widget.DarkSlider;
import org.Lorvovex.Feather.Screen.Widget.DarkToggleSwitch;

public class FullbrightConfigScreen extends Screen {

    private final Screen lastScreen;

    /**
     * The screen to return to when this one closes, whether by Done or by Escape.
     */
    public FullbrightConfigScreen(Screen lastScreen) {
        super(Component.empty());
        this.lastScreen = lastScreen;
    }

    @Override
    protected void init() {
        FullbrightConfig config = FullbrightConfig.getInstance();
        int centerX = this.width / 2;

        // Enable/Disable Toggle
        this.addRenderableWidget(new DarkToggleSwitch(
                centerX - 75, 70, 150, 20,
                Component.literal("Mod Enabled"),
                config.enabled, true,
                b -> {
                    // Saves on every flip, so the setting persists even if the screen is left some
                    // other way than Done.
                    config.enabled = ((DarkToggleSwitch) b).isEnabled();
                    config.save();
                }));

        // Slider for brightness level (1 to 1200)
        double currentSliderVal = (config.brightnessLevel - 1.0) / 1199.0;
        // The slider runs 0..1 and maps linearly to 1..1200: 0 gives 1, 1 gives 1200, and a stored
        // level of 600 starts the knob at 599/1199, about 0.4996.
        this.addRenderableWidget(new DarkSlider(
                centerX - 75, 100, 170, 20,
                val -> Component.literal("Brightness: " + (int) (1.0 + (val * 1199.0)) + "%"),
                currentSliderVal,
                val -> {
                    config.brightnessLevel = 1.0 + (val * 1199.0);
                    config.save();
                }));

        // Done button
        int buttonWidth = 200;
        int buttonHeight = 20;
        this.addRenderableWidget(
                new DarkButton(
                        this.width / 2 - buttonWidth / 2,
                        this.height - 40,
                        buttonWidth,
                        buttonHeight,
                        Component.literal("Done"),
                        button -> {
                            // The toggle and slider have already saved; this saves once more
                            // before returning.
                            FullbrightConfig.getInstance().save();
                            this.onClose();
                        }));
    }

    @Override
    public void onClose() {
        super.onClose();
        this.minecraft.setScreenAndShow(this.lastScreen);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, this.width, this.height, 0xCC000000);
        graphics.centeredText(this.font, this.title, this.width / 2, 30, 0xFFFFFFFF);

        FullbrightConfig config = FullbrightConfig.getInstance();
        // The level is truncated for display only, so 600.5 reads as 600%.
        String status = config.enabled ? "Status: Active (" + (int) config.brightnessLevel + "%)" : "Status: Vanilla";
        graphics.centeredText(this.font, Component.literal(status), this.width / 2, 130, 0xFFAAAAAA);

        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }
}
