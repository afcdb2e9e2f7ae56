// Stand-in for the game's rendering library, written from Feather's calls (not the maker's code).
package com.mojang.renderpearl.api.textures;

/** A view of a texture of the given size; no pixels (nothing reaches a GPU). */
public class GpuTextureView {
    private final int width, height;

    public GpuTextureView(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth(int mip) { return Math.max(1, width >> mip); }
    public int getHeight(int mip) { return Math.max(1, height >> mip); }
}
