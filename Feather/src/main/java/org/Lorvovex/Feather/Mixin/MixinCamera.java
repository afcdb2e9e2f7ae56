/*
 * Swaps the camera's rotation for the freelook angles stored on the local player. The injection
 * runs right after setup's first setRotation call, and FreelookHandler.active together with
 * CameraOverriddenEntity decides whether the stored angles replace the entity's own.
 */
package org.Lorvovex.Feather.Mixin;

import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;

import org.Lorvovex.Feather.handler.CameraOverriddenEntity;
import org.Lorvovex.Feather.handler.FreelookHandler;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * While freelook is active the camera takes the freelook angles in place of the entity's, before
 * its position is placed from them.
 */
@Mixin(Camera.class)
public abstract class MixinCamera {
    /**
     * Shadow of Camera's own rotation setter, so the mixin can call it on the camera instance.
     */
    @Shadow
    protected abstract void setRotation(float yRot, float xRot);

    /**
     * Shifting AFTER the first setRotation call overwrites the angles setup just took from the
     * entity, before the remaining setup steps use them.
     */
    @Inject(method = "setup", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/Camera;setRotation(FF)V", ordinal = 0, shift = At.Shift.AFTER))
    private void feather$freelookAngles(Entity entity, boolean detached, boolean mirror, float partialTick, CallbackInfo ci) {
        // Only entities implementing CameraOverriddenEntity, such as the local player through
        // MixinLocalPlayerCamera, have freelook angles; any other camera entity keeps its own.
        if (FreelookHandler.active && entity instanceof CameraOverriddenEntity camera) {
            setRotation(camera.freelook$getCameraYaw(), camera.freelook$getCameraPitch());
        }
    }
}
