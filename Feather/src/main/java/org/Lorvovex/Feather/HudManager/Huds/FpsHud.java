package org.Lorvovex.Feather.HudManager.Huds;

import java.util.List;

import net.minecraft.client.Minecraft;

import org.Lorvovex.Feather.HudManager.HudComponent;

public class FpsHud extends HudComponent {
    public FpsHud() {
        super("fps", "FPS");
    }

    @Override
    public List<String> getLines() {
        return List.of(Minecraft.getInstance().getFps() + " FPS");
    }
}
