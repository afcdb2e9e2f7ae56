// Stand-in for the game's rendering library, written from Feather's calls (not the maker's code).
package com.mojang.renderpearl.api.commands;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import com.mojang.renderpearl.api.textures.GpuSampler;
import com.mojang.renderpearl.api.textures.GpuTextureView;

/** One pass into a target; each draw is recorded in the device's list (no GPU). */
public class RenderPass implements AutoCloseable {
    /** One draw call: its pass's label and the uniform buffers bound. */
    public record Draw(String label, Map<String, GpuBuffer> uniforms) {
    }

    private final String label;
    private final List<Draw> sink;
    private RenderPipeline pipeline;
    private final Map<String, GpuBuffer> uniforms = new LinkedHashMap<>();

    public RenderPass(String label, List<Draw> sink) {
        this.label = label;
        this.sink = sink;
    }

    public void setPipeline(RenderPipeline pipeline) { this.pipeline = pipeline; }

    public void setUniform(String name, GpuBuffer buffer) { uniforms.put(name, buffer); }

    public void setUniform(String name, GpuTextureView texture, GpuSampler sampler) { }

    public void draw(int vertexCount, int instanceCount, int firstVertex, int firstInstance) {
        if (pipeline == null) throw new IllegalStateException("draw without a pipeline");
        sink.add(new Draw(label, Map.copyOf(uniforms)));
    }

    @Override
    public void close() { }
}
