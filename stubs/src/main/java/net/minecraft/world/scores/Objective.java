// Stand-in for the game, written from Feather's calls; not the maker's code.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;

public record Objective(Component getDisplayName) {
}
