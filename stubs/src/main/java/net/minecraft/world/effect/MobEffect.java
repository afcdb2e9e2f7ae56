// Stand-in for the game, written from Feather's calls; not the maker's code.
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;

public class MobEffect {
    private final String name;

    public MobEffect(String name) {
        this.name = name;
    }

    public Component getDisplayName() { return Component.literal(name); }
}
