// Stand-in for the game's rendering library, written from Feather's calls (not the maker's code).
package com.mojang.renderpearl.api.textures;

/** How a texture is sampled (nothing samples here: no GPU). */
public class GpuSampler {
}
