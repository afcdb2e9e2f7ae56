// Stand-in for the game's renderer, written from Feather's calls (not the maker's code).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.rendertype.RenderType;

/** Overlays drawn over the first-person view; here the fire a burning player sees. */
public class ScreenEffectRenderer {
    public static final RenderType FIRE_OVERLAY = new RenderType("fire_overlay");

    public void renderScreenEffect(LocalPlayer player, SubmitNodeCollector collector) {
        if (player.isOnFire()) renderFire(new PoseStack(), collector);
    }

    /** Two flame quads, one each side, their tops low in the view. */
    public void renderFire(PoseStack poseStack, SubmitNodeCollector collector) {
        for (int side = -1; side <= 1; side += 2) {
            poseStack.pushPose();
            poseStack.translate(side * 0.24, -0.3, 0);
            collector.submitCustomGeometry(poseStack, FIRE_OVERLAY, (pose, buffer) -> {
                buffer.addVertex(pose, -0.5f, -0.5f, -0.5f).setColor(1f, 1f, 1f, 0.9f);
                buffer.addVertex(pose, 0.5f, -0.5f, -0.5f).setColor(1f, 1f, 1f, 0.9f);
                buffer.addVertex(pose, 0.5f, 0.5f, -0.5f).setColor(1f, 1f, 1f, 0.9f);
                buffer.addVertex(pose, -0.5f, 0.5f, -0.5f).setColor(1f, 1f, 1f, 0.9f);
            });
            poseStack.popPose();
        }
    }
}
