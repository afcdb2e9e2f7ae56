/*
 * Replaces the vanilla block outline with a custom highlight whenever OutlineConfig is enabled,
 * and otherwise leaves it to the game. The hook runs at the head of renderBlockOutline and reads
 * the outline state and camera position from the LevelRenderState. It either fills each box of the
 * targeted shape with translucent quads or draws the shape's edges as lines with the configured
 * thickness. In both cases the batch is flushed before returning, and the vanilla body is
 * cancelled only on those paths.
 */
package org.Lorvovex.Feather.Mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.ShapeRenderer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.BlockOutlineRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.util.ARGB;

import org.Lorvovex.Feather.Config.OutlineConfig;
import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelRenderer.class)
public abstract class MixinLevelRenderer {

    @Inject(
            method = "renderBlockOutline(Lnet/minecraft/client/renderer/MultiBufferSource$BufferSource;Lcom/mojang/blaze3d/vertex/PoseStack;ZLnet/minecraft/client/renderer/state/level/LevelRenderState;)V",
            at = @At("HEAD"),
            cancellable = true
    )
    private void feather$handleBlockHighlight(
            MultiBufferSource.BufferSource bufferSource,
            PoseStack poseStack,
            boolean onlyTranslucentBlocks,
            LevelRenderState levelRenderState,
            CallbackInfo ci
    ) {
        OutlineConfig config = OutlineConfig.getInstance();
        BlockOutlineRenderState state = levelRenderState.blockOutlineRenderState;

        // No outline state means nothing is targeted. The translucency check makes the hook act
        // only in the call whose onlyTranslucentBlocks flag matches the outline, so a block is
        // highlighted once rather than in both passes.
        if (state == null) return;
        if (state.isTranslucent() != onlyTranslucentBlocks) return;

        // If feature disabled, skip; we only cancel when we decide to render
        if (!config.enabled) return;

        // Cancel default rendering
        ci.cancel();

        // Extract RGB from config
        int r = (config.color >> 16) & 0xFF;
        // The mask keeps one byte per channel and drops any top byte: for color 0x3366CC, r is
        // 0x33 (51), g is 0x66 (102) and b is 0xCC (204).
        int g = (config.color >> 8) & 0xFF;
        int b = config.color & 0xFF;

        BlockPos pos = state.pos();
        double camX = levelRenderState.cameraRenderState.pos.x();
        double camY = levelRenderState.cameraRenderState.pos.y();
        double camZ = levelRenderState.cameraRenderState.pos.z();

        // Shape boxes are local to the block (0 to 1 for a full cube), so adding the
        // block-minus-camera offset puts them in camera-relative space; block x 10 with camera x
        // 12.5 gives offX -2.5.
        double offX = pos.getX() - camX;
        double offY = pos.getY() - camY;
        double offZ = pos.getZ() - camZ;

        if (config.fullBlock) {
            VertexConsumer fillBuffer = bufferSource.getBuffer(RenderTypes.debugFilledBox());
            // Alpha 100 out of 255 makes the fill about 39% opaque whatever the configured colour.
            int fillColor = ARGB.color(100, r, g, b);

            // Multi-box shapes such as stairs or fences get one closed cuboid per box, each
            // emitted separately.
            state.shape().forAllBoxes((minX, minY, minZ, maxX, maxY, maxZ) -> {
                float x0 = (float)(offX + minX);
                float y0 = (float)(offY + minY);
                float z0 = (float)(offZ + minZ);
                float x1 = (float)(offX + maxX);
                float y1 = (float)(offY + maxY);
                float z1 = (float)(offZ + maxZ);

                Matrix4f mat = poseStack.last().pose();

                // The packed fill colour is split back into 0 to 1 floats for setColor, so the
                // alpha becomes 100/255 ≈ 0.392.
                float fr = ARGB.red(fillColor) / 255.0f;
                float fg = ARGB.green(fillColor) / 255.0f;
                float fb = ARGB.blue(fillColor) / 255.0f;
                float fa = ARGB.alpha(fillColor) / 255.0f;

                // Each box gets six quads of four vertices: bottom (y0), top (y1), the z0 and z1
                // sides, then the x0 and x1 sides. The vertex order differs per face so that each
                // quad keeps a consistent winding.
                fillBuffer.addVertex(mat, x0, y0, z0).setColor(fr, fg, fb, fa);
                fillBuffer.addVertex(mat, x1, y0, z0).setColor(fr, fg, fb, fa);
                fillBuffer.addVertex(mat, x1, y0, z1).setColor(fr, fg, fb, fa);
                fillBuffer.addVertex(mat, x0, y0, z1).setColor(fr, fg, fb, fa);

                fillBuffer.addVertex(mat, x0, y1, z0).setColor(fr, fg, fb, fa);
                fillBuffer.addVertex(mat, x0, y1, z1).setColor(fr, fg, fb, fa);
                fillBuffer.addVertex(mat, x1, y1, z1).setColor(fr, fg, fb, fa);
                fillBuffer.addVertex(mat, x1, y1, z0).setColor(fr, fg, fb, fa);

                fillBuffer.addVertex(mat, x0, y0, z0).setColor(fr, fg, fb, fa);
                fillBuffer.addVertex(mat, x0, y1, z0).setColor(fr, fg, fb, fa);
                fillBuffer.addVertex(mat, x1, y1, z0).setColor(fr, fg, fb, fa);
                fillBuffer.addVertex(mat, x1, y0, z0).setColor(fr, fg, fb, fa);

                fillBuffer.addVertex(mat, x1, y0, z1).setColor(fr, fg, fb, fa);
                fillBuffer.addVertex(mat, x1, y1, z1).setColor(fr, fg, fb, fa);
                fillBuffer.addVertex(mat, x0, y1, z1).setColor(fr, fg, fb, fa);
                fillBuffer.addVertex(mat, x0, y0, z1).setColor(fr, fg, fb, fa);

                fillBuffer.addVertex(mat, x0, y0, z1).setColor(fr, fg, fb, fa);
                fillBuffer.addVertex(mat, x0, y1, z1).setColor(fr, fg, fb, fa);
                fillBuffer.addVertex(mat, x0, y1, z0).setColor(fr, fg, fb, fa);
                fillBuffer.addVertex(mat, x0, y0, z0).setColor(fr, fg, fb, fa);

                fillBuffer.addVertex(mat, x1, y0, z0).setColor(fr, fg, fb, fa);
                fillBuffer.addVertex(mat, x1, y1, z0).setColor(fr, fg, fb, fa);
                fillBuffer.addVertex(mat, x1, y1, z1).setColor(fr, fg, fb, fa);
                fillBuffer.addVertex(mat, x1, y0, z1).setColor(fr, fg, fb, fa);
            });

            // Flushing right away draws the fill in this call, before any later batch is requested
            // from the same buffer source.
            bufferSource.endLastBatch();

        } else {
            VertexConsumer buffer = bufferSource.getBuffer(RenderTypes.lines());
            // Lines are drawn at alpha 200 (about 78%), so they are more opaque than the 100-alpha
            // fill.
            int color = ARGB.color(200, r, g, b);

            // The offsets are passed in, and renderShape places the block-local shape relative to
            // the camera using the configured line thickness.
            ShapeRenderer.renderShape(
                    poseStack,
                    buffer,
                    state.shape(),
                    offX, offY, offZ,
                    color,
                    config.thickness
            );

            bufferSource.endLastBatch();
        }
    }
}
