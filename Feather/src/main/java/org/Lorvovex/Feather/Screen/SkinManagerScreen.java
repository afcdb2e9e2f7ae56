/*
 * A settings screen that turns the custom skin on or off, picks whether the source is a URL or a
 * PNG path, and applies it. The toggle saves its flag straight away. The source type and the typed
 * text stay on the screen until Apply succeeds, and only then go into SkinConfig. Apply waits for
 * SkinHandler's future and sets the failed flag, which the render pass reads to choose its status
 * line.
 */
package org.Lorvovex.Feather.Screen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.Lorvovex.Feather.Config.SkinConfig;
import org.Lorvovex.Feather.Screen.Widget.DarkButton;
import org.Lorvovex.Feather.Screen.Widget.DarkEditBox;
import org.Lorvovex.Feather.Screen.Widget.DarkToggleSwitch;
import org.Lorvovex.Feather.handler.SkinHandler;

/**
 * Custom skin on/off, its source (a URL or a PNG file path) and Apply, which loads it through
 * SkinHandler and saves the source once it has loaded, or says that it could not be loaded. Back
 * returns to the parent.
 */
public class SkinManagerScreen extends Screen {
    private final Screen parent;
    private DarkEditBox sourceField;
    /**
     * This is the screen's pending choice, copied from the config once at construction; the config
     * only receives it after a successful Apply.
     */
    private String sourceType;
    /**
     * Holds the outcome of the most recent Apply and stays until the next one finishes.
     */
    private boolean failed;

    public SkinManagerScreen(Screen parent) {
        super(Component.literal("Skin Manager"));
        this.parent = parent;
        this.sourceType = SkinConfig.getInstance().sourceType;
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        int centerY = this.height / 2;
        SkinConfig config = SkinConfig.getInstance();
        // On the first init the field is null, so the saved source is shown. On a rebuild the old
        // field still exists, so the text typed so far carries over.
        String typed = sourceField != null ? sourceField.getValue() : config.currentSkinSource;

        this.addRenderableWidget(new DarkToggleSwitch(centerX - 100, centerY - 60, 200, 20,
                Component.literal("Custom Skin"), config.skinEnabled, true,
                b -> {
                    config.skinEnabled = ((DarkToggleSwitch) b).isEnabled();
                    config.save();
                    // Turning the skin on loads the saved source only when no skin has loaded yet;
                    // turning it off just saves the flag.
                    if (config.skinEnabled && SkinHandler.CUSTOM_SKIN_ASSET == null) {
                        SkinHandler.updateSkin(config.currentSkinSource, config.sourceType);
                    }
                }));

        this.addRenderableWidget(new DarkButton(centerX - 100, centerY - 35, 200, 20,
                Component.literal("file".equals(sourceType) ? "Source: PNG File" : "Source: URL"),
                b -> {
                    sourceType = "file".equals(sourceType) ? "url" : "file";
                    // The rebuild relabels this button and the field hint for the new type.
                    this.rebuildWidgets();
                }));

        this.sourceField = new DarkEditBox(centerX - 100, centerY - 10, 200, 20,
                Component.literal("file".equals(sourceType) ? "Path to a PNG file" : "Skin URL"));
        this.sourceField.setMaxLength(1024);
        this.sourceField.setValue(typed);
        this.addRenderableWidget(this.sourceField);

        this.addRenderableWidget(new DarkButton(centerX - 100, centerY + 15, 200, 20, Component.literal("Apply"), b -> {
            // The values are captured at click time, so edits made while the load runs don't
            // change what gets saved.
            String source = sourceField.getValue(), type = sourceType;
            SkinHandler.updateSkin(source, type).thenAccept(loaded -> {
                // A blank source completes false at once, giving the failure message without any
                // load.
                failed = !loaded;
                if (!loaded) return;
                config.currentSkinSource = source;
                config.sourceType = type;
                config.save();
            });
        }));

        this.addRenderableWidget(new DarkButton(centerX - 100, this.height - 35, 200, 20,
                Component.literal("Back"), b -> this.onClose()));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, this.width, this.height, 0xAA000000);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.nextStratum();
        int centerX = this.width / 2;
        graphics.centeredText(this.font, this.title, centerX, 15, 0xFFFFFFFF);
        // A failure outranks the loaded state, so a skin that loaded earlier still shows "Could
        // not load" after a failed Apply.
        String state = failed ? "Could not load that skin" : SkinHandler.CUSTOM_SKIN_ASSET != null ? "Custom skin loaded" : "No custom skin loaded";
        graphics.centeredText(this.font, Component.literal(state), centerX, this.height / 2 + 42, failed ? 0xFFFF5555 : 0xFFAAAAAA);
    }

    @Override
    public void onClose() {
        this.minecraft.setScreenAndShow(parent);
    }
}
