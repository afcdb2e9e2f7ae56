// Stand-in for the game's chat text, written from Feather's calls (not the game's code).
package net.minecraft.network.chat;

/** A piece of text as built by Component's factories. */
public class MutableComponent implements Component {
    private final String text;

    MutableComponent(String text) { this.text = text; }

    @Override public String getString() { return text; }
    @Override public String toString() { return getString(); }
}
