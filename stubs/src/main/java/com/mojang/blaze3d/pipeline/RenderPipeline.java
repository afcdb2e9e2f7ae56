// Stand-in for the game's rendering library, written from Feather's calls (not the maker's code).
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.Identifier;

/** A description of how geometry is drawn: shaders, topology, vertex layout, colour target. */
public class RenderPipeline extends com.mojang.renderpearl.api.pipeline.RenderPipeline {
    private final Identifier vertexShader, fragmentShader;
    private final ColorTargetState colorTargetState;
    private final PrimitiveTopology topology;
    private final VertexFormat vertexFormat;

    private RenderPipeline(Builder b) {
        super(b.location);
        this.vertexShader = b.vertexShader;
        this.fragmentShader = b.fragmentShader;
        this.colorTargetState = b.colorTargetState;
        this.topology = b.topology;
        this.vertexFormat = b.vertexFormat;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Identifier location, vertexShader, fragmentShader;
        private ColorTargetState colorTargetState = ColorTargetState.DEFAULT;
        private PrimitiveTopology topology = PrimitiveTopology.TRIANGLES;
        private VertexFormat vertexFormat;

        public Builder withLocation(Identifier id) { this.location = id; return this; }
        public Builder withVertexShader(Identifier id) { this.vertexShader = id; return this; }
        public Builder withFragmentShader(Identifier id) { this.fragmentShader = id; return this; }
        public Builder withColorTargetState(ColorTargetState s) { this.colorTargetState = s; return this; }
        public Builder withPrimitiveTopology(PrimitiveTopology t) { this.topology = t; return this; }
        public Builder withVertexBinding(int binding, VertexFormat format) { this.vertexFormat = format; return this; }

        public RenderPipeline build() {
            if (location == null) throw new IllegalStateException("pipeline without a location");
            return new RenderPipeline(this);
        }
    }
}
