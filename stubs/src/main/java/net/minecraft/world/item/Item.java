// Stand-in for the game, written from Feather's calls; not the maker's code.
package net.minecraft.world.item;

import net.minecraft.core.Holder;

public class Item {
    private final Holder<Item> holder = new Holder<>();
    final String name;
    final int maxDamage;

    public Item(String name, int maxDamage) {
        this.name = name;
        this.maxDamage = maxDamage;
    }

    public Holder<Item> builtInRegistryHolder() {
        return holder;
    }
}
