// Stand-in for the game's rendering library, written from Feather's calls (not the maker's code).
package com.mojang.blaze3d.pipeline;

import com.mojang.renderpearl.api.textures.GpuTextureView;

/** A colour (and maybe depth) target of the given size. */
public class RenderTarget {
    public int width;
    public int height;
    private final boolean useDepth;

    public RenderTarget(int width, int height, boolean useDepth) {
        this.width = width;
        this.height = height;
        this.useDepth = useDepth;
    }

    public boolean hasDepth() { return useDepth; }

    public GpuTextureView getColorTextureView() { return new GpuTextureView(width, height); }

    public GpuTextureView getDepthTextureView() { return useDepth ? new GpuTextureView(width, height) : null; }
}
