// Stand-in for the game's input events, written from Feather's calls (not the game's code).
package net.minecraft.client.input;

/** A mouse button at a position in GUI pixels. */
public record MouseButtonEvent(double x, double y, MouseButtonInfo buttonInfo) implements InputWithModifiers {
    public int button() { return buttonInfo.button(); }
    @Override public int modifiers() { return buttonInfo.modifiers(); }
}
