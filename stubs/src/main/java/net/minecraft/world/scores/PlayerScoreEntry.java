// Stand-in for the game, written from Feather's calls; not the maker's code.
package net.minecraft.world.scores;

public record PlayerScoreEntry(String owner, int value) {
}
