/*
 * Edits the static zoom fields of FeatherConfig through two sliders and a toggle, each writing its
 * change straight into those fields. Nothing is persisted until FeatherConfig.save() runs, and
 * both the Done button and onClose call it, so leaving either way saves.
 */
package org.Lorvovex.Feather.Screen.ConfigScreen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.Lorvovex.Feather.Config.FeatherConfig;
import org.Lorvovex.Feather.Screen.Widget.DarkButton;
import org.Lorvovex.Feather.Screen.Widget.DarkSlider;
import org.Lorvovex.Feather.Screen.Widget.DarkToggleSwitch;

public class ZoomConfigScreen extends Screen {
    private final Screen parent;

    public ZoomConfigScreen(Screen parent) {
        super(Component.empty());
        this.parent = parent;
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        int startY = this.height / 2 - 100;
        int widgetWidth = 200;
        int widgetHeight = 20;

        // Position 0..1 maps to intensity 1..10: position 0.5 shows 5.5, and a stored intensity of
        // 4 starts the handle at about 0.333.
        this.addRenderableWidget(new DarkSlider(centerX - 100, startY, widgetWidth, widgetHeight,
                val -> {
                    float displayVal = (float)(val * 9.0 + 1.0);
                    return Component.literal("Zoom Intensity: " + String.format("%.1f", displayVal));
                },
                (FeatherConfig.zoomIntensity - 1.0f) / 9.0,
                val -> FeatherConfig.zoomIntensity = (float)(val * 9.0 + 1.0)));

        // Uses the stored duration directly as the position, shown as a percentage (0.25 shows
        // 25%); writes are floored at 0.01, so dragging to 0 stores 0.01.
        this.addRenderableWidget(new DarkSlider(centerX - 100, startY + 30, widgetWidth, widgetHeight,
                val -> Component.literal("Zoom Speed: " + (int)(val * 100) + "%"),
                FeatherConfig.zoomDuration,
                val -> FeatherConfig.zoomDuration = (float) Math.max(0.01, val)));

        // The callback reads the toggle's state after the click to set fastZoom.
        this.addRenderableWidget(new DarkToggleSwitch(centerX - 100, startY + 60, widgetWidth, widgetHeight,
                Component.literal("Fast Zoom"), FeatherConfig.fastZoom, true,
                button -> FeatherConfig.fastZoom = ((DarkToggleSwitch) button).isEnabled()));

        int buttonWidth = 200;
        int buttonHeight = 20;

        this.addRenderableWidget(new DarkButton(centerX - buttonWidth / 2, this.height - 40, buttonWidth, buttonHeight,
                Component.literal("Done"), button -> {
            // Saves before closing; onClose then saves again.
            FeatherConfig.save();
            this.onClose();
        }));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, this.width, this.height, 0xAA000000);
        graphics.nextStratum();

        // The title is the empty component passed in the constructor.
        graphics.centeredText(this.font, this.title, this.width / 2, 20, 0xFFFFFF);

        graphics.centeredText(this.font, Component.literal("Configuration"), this.width / 2, 35, 0x555555);

        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void onClose() {
        // Saves on every close, including Escape, then shows the parent screen.
        FeatherConfig.save();
        this.minecraft.setScreenAndShow(parent);
    }
}
