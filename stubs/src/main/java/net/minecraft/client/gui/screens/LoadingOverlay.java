// Stand-in for the game's resource-loading overlay, written from Feather's calls (not the game's code).
package net.minecraft.client.gui.screens;

import java.util.Optional;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.server.packs.resources.ReloadInstance;
import net.minecraft.util.Util;

/**
 * Shows a reload's progress. The frame that finds the reload done hands its outcome to onFinish
 * and starts a one-second fade-out; the frame after the fade removes the overlay.
 */
public class LoadingOverlay extends Overlay {
    private final Minecraft minecraft;
    private final ReloadInstance reload;
    private final Consumer<Optional<Throwable>> onFinish;
    private final boolean fadeIn;
    private float currentProgress;
    private long fadeInStart = -1L;
    private long fadeOutStart = -1L;

    public LoadingOverlay(Minecraft minecraft, ReloadInstance reload, Consumer<Optional<Throwable>> onFinish, boolean fadeIn) {
        this.minecraft = minecraft;
        this.reload = reload;
        this.onFinish = onFinish;
        this.fadeIn = fadeIn;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        long now = Util.getMillis();
        // The fadeIn flag and fadeInStart are never read. So there is no fade-in and no wait for
        // one before finishing, and no logo is drawn, unlike the game's overlay.
        if (fadeOutStart == -1L && reload.isDone()) {
            try {
                reload.checkExceptions();
                onFinish.accept(Optional.empty());
            } catch (Throwable t) {
                onFinish.accept(Optional.of(t));
            }
            fadeOutStart = now;
        }
        float fade = fadeOutStart > -1L ? Math.min(1f, (now - fadeOutStart) / 1000f) : 0f;
        if (fade >= 1f) {
            minecraft.setOverlay(null);
            return;
        }
        int alpha = Math.round((1f - fade) * 255f) << 24;
        int w = graphics.guiWidth(), h = graphics.guiHeight();
        graphics.fill(0, 0, w, h, alpha | 0xEF323D);
        currentProgress = currentProgress * 0.95f + reload.getActualProgress() * 0.05f;
        int x0 = w / 4, y0 = h - h / 4;
        graphics.fill(x0, y0, w - x0, y0 + 10, alpha | 0xFFFFFF);
        graphics.fill(x0 + 1, y0 + 1, w - x0 - 1, y0 + 9, alpha | 0xEF323D);
        graphics.fill(x0 + 2, y0 + 2, x0 + 2 + Math.round((w - 2 * x0 - 4) * currentProgress), y0 + 8, alpha | 0xFFFFFF);
    }
}
