// Stand-in for the game's renderer, written from Feather's calls (not the maker's code).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** First-person held items: main hand on the right, off hand on the left. */
public class ItemInHandRenderer {
    public void renderHandsWithItems(float partialTick, PoseStack poseStack, SubmitNodeCollector collector, LocalPlayer player) {
        renderArmWithItem(player, player.getMainHandItem(), false, poseStack, collector);
        renderArmWithItem(player, player.getOffhandItem(), true, poseStack, collector);
    }

    private void renderArmWithItem(LocalPlayer player, ItemStack stack, boolean leftHand, PoseStack poseStack, SubmitNodeCollector collector) {
        if (stack.isEmpty()) return;
        poseStack.pushPose();
        poseStack.translate(leftHand ? -0.56 : 0.56, -0.52, -0.72);
        renderItem(player, stack, leftHand, poseStack, collector);
        poseStack.popPose();
    }

    public void renderItem(LivingEntity entity, ItemStack stack, boolean leftHand, PoseStack poseStack, SubmitNodeCollector collector) {
        collector.submitItem(poseStack);
    }
}
