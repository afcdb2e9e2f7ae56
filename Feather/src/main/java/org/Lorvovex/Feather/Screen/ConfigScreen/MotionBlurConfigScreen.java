/*
 * Shows one slider that sets blur strength from 1 to 10, and a Back button. The slider writes the
 * value into the shared MotionBlurConfig and saves it on every change, so leaving the screen needs
 * no save of its own. Rendering draws a dimmed backdrop and then the widgets.
 */
package org.Lorvovex.Feather.Screen.ConfigScreen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.Lorvovex.Feather.Config.MotionBlurConfig;
import org.Lorvovex.Feather.Screen.Widget.DarkButton;
import org.Lorvovex.Feather.Screen.Widget.DarkSlider;

public class MotionBlurConfigScreen extends Screen {

    /**
     * The screen to show again when this one closes. It is set once, in the constructor.
     */
    private final Screen lastScreen;

    public MotionBlurConfigScreen(Screen lastScreen) {
        super(Component.empty());
        this.lastScreen = lastScreen;
    }

    @Override
    protected void init() {
        MotionBlurConfig config = MotionBlurConfig.getInstance();
        int centerX = this.width / 2;

        // Blur amount 1..10 maps onto the slider's 0..1. For example, a stored 5 starts the knob
        // at 4/9, about 0.444.
        double currentVal = (config.blurAmount - 1.0) / 9.0;

        this.addRenderableWidget(new DarkSlider(
                centerX - 100, 100, 200, 20,
                val -> Component.literal(String.format("Blur Strength: %.1f", 1.0 + (val * 9.0))),
                currentVal,
                val -> {
                    // The value is stored as the label shows it, so 0.5 displays and saves 5.5.
                    config.blurAmount = (float) (1.0 + (val * 9.0));
                    config.save();
                }));

        this.addRenderableWidget(new DarkButton(centerX - 100, this.height - 40, 200, 20, Component.literal("Back"),
                b -> onClose()));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The translucent black fill is drawn before the super call, so the widgets render on top
        // of it.
        graphics.fill(0, 0, this.width, this.height, 0xAA000000);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void onClose() {
        // Both Back and Escape end up here. Nothing is saved because the slider has already saved
        // each change.
        this.minecraft.setScreenAndShow(this.lastScreen);
    }
}
