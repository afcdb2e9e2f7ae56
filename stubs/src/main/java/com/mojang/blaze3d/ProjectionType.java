// Stand-in for the game's rendering library, written from Feather's calls (not the maker's code).
package com.mojang.blaze3d;

public enum ProjectionType { ORTHOGRAPHIC }
