// Stand-in for the game's in-game HUD, written from Feather's calls (not the game's code).
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.spectator.SpectatorGui;

/** The in-game HUD layers, drawn each frame in a world. */
public class Hud {
    private final SpectatorGui spectatorGui = new SpectatorGui();

    public SpectatorGui getSpectatorGui() { return spectatorGui; }

    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        extractCrosshair(graphics, deltaTracker);
    }

    /** A small white cross in the middle of the screen, in first person only. */
    public void extractCrosshair(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        if (!Minecraft.getInstance().options.getCameraType().isFirstPerson()) return;
        int cx = graphics.guiWidth() / 2, cy = graphics.guiHeight() / 2;
        graphics.fill(cx - 4, cy, cx + 5, cy + 1, 0xFFFFFFFF);
        graphics.fill(cx, cy - 4, cx + 1, cy + 5, 0xFFFFFFFF);
    }
}
