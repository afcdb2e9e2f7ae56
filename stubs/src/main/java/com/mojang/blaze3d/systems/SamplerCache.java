// Stand-in for the game's rendering library, written from Feather's calls (not the maker's code).
package com.mojang.blaze3d.systems;

import com.mojang.renderpearl.api.textures.FilterMode;
import com.mojang.renderpearl.api.textures.GpuSampler;

public class SamplerCache {
    public GpuSampler getClampToEdge(FilterMode filter) { return new GpuSampler(); }
}
