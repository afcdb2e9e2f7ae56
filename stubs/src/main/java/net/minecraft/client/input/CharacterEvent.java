// Stand-in for the game's input events, written from Feather's calls (not the game's code).
package net.minecraft.client.input;

/** A typed character (Unicode code point). */
public record CharacterEvent(int codepoint) {
    public String codepointAsString() { return Character.toString(codepoint); }
}
