/*
 * Edits FreelookConfig through static fields and methods: a toggle-mode switch and a sensitivity
 * slider whose position converts through getSliderValue and setSensitivityFromSlider. The widgets
 * change values only in memory and nothing is saved per change; FreelookConfig.save runs when the
 * screen closes, and Done calls save itself and then again through onClose.
 */
package org.Lorvovex.Feather.Screen.ConfigScreen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.Lorvovex.Feather.Config.FreelookConfig;
import org.Lorvovex.Feather.Screen.Widget.DarkButton;
import org.Lorvovex.Feather.Screen.Widget.DarkSlider;
import org.Lorvovex.Feather.Screen.Widget.DarkToggleSwitch;

public class FreelookConfigScreen extends Screen {
    private final Screen lastScreen;

    public FreelookConfigScreen(Screen lastScreen) {
        super(Component.empty());
        this.lastScreen = lastScreen;
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        int centerY = this.height / 2;

        this.addRenderableWidget(new DarkToggleSwitch(centerX - 100, centerY - 60, 200, 20, Component.literal("Toggle Mode"), FreelookConfig.toggleMode, true, button -> {
            // Only sets the field in memory; it is persisted when the screen closes.
            FreelookConfig.toggleMode = ((DarkToggleSwitch) button).isEnabled();
        }));

        this.addRenderableWidget(new DarkSlider(centerX - 100, centerY - 20, 150, 20, val -> {
            // The label shows the raw slider position as a truncated percentage, so 0.756 reads
            // 75%, not the converted sensitivity.
            int percent = (int)(val * 100);
            return Component.literal("Sensitivity: " + percent + "%");
        }, FreelookConfig.getSliderValue(), val -> {
            // The conversion from slider position to sensitivity is left to FreelookConfig.
            FreelookConfig.setSensitivityFromSlider(val);
        }));

        int buttonWidth = 200;
        int buttonHeight = 20;
        this.addRenderableWidget(new DarkButton(centerX - buttonWidth / 2, this.height - 40, buttonWidth, buttonHeight,
                Component.literal("Done"), button -> {
                    FreelookConfig.save();
                    this.onClose();
                }));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Backdrop first, then widgets, then a new stratum so the title draws above both.
        graphics.fill(0, 0, this.width, this.height, 0xAA000000);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.nextStratum();
        int centerX = this.width / 2;
        graphics.centeredText(this.font, this.title, centerX, 20, 0xFFFFFFFF);
    }

    @Override
    public void onClose() {
        // Saving here also covers exits that do not go through Done.
        FreelookConfig.save();
        this.minecraft.setScreenAndShow(this.lastScreen);
    }
}
