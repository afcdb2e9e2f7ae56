/*
 * After every Screen finishes extracting its render state, draws the Feather logo in the
 * bottom-right corner while FeatherConfig.showLogo is set, skipping the Feather screens listed
 * below.
 */
package org.Lorvovex.Feather.Mixin;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderPipelines;

import org.Lorvovex.Feather.Config.FeatherConfig;
import org.Lorvovex.Feather.Screen.FeatherPauseScreen;
import org.Lorvovex.Feather.Screen.FeatherTitleScreen;
import org.Lorvovex.Feather.Screen.ModMenuScreen;
import org.Lorvovex.Feather.Screen.ModrinthBrowserScreen;
import org.Lorvovex.Feather.Screen.ScreenshotViewerScreen;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Screen.class)
public class MixinScreen {
    @Shadow
    public int width;
    @Shadow
    public int height;

    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void renderFeatherLogo(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (!FeatherConfig.showLogo) return;

        // The double cast is needed because the mixin class is not a Screen subtype in Java
        // source; at runtime this is the screen.
        Screen screen = (Screen) (Object) this;
        // Don't render logo on our own screens
        if (screen instanceof FeatherTitleScreen || 
            screen instanceof ModMenuScreen || 
            screen instanceof FeatherPauseScreen ||
            screen instanceof ModrinthBrowserScreen ||
            screen instanceof ScreenshotViewerScreen) {
            return;
        }

        int rectWidth = 100;
        int rectHeight = 32;

        // Leaves a 10-pixel margin from the right and bottom edges; a width of 427 puts x at 317.
        int x = width - rectWidth - 10;
        int y = height - rectHeight - 10;

        // The region size equals the texture size passed, so the whole texture is drawn into the
        // 100x32 rectangle.
        graphics.blit(RenderPipelines.GUI_TEXTURED, FeatherConfig.getInstance().getLogoIdentifier(), x, y, 0, 0, rectWidth, rectHeight,
                rectWidth, rectHeight);
    }
}
