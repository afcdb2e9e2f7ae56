// Stand-in for the game's rendering library, written from Feather's calls (not the maker's code).
package com.mojang.blaze3d.pipeline;

/** How a pipeline writes its colour target; only the default (blended, all channels) is used. */
public record ColorTargetState(boolean blend) {
    public static final ColorTargetState DEFAULT = new ColorTargetState(true);
}
