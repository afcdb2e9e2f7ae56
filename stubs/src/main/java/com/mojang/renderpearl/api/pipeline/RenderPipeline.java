// Stand-in for the game's rendering library, written from Feather's calls (not the maker's code).
package com.mojang.renderpearl.api.pipeline;

import net.minecraft.resources.Identifier;

/** A compiled pipeline as the device knows it: named by its location. */
public class RenderPipeline {
    private final Identifier location;

    public RenderPipeline(Identifier location) {
        this.location = location;
    }

    @Override
    public String toString() { return String.valueOf(location); }
}
