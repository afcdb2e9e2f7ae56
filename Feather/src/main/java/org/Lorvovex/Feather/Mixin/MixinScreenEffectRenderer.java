package org.Lorvovex.Feather.Mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.ScreenEffectRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;

import org.Lorvovex.Feather.Config.UHCOverlayConfig;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Moves the first-person fire overlay up or down by the UHC overlay's fire offset, while the UHC
 * overlay is on.
 */
@Mixin(ScreenEffectRenderer.class)
public abstract class MixinScreenEffectRenderer {
    @Inject(method = "renderFire", at = @At("HEAD"))
    private void feather$moveFire(PoseStack poseStack, SubmitNodeCollector collector, CallbackInfo ci) {
        UHCOverlayConfig config = UHCOverlayConfig.getInstance();
        if (config.enabled) poseStack.translate(0, config.globalFireOffsetY, 0);
    }
}
