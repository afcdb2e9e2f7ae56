/*
 * Scales each first-person held item by a per-item factor from UHCOverlayConfig times the left- or
 * right-hand factor, just before the item is rendered.
 */
package org.Lorvovex.Feather.Mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.Lorvovex.Feather.Config.UHCOverlayConfig;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Scales each first-person held item by its UHC overlay scale times that hand's global scale,
 * while the UHC overlay is on.
 */
@Mixin(ItemInHandRenderer.class)
public abstract class MixinItemInHandRenderer {
    /**
     * At HEAD the scale goes onto the pose stack before anything of the item is drawn.
     */
    @Inject(method = "renderItem", at = @At("HEAD"))
    private void feather$scaleHeldItem(LivingEntity entity, ItemStack stack, boolean leftHand, PoseStack poseStack, SubmitNodeCollector collector, CallbackInfo ci) {
        UHCOverlayConfig config = UHCOverlayConfig.getInstance();
        if (!config.enabled) return;
        // The per-item scale is looked up by registry id, e.g. "minecraft:diamond_sword"; an item
        // scale of 1.2 in the right hand at 0.8 gives 0.96.
        float scale = config.getScale(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString())
                * (leftHand ? config.globalLeftHandScale : config.globalRightHandScale);
        // The same factor on all three axes keeps the item's proportions.
        poseStack.scale(scale, scale, scale);
    }
}
