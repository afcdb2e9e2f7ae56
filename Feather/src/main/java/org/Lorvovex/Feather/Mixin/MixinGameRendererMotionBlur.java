package org.Lorvovex.Feather.Mixin;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.resources.Identifier;

import org.Lorvovex.Feather.Config.MotionBlurConfig;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs the motion blur post effect after the level is drawn, each frame while it is enabled. Its
 * passes are named "hyperclient:...", so MixinPostPass builds them; blurAmount (1..10) reaches the
 * shader as the BlurAmount uniform.
 */
@Mixin(GameRenderer.class)
public abstract class MixinGameRendererMotionBlur {
    @Unique
    private static final Identifier MOTION_BLUR = Identifier.fromNamespaceAndPath("hyperclient", "motion_blur");

    @Shadow
    @Final
    private RenderTarget mainTarget;

    @Shadow
    public abstract PostChain getPostChain(Identifier id);

    @Inject(method = "renderLevel", at = @At("TAIL"))
    private void feather$motionBlur(DeltaTracker deltaTracker, CallbackInfo ci) {
        MotionBlurConfig config = MotionBlurConfig.getInstance();
        if (!config.enabled) return;

        PostChain chain = getPostChain(MOTION_BLUR);
        if (chain == null) return;
        chain.setUniform("BlurAmount", config.blurAmount);
        chain.process(mainTarget);
    }
}
