// Stand-in for the game's input events, written from Feather's calls (not the game's code).
package net.minecraft.client.input;

/** An input event with GLFW modifier bits (1 shift, 2 control, 4 alt). */
public interface InputWithModifiers {
    int modifiers();

    default boolean hasShiftDown() { return (modifiers() & 1) != 0; }
    default boolean hasControlDown() { return (modifiers() & 2) != 0; }
}
