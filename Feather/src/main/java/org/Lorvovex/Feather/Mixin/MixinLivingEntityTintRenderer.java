/*
 * Swaps the vanilla red hurt overlay for a configurable tint. After render-state extraction, the
 * first hook moves the red-overlay signal into the custom hurt flag when HitColorConfig is enabled
 * and clears the vanilla flag. getModelTint later returns a blended colour for states carrying the
 * flag, so extraction must run before the tint is read.
 */
package org.Lorvovex.Feather.Mixin;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.LivingEntity;

import org.Lorvovex.Feather.Config.HitColorConfig;
import org.Lorvovex.Feather.Util.ILivingEntityRenderState;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntityRenderer.class)
public abstract class MixinLivingEntityTintRenderer {

    @Inject(method = "extractRenderState(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;F)V", at = @At("TAIL"))
    private void feather$captureHurtState(LivingEntity entity, LivingEntityRenderState state, float partialTicks, CallbackInfo ci) {
        HitColorConfig config = HitColorConfig.getInstance();

        ILivingEntityRenderState mixinState = (ILivingEntityRenderState) state;

        // Clearing hasRedOverlay stops the vanilla red flash from stacking on the custom tint.
        if (config.enabled && state.hasRedOverlay) {
            mixinState.feather$setHurt(true);

            state.hasRedOverlay = false;
        } else {
            // The flag is written on every extraction, so no value from earlier extraction carries
            // over.
            mixinState.feather$setHurt(false);
        }
    }

    @Inject(method = "getModelTint", at = @At("HEAD"), cancellable = true)
    private void feather$applyHurtTint(LivingEntityRenderState state, CallbackInfoReturnable<Integer> cir) {
        ILivingEntityRenderState mixinState = (ILivingEntityRenderState) state;

        if (!mixinState.feather$isHurt()) return;

        HitColorConfig config = HitColorConfig.getInstance();
        int r = config.getRed();
        int g = config.getGreen();
        int b = config.getBlue();
        // Intensity is scaled to 0 to 255; an intensity of 0.5 gives 127.
        int blend = (int)(config.intensity * 255);

        // Each channel blends white toward the configured colour: red 255, green 0, blue 0 at
        // blend 127 give fr 255, fg 128 and fb 128, a light red 0xFFFF8080.
        int fr = (255 - blend) + (r * blend / 255);
        int fg = (255 - blend) + (g * blend / 255);
        int fb = (255 - blend) + (b * blend / 255);

        int finalColor = 0xFF000000 | (fr << 16) | (fg << 8) | fb;
        cir.setReturnValue(finalColor);
    }
}
