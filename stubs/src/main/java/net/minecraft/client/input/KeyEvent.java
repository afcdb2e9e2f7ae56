// Stand-in for the game's input events, written from Feather's calls (not the game's code).
package net.minecraft.client.input;

import com.mojang.blaze3d.platform.InputConstants;

/** A key press: GLFW key code and modifier bits. */
public record KeyEvent(int key, int modifiers) implements InputWithModifiers {
    public boolean isEscape() { return key == InputConstants.KEY_ESCAPE; }
    public boolean isConfirmation() { return key == 257 || key == 32 || key == 335; }
}
