// Stand-in for the game's GUI holder, written from Feather's calls (not the game's code).
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    public final Hud hud = new Hud();
    public Screen screen;
    public Overlay overlay;

    public Screen screen() { return screen; }
    public Overlay overlay() { return overlay; }
}
