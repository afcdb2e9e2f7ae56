// Stand-in for the game's rendering library, written from Feather's calls (not the maker's code).
package com.mojang.renderpearl.api.pipeline;

/** A compiled pipeline as the device knows it (nothing is compiled: no GPU). */
public class RenderPipeline {
}
