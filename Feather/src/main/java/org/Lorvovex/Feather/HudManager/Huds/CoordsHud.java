/*
 * Shows the local player's X, Y and Z position as three lines, or no lines when no player exists.
 */
package org.Lorvovex.Feather.HudManager.Huds;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import org.Lorvovex.Feather.HudManager.HudComponent;

public class CoordsHud extends HudComponent {
    public CoordsHud() {
        super("coords", "Coordinates");
    }

    @Override
    public List<String> getLines() {
        LocalPlayer p = Minecraft.getInstance().player;
        if (p == null) return List.of();
        // Each coordinate is formatted to one decimal place, so 12.345 shows as "X: 12.3".
        return List.of(String.format("X: %.1f", p.getX()), String.format("Y: %.1f", p.getY()), String.format("Z: %.1f", p.getZ()));
    }
}
