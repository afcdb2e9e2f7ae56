// Stand-in for the game's rendering library, written from Feather's calls (not the maker's code).
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.Identifier;

/** How geometry is drawn; with no GPU nothing reads the description, so the builder keeps none. */
public class RenderPipeline extends com.mojang.renderpearl.api.pipeline.RenderPipeline {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Builder withLocation(Identifier id) { return this; }
        public Builder withVertexShader(Identifier id) { return this; }
        public Builder withFragmentShader(Identifier id) { return this; }
        public Builder withColorTargetState(ColorTargetState state) { return this; }
        public Builder withPrimitiveTopology(PrimitiveTopology topology) { return this; }
        public Builder withVertexBinding(int binding, VertexFormat format) { return this; }

        public RenderPipeline build() { return new RenderPipeline(); }
    }
}
