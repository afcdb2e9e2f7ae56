/*
 * Takes over PostPass.addToFrame for passes whose name starts with "hyperclient:", and only while
 * the motion blur config exists and is enabled; every other case falls through to vanilla. It adds
 * a frame-graph pass, registers each input and the output target on it, and defers the GPU work to
 * the pass's execute callback. That callback writes the output and input sizes into the info
 * uniform buffer, opens a render pass on the output's colour view (and depth view if present), and
 * binds the pipeline and the default, custom and sampler uniforms. It then draws, rotates the ring
 * buffer, restores the projection matrix and cleans up the inputs.
 */
package org.Lorvovex.Feather.Mixin;

import com.mojang.blaze3d.ProjectionType;
import com.mojang.blaze3d.buffers.Std140Builder;
import com.mojang.blaze3d.framegraph.FrameGraphBuilder;
import com.mojang.blaze3d.framegraph.FramePass;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.resource.ResourceHandle;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.systems.SamplerCache;
import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import com.mojang.renderpearl.api.commands.CommandEncoder;
import com.mojang.renderpearl.api.commands.RenderPass;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import com.mojang.renderpearl.api.textures.FilterMode;
import com.mojang.renderpearl.api.textures.GpuTextureView;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalDouble;

import net.minecraft.client.renderer.MappableRingBuffer;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.resources.Identifier;

import org.Lorvovex.Feather.Config.MotionBlurConfig;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to intercept PostPass.addToFrame and execute custom logic for passes named "hyperclient:...".
 */
@Mixin(value = PostPass.class, remap = false)
public abstract class MixinPostPass {

    /**
     * Shadowed final fields of the target pass, only read here.
     */
    @Shadow @Final private String name;
    @Shadow @Final private RenderPipeline pipeline;
    @Shadow @Final private Identifier outputTargetId;
    @Shadow @Final private Map<String, GpuBuffer> customUniforms;
    @Shadow @Final private MappableRingBuffer infoUbo;
    @Shadow @Final private List<PostPass.Input> inputs;

    @Inject(method = "addToFrame", at = @At("HEAD"), cancellable = true)
    private void hyperclient$customRenderPassLogic(FrameGraphBuilder frame, Map<Identifier, ResourceHandle<RenderTarget>> targets, GpuBufferSlice shaderOrthoMatrix, CallbackInfo ci) {
        MotionBlurConfig config = MotionBlurConfig.getInstance();
        // A null config is treated like a disabled one and leaves vanilla in charge.
        if (config == null || !config.enabled) return;
        
        if (this.name == null || !this.name.startsWith("hyperclient:")) return;

        // Past this point vanilla addToFrame never runs for this pass.
        ci.cancel();

        FramePass pass = frame.addPass(this.name);
        for (PostPass.Input input : this.inputs) {
            // Each input records its read of the target on the frame pass.
            input.addToPass(pass, targets);
        }

        // computeIfPresent replaces the map entry with the handle returned by readsAndWrites, so
        // later lookups in targets see the pass-tracked handle. An absent id leaves the map
        // untouched and yields null.
        ResourceHandle<RenderTarget> outputHandle = targets.computeIfPresent(
            this.outputTargetId, (id, handle) -> pass.readsAndWrites(handle)
        );
        if (outputHandle == null) {
            // Fails at graph-building time rather than inside the deferred callback.
            throw new IllegalStateException("Missing output target handle for " + this.outputTargetId);
        }

        // Runs when the frame graph executes, not now; it captures targets, outputHandle and
        // shaderOrthoMatrix from this call.
        pass.executes(() -> {
            RenderTarget outputTarget = outputHandle.get();
            
            // Paired with restoreProjectionMatrix after the render pass, so the orthographic
            // projection is set only around this pass.
            RenderSystem.backupProjectionMatrix();
            RenderSystem.setProjectionMatrix(shaderOrthoMatrix, ProjectionType.ORTHOGRAPHIC);
            
            CommandEncoder commandEncoder = RenderSystem.getDevice().createCommandEncoder();
            SamplerCache samplerCache = RenderSystem.getSamplerCache();
            
            // Buffer layout: one vec2 of output size, then one vec2 per input in inputs order; the
            // shader's SamplerInfo block must match this order.
            try (GpuBufferSlice.MappedView view = this.infoUbo.currentBuffer().map(false, true)) {
                Std140Builder builder = Std140Builder.intoBuffer(view.data());
                builder.putVec2(outputTarget.width, outputTarget.height);
                for (PostPass.Input input : this.inputs) {
                    GpuTextureView v = input.texture(targets);
                    builder.putVec2(v.getWidth(0), v.getHeight(0));
                }
            }
            
            // The pass targets the output's colour view, and its depth view only when the target
            // has depth.
            try (RenderPass renderPass = commandEncoder.createRenderPass(
                () -> "HyperClient Custom Pass " + this.name,
                outputTarget.getColorTextureView(),
                Optional.empty(),
                outputTarget.hasDepth() ? outputTarget.getDepthTextureView() : null,
                OptionalDouble.empty()
            )) {
                renderPass.setPipeline(RenderSystem.getCompiledPipeline(this.pipeline));
                RenderSystem.bindDefaultUniforms(renderPass);
                // Binds the buffer just written above; it is rotated only after the render pass
                // closes.
                renderPass.setUniform("SamplerInfo", this.infoUbo.currentBuffer());
                
                for (Map.Entry<String, GpuBuffer> uniformEntry : this.customUniforms.entrySet()) {
                    renderPass.setUniform(uniformEntry.getKey(), uniformEntry.getValue());
                }
                
                for (PostPass.Input input : this.inputs) {
                    // The uniform name is samplerName plus "Sampler", so an input named "In" binds
                    // "InSampler"; bilinear inputs sample with LINEAR, others with NEAREST, both
                    // clamped to edge.
                    renderPass.setUniform(
                        input.samplerName() + "Sampler",
                        input.texture(targets),
                        samplerCache.getClampToEdge(input.bilinear() ? FilterMode.LINEAR : FilterMode.NEAREST)
                    );
                }
                
                // The pass's only draw call.
                renderPass.draw(3, 1, 0, 0);
            }
            
            // Rotating after use moves the next write to another buffer in the ring.
            this.infoUbo.rotate();
            RenderSystem.restoreProjectionMatrix();
            for (PostPass.Input input : this.inputs) {
                // Inputs are cleaned up only after drawing has finished with their textures.
                input.cleanup(targets);
            }
        });
    }
}
