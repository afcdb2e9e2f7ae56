// Stand-in for the game's renderer, written from Feather's calls (not the maker's code).
package net.minecraft.client.renderer;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalDouble;

import com.mojang.blaze3d.framegraph.FrameGraphBuilder;
import com.mojang.blaze3d.framegraph.FramePass;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.resource.ResourceHandle;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import com.mojang.renderpearl.api.commands.RenderPass;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import com.mojang.renderpearl.api.textures.FilterMode;
import com.mojang.renderpearl.api.textures.GpuTextureView;

import net.minecraft.resources.Identifier;

/** One full-screen pass of a post effect: reads its inputs, draws into its output target. */
public class PostPass {
    private final String name;
    private final RenderPipeline pipeline;
    private final Identifier outputTargetId;
    private final Map<String, GpuBuffer> customUniforms;
    private final MappableRingBuffer infoUbo;
    private final List<Input> inputs;

    public PostPass(String name, RenderPipeline pipeline, Identifier outputTargetId, Map<String, GpuBuffer> customUniforms, List<Input> inputs) {
        this.name = name;
        this.pipeline = pipeline;
        this.outputTargetId = outputTargetId;
        this.customUniforms = customUniforms;
        this.inputs = inputs;
        // Room for one 8-byte size per input plus one for the output. The game fills this buffer
        // each frame with those target sizes before drawing, but this stub never writes into it.
        this.infoUbo = new MappableRingBuffer(8 * (inputs.size() + 1));
    }

    public void addToFrame(FrameGraphBuilder frame, Map<Identifier, ResourceHandle<RenderTarget>> targets, GpuBufferSlice shaderOrthoMatrix) {
        FramePass pass = frame.addPass(name);
        for (Input input : inputs) input.addToPass(pass, targets);
        ResourceHandle<RenderTarget> output = targets.computeIfPresent(outputTargetId, (id, h) -> pass.readsAndWrites(h));
        if (output == null) throw new IllegalStateException("Missing target " + outputTargetId);
        pass.executes(() -> {
            RenderTarget target = output.get();
            try (RenderPass renderPass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(
                    () -> "Post pass " + name, target.getColorTextureView(), Optional.empty(), null, OptionalDouble.empty())) {
                renderPass.setPipeline(RenderSystem.getCompiledPipeline(pipeline));
                renderPass.setUniform("SamplerInfo", infoUbo.currentBuffer());
                customUniforms.forEach(renderPass::setUniform);
                for (Input input : inputs) {
                    renderPass.setUniform(input.samplerName() + "Sampler", input.texture(targets),
                            RenderSystem.getSamplerCache().getClampToEdge(input.bilinear() ? FilterMode.LINEAR : FilterMode.NEAREST));
                }
                renderPass.draw(3, 1, 0, 0);
            }
            infoUbo.rotate();
        });
    }

    /** A target the pass samples, under the sampler name the shader declares. */
    public record Input(String samplerName, Identifier targetId, boolean bilinear) {
        public void addToPass(FramePass pass, Map<Identifier, ResourceHandle<RenderTarget>> targets) {
            ResourceHandle<RenderTarget> handle = targets.get(targetId);
            if (handle == null) throw new IllegalStateException("Missing target " + targetId);
            pass.reads(handle);
        }

        public GpuTextureView texture(Map<Identifier, ResourceHandle<RenderTarget>> targets) {
            return targets.get(targetId).get().getColorTextureView();
        }

        /** Nothing is held past the pass for a target input. */
        public void cleanup(Map<Identifier, ResourceHandle<RenderTarget>> targets) {
        }
    }
}
