// Stand-in for the game's input events, written from Feather's calls (not the game's code).
package net.minecraft.client.input;

/** Which mouse button (0 left, 1 right, 2 middle) and the modifier bits. */
public record MouseButtonInfo(int button, int modifiers) {}
