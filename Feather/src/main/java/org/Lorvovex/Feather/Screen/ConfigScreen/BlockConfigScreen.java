/*
 * Builds a settings screen whose single toggle writes the clear-water flag into the shared
 * BlockConfig instance, saves it and resets the level renderer's data, plus a Done button that
 * saves again and closes. Every close goes through onClose, which runs
 * FullGrassHandler.applyIfChanged before returning to the parent screen. Rendering draws the
 * transparent background and widgets first, then the title on a later stratum.
 */
package org.Lorvovex.Feather.Screen.ConfigScreen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.Lorvovex.Feather.Config.BlockConfig;
import org.Lorvovex.Feather.Screen.Widget.DarkButton;
import org.Lorvovex.Feather.Screen.Widget.DarkToggleSwitch;
import org.Lorvovex.Feather.handler.FullGrassHandler;

public class BlockConfigScreen extends Screen {
    private final Screen parent;

    public BlockConfigScreen(Screen parent) {
        super(Component.literal("Blocks Modifier Settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        BlockConfig config = BlockConfig.getInstance();
        int centerX = this.width / 2;

        this.addRenderableWidget(new DarkToggleSwitch(centerX - 100, 80, 150, 20,
                Component.literal("Clear Water"), config.clearWater, true,
                btn -> {
                    // The cast holds because this callback is only handed to the switch built on
                    // this statement.
                    config.clearWater = ((DarkToggleSwitch) btn).isEnabled();
                    config.save();
                    // The reset runs after the flag is stored and saved, so it happens with the
                    // new value already in the config.
                    this.minecraft.levelRenderer.resetLevelRenderData();
                }));

        int buttonWidth = 200;
        int buttonHeight = 20;
        this.addRenderableWidget(new DarkButton(centerX - buttonWidth / 2, this.height - 40, buttonWidth, buttonHeight,
                Component.literal("Done"), button -> {
            // Saves again even though the toggle already saved on each change, so Done persists
            // whatever the config holds at that moment.
            BlockConfig.getInstance().save();
            this.onClose();
        }));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        // Moving to a new stratum after the widgets keeps the title layered above them.
        graphics.nextStratum();
        graphics.centeredText(this.font, this.title, this.width / 2, 40, 0xFFFFFFFF);
    }

    @Override
    public void onClose() {
        // Placed in onClose rather than in the Done callback so it also runs when the screen is
        // closed by any other caller of onClose.
        FullGrassHandler.applyIfChanged();
        this.minecraft.setScreenAndShow(this.parent);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        this.extractTransparentBackground(graphics);
    }
}
