/*
 * Builds a one-line compass reading from the local player's yaw, such as "E (270)", or no lines
 * when no player exists.
 */
package org.Lorvovex.Feather.HudManager.Huds;

import java.util.List;

import net.minecraft.client.Minecraft;

import org.Lorvovex.Feather.HudManager.HudComponent;

/** The facing direction; yaw 0 faces south (+z) and 90 west. */
public class CompassHud extends HudComponent {
    private static final String[] DIRECTIONS = {"S", "SW", "W", "NW", "N", "NE", "E", "SE"};

    public CompassHud() {
        super("compass", "Compass");
    }

    @Override
    public List<String> getLines() {
        if (Minecraft.getInstance().player == null) return List.of();
        // Java's % keeps the sign, so adding 360 and taking % again brings any yaw into 0..360:
        // -90 becomes 270.
        float yaw = ((Minecraft.getInstance().player.getYRot() % 360) + 360) % 360;
        // Rounding to the nearest 45-degree sector picks the label, and % 8 folds 350 (7.78,
        // rounds to 8) back onto "S".
        return List.of(DIRECTIONS[Math.round(yaw / 45) % 8] + " (" + Math.round(yaw) + ")");
    }
}
