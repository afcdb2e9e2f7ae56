// Stand-in for the game, written from Feather's calls; not the maker's code.
package net.minecraft.world.entity.player;

public enum PlayerModelType { WIDE }
