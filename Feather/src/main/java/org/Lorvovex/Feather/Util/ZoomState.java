package org.Lorvovex.Feather.Util;

import org.Lorvovex.Feather.Config.FeatherConfig;

/**
 * Zoom as the field-of-view hook reads it: progress eases toward the zoom key's state over
 * FeatherConfig.zoomDuration seconds (at once with fastZoom), and the wheel multiplies the zoom
 * while it is held.
 */
public class ZoomState {
    private static float progress = 0f;
    private static float scrollFactor = 1f;
    private static long lastFrameNanos = -1;

    /**
     * Each wheel step up zooms in by a further 10 %, each step down out by as much.
     */
    public static void onScroll(double amount) {
        scrollFactor = (float) Math.max(0.1, Math.min(10.0, scrollFactor * Math.pow(1.1, amount)));
    }

    /**
     * Called once a frame with the game's field of view. Fully zoomed it is divided by
     * zoomIntensity times the wheel factor (never widened past the game's own).
     */
    public static float apply(float fov, boolean zoomKeyDown) {
        long now = System.nanoTime();
        float seconds = lastFrameNanos < 0 ? 0f : (now - lastFrameNanos) / 1e9f;
        lastFrameNanos = now;

        float step = seconds / Math.max(0.01f, FeatherConfig.zoomDuration);
        if (FeatherConfig.fastZoom) step = 1f;
        progress = zoomKeyDown ? Math.min(1f, progress + step) : Math.max(0f, progress - step);
        if (progress == 0f) {
            scrollFactor = 1f;
            return fov;
        }

        float eased = progress * progress * (3f - 2f * progress);
        float zoom = Math.max(1f, FeatherConfig.zoomIntensity * scrollFactor);
        return fov / (1f + (zoom - 1f) * eased);
    }
}
