/*
 * Replaces the resource-reload overlay with a black screen, a centred logo and a spinner that
 * fades out over one second. The hook runs at the head of extractRenderState and cancels the
 * vanilla body on every frame it draws. Because of that, it must also do the vanilla bookkeeping
 * itself: when the reload finishes it reports the result to onFinish and records the fade-out
 * start. It returns without cancelling in two cases: before a requested fade-in has started, and
 * once the fade-out has run a full second, which hands the frame back to vanilla.
 */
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

import org.Lorvovex.Feather.Util.SpinnerRenderer;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LoadingOverlay.class)
public abstract class MixinLoadingOverlay {

    @Shadow private float currentProgress;
    @Shadow @Final private ReloadInstance reload;
    @Shadow private long fadeOutStart;
    @Shadow private long fadeInStart;
    @Shadow @Final private boolean fadeIn;
    @Shadow @Final private Consumer<Optional<Throwable>> onFinish;

    private static final Identifier LOGO_TEXTURE = Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/logo.png");
    /**
     * Distance in GUI pixels from the bottom edge to the spinner's centre.
     */
    private static final int RING_Y_OFFSET = 36;

    @Inject(method = "extractRenderState", at = @At("HEAD"), cancellable = true)
    private void overrideEverything(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        long now = Util.getMillis();

        int width = graphics.guiWidth();
        int height = graphics.guiHeight();

        // While a fade-in is requested but its start time is unset, vanilla handles the frame.
        if (this.fadeIn && this.fadeInStart == -1L) return;

        // Vanilla's body is cancelled below, so the finished reload is handed on and the fade-out
        // started here.
        if (this.fadeOutStart == -1L && this.reload.isDone()) {
            // checkExceptions rethrows any reload failure, so onFinish gets either an empty
            // Optional or that error. Setting fadeOutStart afterwards keeps this block from
            // running again.
            try {
                this.reload.checkExceptions();
                this.onFinish.accept(Optional.empty());
            } catch (Throwable t) {
                this.onFinish.accept(Optional.of(t));
            }
            this.fadeOutStart = now;
        }

        float fadeAlpha = 1.0F;
        if (this.fadeOutStart > -1L) {
            // The fade is linear over 1000 ms: 250 ms after the reload finishes, fadeAlpha is
            // 0.75.
            fadeAlpha = 1.0F - Mth.clamp((float)(now - this.fadeOutStart) / 1000.0F, 0.0F, 1.0F);
            if (now - this.fadeOutStart >= 1000L) return;
        }

        // Each frame moves 5% of the way toward the actual progress, so progress jumping from 0 to
        // 1 reads 0.05 on the next frame.
        this.currentProgress = Mth.clamp(this.currentProgress * 0.95F + this.reload.getActualProgress() * 0.05F, 0.0F, 1.0F);

        int alpha = Math.round(fadeAlpha * 255.0F);
        // Alpha goes in the top byte over black: fadeAlpha 0.75 gives alpha 191.
        graphics.fill(0, 0, width, height, (alpha << 24) | 0x000000);

        int logoW = 200;
        int logoH = 65;
        int logoX = (width - logoW) / 2;
        int logoY = (height - logoH) / 2 - 10;
        // The whole 1280x418 texture is scaled into a 200x65 box, placed 10 pixels above the
        // vertical centre.
        graphics.blit(RenderPipelines.GUI_TEXTURED, LOGO_TEXTURE, logoX, logoY, 0.0F, 0.0F, logoW, logoH, 1280, 418, 1280, 418);

        SpinnerRenderer.render(graphics, width / 2, height - RING_Y_OFFSET, alpha);

        ci.cancel();
    }
}
