package org.Lorvovex.Feather.Mixin;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.LoadingOverlay;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ReloadInstance;
import net.minecraft.util.Mth;
import net.minecraft.util.Util;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the resource-loading overlay with a black screen, a logo and a rounded progress bar,
 * faded out over one second.
 */
@Mixin(LoadingOverlay.class)
public abstract class MixinLoadingOverlay {

    @Shadow
    private float currentProgress;

    @Shadow
    @Final
    private ReloadInstance reload;

    @Shadow
    private long fadeOutStart;

    @Shadow
    private long fadeInStart;

    @Shadow
    @Final
    private boolean fadeIn;

    @Shadow
    @Final
    private Consumer<Optional<Throwable>> onFinish;

    // Use our custom logo from assets/feather_legacy/textures/gui/logo.png
    private static final Identifier LOGO_TEXTURE = Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/logo.png");

    // Progress bar dimensions
    private static final int BAR_WIDTH = 180;
    private static final int BAR_HEIGHT = 4;
    private static final int BAR_RADIUS = 2;
    private static final int BAR_Y_OFFSET = 40;  // Distance from bottom of screen

    @Inject(method = "extractRenderState", at = @At("HEAD"), cancellable = true)
    private void overrideEverything(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        long now = Util.getMillis();
        int width = graphics.guiWidth();
        int height = graphics.guiHeight();

        // Returns before ci.cancel(), so vanilla renders every frame until fadeInStart is set.
        if (this.fadeIn && this.fadeInStart == -1L) {
            // Wait for first frame
            return;
        }

        // Vanilla's body is cancelled below, so the finished reload is handed on and the fade-out
        // started here.
        if (this.fadeOutStart == -1L && this.reload.isDone()) {
            try {
                this.reload.checkExceptions();
                this.onFinish.accept(Optional.empty());
            } catch (Throwable t) {
                this.onFinish.accept(Optional.of(t));
            }
            this.fadeOutStart = now;
        }

        // Calculate fade-out opacity
        float fadeAlpha = 1.0F;
        if (this.fadeOutStart > -1L) {
            // Example: 250 ms after fadeOutStart, fadeAlpha is 0.75.
            fadeAlpha = 1.0F - Mth.clamp((float)(now - this.fadeOutStart) / 1000.0F, 0.0F, 1.0F);
            
            // If faded out, skip rendering
            if (now - this.fadeOutStart >= 1000L) {
                // Also returns before ci.cancel(), so once the fade ends the vanilla method runs
                // for the frame.
                return;
            }
        }

        // Update progress smoothly
        float actualProgress = this.reload.getActualProgress();
        // Each frame moves 5% of the way toward the real progress. Example: from 0 with actual
        // 1.0, the next frame shows 0.05.
        this.currentProgress = Mth.clamp(this.currentProgress * 0.95F + actualProgress * 0.05F, 0.0F, 1.0F);

        // Draw black background covering the whole screen
        int alpha = Math.round(fadeAlpha * 255.0F);
        // The fade opacity goes into the top byte of an otherwise black color.
        graphics.fill(0, 0, width, height, (alpha << 24) | 0x000000);

        // Draw the custom logo centered
        int logoW = 200;
        int logoH = 65;
        int logoX = (width - logoW) / 2;
        // Centered, then lifted 10 units so the logo clears the bar.
        int logoY = (height - logoH) / 2 - 10;
        
        // The whole 1280x418 texture is squeezed into 200x65.
        graphics.blit(
            RenderPipelines.GUI_TEXTURED, 
            LOGO_TEXTURE, 
            logoX, logoY, 
            0, 0,           // u, v
            logoW, logoH,   // displayed size
            1280, 418,      // source texture size
            1280, 418       // total texture size
        );
        
        // Draw progress bar
        int barX = (width - BAR_WIDTH) / 2;
        int barY = height - BAR_Y_OFFSET;
        
        // Background track (dark gray)
        int trackColor = (alpha << 24) | 0x333333;
        drawRoundedRect(graphics, barX, barY, BAR_WIDTH, BAR_HEIGHT, BAR_RADIUS, trackColor);
        
        // Filled progress (solid fill from left to right)
        int fillWidth = Math.round(this.currentProgress * BAR_WIDTH);
        if (fillWidth > 0) {
            // Solid white fill
            int fillColor = (alpha << 24) | 0xFFFFFF;
            int clampedFillWidth = Math.min(fillWidth, BAR_WIDTH);
            drawRoundedRect(graphics, barX, barY, clampedFillWidth, BAR_HEIGHT, BAR_RADIUS, fillColor);
        }

        // Cancelling last means any early return above leaves the frame to vanilla.
        ci.cancel();
    }
    
    // Draws a rounded rectangle using fill() calls
    private static void drawRoundedRect(GuiGraphicsExtractor graphics, int x, int y, int w, int h, int r, int color) {
        // Clamp radius to ensure it doesn't exceed bounds
        r = Math.min(r, Math.min(w, h) / 2);
        
        // Main center rectangle
        if (w > r * 2) {
            graphics.fill(x + r, y, x + w - r, y + h, color);
        }
        
        // Draw rounded corners using horizontal lines that match the corner shape
        for (int row = 0; row < h; row++) {
            // Calculate the arc offset for this row
            float dy;
            // dy is the distance from the arc's center to the middle of this row, which is why the
            // 0.5 is there.
            if (row < r) {
                // Top corners
                dy = r - row - 0.5f;
            } else if (row >= h - r) {
                // Bottom corners  
                dy = row - (h - r) + 0.5f;
            } else {
                // Middle - no corners needed
                continue;
            }
            
            // Calculate horizontal offset using circle equation
            float dx = (float) Math.sqrt(Math.max(0, r * r - dy * dy));
            // Example: r=2, row 0 gives dy=1.5, dx=sqrt(4-2.25)≈1.32, so offset is 1.
            int offset = Math.round(dx);
            
            // Left bar (inside the left corner)
            int lx0 = x + r - offset;
            int lx1 = x + r;
            // Rows whose offset rounds to 0 draw nothing at that corner.
            if (lx1 > lx0) {
                graphics.fill(lx0, y + row, lx1, y + row + 1, color);
            }
            
            // Right bar (inside the right corner)
            int rx0 = x + w - r;
            int rx1 = x + w - r + offset;
            if (rx1 > rx0 && x + w - r <= x + w) {
                // The right bar is clipped so it never runs past the rectangle's right edge.
                int clippedRx1 = Math.min(rx1, x + w);
                graphics.fill(rx0, y + row, clippedRx1, y + row + 1, color);
            }
        }
    }
}
