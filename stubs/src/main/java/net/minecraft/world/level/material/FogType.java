// Stand-in for the game's renderer, written from Feather's calls (not the maker's code).
package net.minecraft.world.level.material;

/** What the camera is in, for fog. */
public enum FogType { NONE, WATER }
