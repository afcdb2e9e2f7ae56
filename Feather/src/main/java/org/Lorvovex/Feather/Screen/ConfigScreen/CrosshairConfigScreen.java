/*
 * Edits the shared CrosshairConfig instance through preset buttons, a custom-mode toggle, sliders
 * that map a 0..1 position onto each setting's range, and a hue slider; every callback writes its
 * field and saves at once. Preset and mode changes call rebuildWidgets so init runs again and each
 * slider is rebuilt from the new config values. In custom mode the screen also shows a 15x15 pixel
 * grid that clicks toggle, plus a live preview scaled by scale and thickness. mouseClicked and
 * extractRenderState repeat the same grid constants, so the hit test only matches the drawn cells
 * while both copies agree.
 */
package org.Lorvovex.Feather.Screen.ConfigScreen;

import java.awt.Color;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.Lorvovex.Feather.Config.CrosshairConfig;
import org.Lorvovex.Feather.Screen.Widget.DarkButton;
import org.Lorvovex.Feather.Screen.Widget.DarkSlider;
import org.Lorvovex.Feather.Screen.Widget.DarkToggleSwitch;
import org.Lorvovex.Feather.Screen.Widget.HueSlider;

public class CrosshairConfigScreen extends Screen {
    private final Screen lastScreen;

    public CrosshairConfigScreen(Screen lastScreen) {
        super(Component.literal("Crosshair Configuration"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void init() {
        CrosshairConfig config = CrosshairConfig.getInstance();
        int leftAlign = 40;
        int currentY = 40;
        int spacing = 24;
        int widgetWidth = 150;

        int presetX = 40;
        for (CrosshairConfig.Preset preset : CrosshairConfig.Preset.values()) {
            // Buttons are 60 wide and step 65 to the right, leaving a 5-pixel gap between them
            // along the top row at y 10.
            this.addRenderableWidget(new DarkButton(presetX, 10, 60, 16, Component.literal(preset.name), btn -> {
                config.applyPreset(preset);
                // Sliders read their start value only when built, so the screen is rebuilt to show
                // the preset's values.
                this.rebuildWidgets();
            }));
            presetX += 65;
        }

        this.addRenderableWidget(new DarkToggleSwitch(leftAlign, currentY, widgetWidth, 20,
            Component.literal("Custom Mode"), config.customMode, true, btn -> {
                config.customMode = ((DarkToggleSwitch) btn).isEnabled();
                config.save();
                // Rebuilding adds or drops the size and gap sliders, which depend on customMode.
                this.rebuildWidgets();
            }));
        // The extra 10 pixels separate the toggle from the slider group.
        currentY += spacing + 10;

        // Size and gap appear only outside custom mode, where the pixel grid defines the shape
        // instead.
        if (!config.customMode) {
            // The slider position is size/20 and maps back as v*20, so a size of 10 starts the
            // slider at 0.5 and the range is 0 to 20.
            this.addRenderableWidget(new DarkSlider(leftAlign, currentY, widgetWidth, 20,
                v -> Component.literal(String.format("Size: %.1f", v * 20)), config.size / 20f,
                v -> { config.size = (float)(v * 20); config.save(); }));
            currentY += spacing;
            this.addRenderableWidget(new DarkSlider(leftAlign, currentY, widgetWidth, 20,
                v -> Component.literal(String.format("Gap: %.1f", v * 15)), config.gap / 15f,
                v -> { config.gap = (float)(v * 15); config.save(); }));
            currentY += spacing;
        }

        // Thickness is clamped to at least 0.5 both when stored and in the label; a slider at 0.05
        // gives 0.25, which is stored as 0.5.
        this.addRenderableWidget(new DarkSlider(leftAlign, currentY, widgetWidth, 20,
            v -> Component.literal(String.format("Thickness: %.1f", Math.max(0.5, v * 5))), (config.thickness) / 5f,
            v -> { config.thickness = Math.max(0.5f, (float)(v * 5)); config.save(); }));
        currentY += spacing;

        // Scale uses the same scheme over 0 to 2.5, so a scale of 1.25 starts the slider at the
        // midpoint.
        this.addRenderableWidget(new DarkSlider(leftAlign, currentY, widgetWidth, 20,
            v -> Component.literal(String.format("Scale: %.1f", v * 2.5)), config.scale / 2.5f,
            v -> { config.scale = (float)(v * 2.5); config.save(); }));
        currentY += spacing;

        // Unpacks the red, green and blue bytes of the stored color and keeps only the hue as the
        // slider's start position; saturation and brightness are dropped.
        float[] hsb = Color.RGBtoHSB((config.color >> 16) & 0xFF, (config.color >> 8) & 0xFF, config.color & 0xFF, null);
        this.addRenderableWidget(new HueSlider(leftAlign, currentY, widgetWidth, 20, hsb[0], val -> {
            // The callback's value is stored directly as the packed color through intValue.
            config.color = val.intValue();
            config.save();
        }));

        int centerX = this.width / 2;
        int w = 200;
        // Done only closes, because every widget has already saved its change.
        this.addRenderableWidget(new DarkButton(centerX - 100, this.height - 35, w, 20, Component.literal("Done"), b -> this.onClose()));
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        CrosshairConfig config = CrosshairConfig.getInstance();
        // The grid is hit-tested before super, so a click on a cell is consumed and never reaches
        // the widgets.
        if (config.customMode) {
            int gridSize = 15;
            int cellSize = 10;
            // The grid is 150 pixels wide, so starting 180 from the right edge leaves it ending 30
            // pixels short of that edge.
            int xStart = this.width - 180;
            int yStart = 60;
            double mouseX = event.x();
            double mouseY = event.y();

            for (int x = 0; x < gridSize; x++) {
                for (int y = 0; y < gridSize; y++) {
                    int px = xStart + x * cellSize;
                    int py = yStart + y * cellSize;
                    // Half-open bounds give each border pixel to exactly one cell.
                    if (mouseX >= px && mouseX < px + cellSize && mouseY >= py && mouseY < py + cellSize) {
                        // Flips the cell: a value of 1 becomes 0 and any other value becomes 1.
                        config.setPixel(x, y, config.getPixel(x, y) == 1 ? 0 : 1);
                        config.save();
                        return true;
                    }
                }
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The dim backdrop is filled first so the grid, the preview and the widgets from super all
        // draw over it.
        graphics.fill(0, 0, this.width, this.height, 0xE0000000);
        CrosshairConfig config = CrosshairConfig.getInstance();

        if (config.customMode) {
            int gridSize = 15;
            int cellSize = 10;
            int xStart = this.width - 180;
            int yStart = 60;

            graphics.text(this.font, "Editor", xStart, yStart - 12, 0xFFAAAAAA);
            // The backing square reaches 2 pixels past the grid on every side, giving 154 by 154
            // for a 150-pixel grid.
            graphics.fill(xStart - 2, yStart - 2, xStart + gridSize * cellSize + 2, yStart + gridSize * cellSize + 2, 0xFF151515);

            for (int x = 0; x < gridSize; x++) {
                for (int y = 0; y < gridSize; y++) {
                    int pixelValue = config.getPixel(x, y);
                    // ORing in 0xFF000000 forces full alpha, since the stored color may carry
                    // none.
                    int color = (pixelValue == 1) ? (0xFF000000 | config.color) : 0xFF202020;
                    // Each cell is filled one pixel short on the right and bottom, so the backing
                    // color shows through as grid lines.
                    graphics.fill(xStart + x * cellSize, yStart + y * cellSize, xStart + x * cellSize + cellSize - 1, yStart + y * cellSize + cellSize - 1, color);
                }
            }

            // The preview centre sits horizontally under the middle of the grid (xStart + 75) and
            // 40 pixels below it.
            int previewX = xStart + (gridSize * cellSize) / 2;
            int previewY = yStart + gridSize * cellSize + 40;

            graphics.text(this.font, "Live Preview", xStart, previewY - 15, 0xFFAAAAAA);
            // A faint 20-pixel cross marks the centre the crosshair is built around.
            graphics.fill(previewX - 10, previewY, previewX + 10, previewY + 1, 0x40FFFFFF);
            graphics.fill(previewX, previewY - 10, previewX + 1, previewY + 10, 0x40FFFFFF);

            float halfT = config.thickness / 2.0f;

            for (int x = 0; x < gridSize; x++) {
                for (int y = 0; y < gridSize; y++) {
                    if (config.getPixel(x, y) == 1) {
                        // Cell 7 is the middle of 0..14, so offsets run from -7 to 7 times scale;
                        // with scale 2, cell x 0 lands 14 pixels left of centre.
                        float cx = previewX + (x - 7) * config.scale;
                        float cy = previewY + (y - 7) * config.scale;
                        // Each lit cell becomes a square roughly thickness wide centred on its
                        // point, with the edges truncated to whole pixels.
                        graphics.fill((int)(cx - halfT), (int)(cy - halfT), (int)(cx + halfT), (int)(cy + halfT), 0xFF000000 | config.color);
                    }
                }
            }
        }

        // super is called last so the widgets draw on top of the editor and preview.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void onClose() {
        // Returns without saving; every change was already saved by its own callback.
        this.minecraft.setScreenAndShow(this.lastScreen);
    }
}
