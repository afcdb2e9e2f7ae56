/*
 * Replaces the block highlight outline when the outline config is enabled and the level render
 * state holds a block outline; otherwise the vanilla outline runs. It turns the block position
 * into camera-relative offsets and builds one colour from config.color, with alpha 100 in
 * fullBlock mode or 200 otherwise. It then submits custom line geometry that walks each edge of
 * the outline shape. Each edge is emitted as a two-vertex segment with the configured width. The
 * geometry lambda captures the offsets and colour computed for this frame.
 */
package org.Lorvovex.Feather.Mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.BlockOutlineRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.util.ARGB;

import org.Lorvovex.Feather.Config.OutlineConfig;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelRenderer.class)
public abstract class MixinLevelRenderer {

    @Inject(method = "submitBlockOutline(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;Lnet/minecraft/client/renderer/state/level/LevelRenderState;)V", at = @At("HEAD"), cancellable = true)
    private void feather$handleBlockHighlight(
            PoseStack poseStack,
            SubmitNodeCollector submitNodeCollector,
            LevelRenderState levelRenderState,
            CallbackInfo ci) {
        OutlineConfig config = OutlineConfig.getInstance();
        if (!config.enabled) return;

        BlockOutlineRenderState state = levelRenderState.blockOutlineRenderState;
        // A null state means no block outline is present; returning before the cancel keeps
        // vanilla handling.
        if (state == null) return;

        // Cancelling happens only after both checks pass, so vanilla is suppressed only when this
        // method draws instead.
        ci.cancel();

        // Determine base color from config
        // Note: config.color is 0xRRGGBB
        int r = (config.color >> 16) & 0xFF;
        int g = (config.color >> 8) & 0xFF;
        int b = config.color & 0xFF;
        
        BlockPos pos = state.pos();
        
        double camX = levelRenderState.cameraRenderState.pos.x();
        double camY = levelRenderState.cameraRenderState.pos.y();
        double camZ = levelRenderState.cameraRenderState.pos.z();
        
        // Shape edges are relative to the block's corner, so adding these offsets gives
        // camera-relative coordinates; a block at x 10 with the camera at 10.5 gives offX -0.5.
        double offX = pos.getX() - camX;
        double offY = pos.getY() - camY;
        double offZ = pos.getZ() - camZ;
        
        // Packs the colour with the chosen alpha; the next lines unpack it to 0-1 floats, so alpha
        // 100 becomes about 0.39 and 200 about 0.78.
        int color = ARGB.color(config.fullBlock ? 100 : 200, r, g, b);
        float fr = ARGB.red(color) / 255.0f;
        float fg = ARGB.green(color) / 255.0f;
        float fb = ARGB.blue(color) / 255.0f;
        float fa = ARGB.alpha(color) / 255.0f;
        
        RenderType linesType = RenderTypes.lines();
        
        // Vertices are transformed by the pose handed to the lambda rather than by poseStack
        // directly.
        submitNodeCollector.submitCustomGeometry(poseStack, linesType, (pose, buffer) -> {
            state.shape().forAllEdges((minX, minY, minZ, maxX, maxY, maxZ) -> {
                float x0 = (float) (offX + minX);
                float y0 = (float) (offY + minY);
                float z0 = (float) (offZ + minZ);
                float x1 = (float) (offX + maxX);
                float y1 = (float) (offY + maxY);
                float z1 = (float) (offZ + maxZ);
                
                // Each edge becomes one line segment of two vertices. Its normal is the edge's own
                // direction, which the lines shader widens across, and its line width the
                // configured thickness.
                float length = (float) Math.sqrt((x1 - x0) * (x1 - x0) + (y1 - y0) * (y1 - y0) + (z1 - z0) * (z1 - z0));
                // The unit direction of the edge is used as the normal for both vertices of the
                // segment.
                float nx = (x1 - x0) / length, ny = (y1 - y0) / length, nz = (z1 - z0) / length;
                buffer.addVertex(pose, x0, y0, z0).setColor(fr, fg, fb, fa).setNormal(pose, nx, ny, nz).setLineWidth(config.thickness);
                buffer.addVertex(pose, x1, y1, z1).setColor(fr, fg, fb, fa).setNormal(pose, nx, ny, nz).setLineWidth(config.thickness);
            });
        });
    }
}
