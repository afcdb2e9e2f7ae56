package org.Lorvovex.Feather.HudManager.Huds;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import org.Lorvovex.Feather.HudManager.HudComponent;

/** Horizontal speed over the last tick, in blocks per second (20 ticks a second). */
public class SpeedHud extends HudComponent {
    public SpeedHud() {
        super("speed", "Speed");
    }

    @Override
    public List<String> getLines() {
        LocalPlayer p = Minecraft.getInstance().player;
        if (p == null) return List.of();
        double dx = p.getX() - p.xo, dz = p.getZ() - p.zo;
        return List.of(String.format("%.2f b/s", Math.sqrt(dx * dx + dz * dz) * 20));
    }
}
