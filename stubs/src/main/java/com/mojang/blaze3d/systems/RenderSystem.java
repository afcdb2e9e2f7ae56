// Stand-in for the game's rendering library, written from Feather's calls (not the maker's code).
package com.mojang.blaze3d.systems;

import java.util.Deque;
import java.util.LinkedList;

import com.mojang.blaze3d.ProjectionType;
import com.mojang.renderpearl.api.GpuDevice;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import com.mojang.renderpearl.api.commands.RenderPass;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;

/** Global render state: the device, the current projection matrix (and its backups). */
public class RenderSystem {
    private static final GpuDevice DEVICE = new GpuDevice();
    private static final SamplerCache SAMPLERS = new SamplerCache();
    private static final Deque<GpuBufferSlice> BACKUPS = new LinkedList<>();
    private static GpuBufferSlice projection;

    public static GpuDevice getDevice() { return DEVICE; }
    public static SamplerCache getSamplerCache() { return SAMPLERS; }
    public static RenderPipeline getCompiledPipeline(RenderPipeline pipeline) { return pipeline; }

    /**
     * The projection type is ignored and only the matrix is kept, while the game stores the type
     * as well.
     */
    public static void setProjectionMatrix(GpuBufferSlice matrix, ProjectionType type) { projection = matrix; }

    public static void backupProjectionMatrix() { BACKUPS.push(projection); }

    public static void restoreProjectionMatrix() { projection = BACKUPS.pop(); }

    public static void bindDefaultUniforms(RenderPass pass) {
        if (projection != null) pass.setUniform("Projection", projection.buffer());
    }
}
