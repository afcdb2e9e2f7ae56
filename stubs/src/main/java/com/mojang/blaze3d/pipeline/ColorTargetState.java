// Stand-in for the game's rendering library, written from Feather's calls (not the maker's code).
package com.mojang.blaze3d.pipeline;

/** How a pipeline writes its colour target; only the default is used. */
public class ColorTargetState {
    public static final ColorTargetState DEFAULT = new ColorTargetState();
}
