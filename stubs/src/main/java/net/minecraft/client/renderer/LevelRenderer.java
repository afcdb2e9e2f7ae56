// Stand-in for the game's renderer, written from Feather's calls (not the maker's code).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.BlockOutlineRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.world.phys.Vec3;

public class LevelRenderer {
    /** How often the level's render data was thrown away to be rebuilt. */
    public int resets;

    public void renderLevel(PoseStack poseStack, SubmitNodeCollector collector, LevelRenderState state) {
        submitBlockOutline(poseStack, collector, state);
    }

    /** The targeted block's edges as lines, translucent black, relative to the camera. */
    public void submitBlockOutline(PoseStack poseStack, SubmitNodeCollector collector, LevelRenderState state) {
        BlockOutlineRenderState o = state.blockOutlineRenderState;
        if (o == null) return;
        Vec3 cam = state.cameraRenderState.pos;
        double ox = o.pos().getX() - cam.x(), oy = o.pos().getY() - cam.y(), oz = o.pos().getZ() - cam.z();
        collector.submitCustomGeometry(poseStack, RenderTypes.lines(), (pose, buffer) ->
                o.shape().forAllEdges((x1, y1, z1, x2, y2, z2) -> {
                    buffer.addVertex(pose, (float) (ox + x1), (float) (oy + y1), (float) (oz + z1)).setColor(0f, 0f, 0f, 0.4f);
                    buffer.addVertex(pose, (float) (ox + x2), (float) (oy + y2), (float) (oz + z2)).setColor(0f, 0f, 0f, 0.4f);
                }));
    }

    public void resetLevelRenderData() { resets++; }
}
