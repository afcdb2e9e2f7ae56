// Stand-in for the game's chat text, written from Feather's calls (not the game's code).
package net.minecraft.network.chat;

/** A piece of text shown to the player. */
public interface Component {
    String getString();

    static MutableComponent literal(String text) { return new MutableComponent(text); }
    static MutableComponent empty() { return new MutableComponent(""); }
}
