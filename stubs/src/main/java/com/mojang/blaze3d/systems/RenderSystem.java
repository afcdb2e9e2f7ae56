// Stand-in for the game's rendering library, written from Feather's calls (not the maker's code).
package com.mojang.blaze3d.systems;

import java.util.ArrayDeque;
import java.util.Deque;

import com.mojang.blaze3d.ProjectionType;
import com.mojang.renderpearl.api.GpuDevice;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import com.mojang.renderpearl.api.commands.RenderPass;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;

/** Global render state: the device, the current projection (and its backups). */
public class RenderSystem {
    private static final GpuDevice DEVICE = new GpuDevice();
    private static final SamplerCache SAMPLERS = new SamplerCache();
    private static final Deque<Object[]> BACKUPS = new ArrayDeque<>();
    private static GpuBufferSlice projection;
    private static ProjectionType projectionType = ProjectionType.PERSPECTIVE;

    public static GpuDevice getDevice() { return DEVICE; }
    public static SamplerCache getSamplerCache() { return SAMPLERS; }
    public static RenderPipeline getCompiledPipeline(RenderPipeline pipeline) { return pipeline; }

    public static void setProjectionMatrix(GpuBufferSlice matrix, ProjectionType type) {
        projection = matrix;
        projectionType = type;
    }

    public static void backupProjectionMatrix() { BACKUPS.push(new Object[] {projection, projectionType}); }

    public static void restoreProjectionMatrix() {
        Object[] b = BACKUPS.pop();
        projection = (GpuBufferSlice) b[0];
        projectionType = (ProjectionType) b[1];
    }

    public static void bindDefaultUniforms(RenderPass pass) {
        if (projection != null) pass.setUniform("Projection", projection.buffer());
    }
}
