package org.Lorvovex.Feather.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Held-item scales, stored as feather_uhcoverlay.json: on/off, a scale per item id, one per hand,
 * and the fire overlay's vertical offset (-1..1).
 */
public class UHCOverlayConfig extends JsonConfig {

    private static UHCOverlayConfig INSTANCE;

    public boolean enabled = true;
    public Map<String, Float> itemScales = new HashMap<>();
    public float globalRightHandScale = 1.0f;
    public float globalLeftHandScale = 1.0f;
    public float globalFireOffsetY = 0.0f;

    private UHCOverlayConfig() {
        super("feather_uhcoverlay.json");
    }

    public static UHCOverlayConfig getInstance() {
        if (INSTANCE == null) INSTANCE = new UHCOverlayConfig().read();
        return INSTANCE;
    }

    public float getScale(String itemId) {
        return itemScales.getOrDefault(itemId, 1.0f);
    }
}
