// Stand-in for the game, written from Feather's calls; not the maker's code.
package net.minecraft.core;

/** A registry entry; its components are bound once the registry has taken the value. */
public class Holder<T> {
    boolean bound;

    public boolean areComponentsBound() {
        return bound;
    }
}
