/*
 * Adds freelook yaw and pitch storage to the local player, so MixinCamera can read them through
 * CameraOverriddenEntity.
 */
package org.Lorvovex.Feather.Mixin;

import net.minecraft.client.player.LocalPlayer;

import org.Lorvovex.Feather.handler.CameraOverriddenEntity;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Gives the local player the freelook camera angles.
 */
@Mixin(LocalPlayer.class)
public abstract class MixinLocalPlayerCamera implements CameraOverriddenEntity {
    @Unique
    private float feather$cameraYaw;
    @Unique
    private float feather$cameraPitch;

    @Override
    public float freelook$getCameraYaw() {
        return feather$cameraYaw;
    }

    @Override
    public float freelook$getCameraPitch() {
        return feather$cameraPitch;
    }

    @Override
    public void freelook$setCameraYaw(float yaw) {
        // Stored as given, with no clamping or wrapping.
        this.feather$cameraYaw = yaw;
    }

    @Override
    public void freelook$setCameraPitch(float pitch) {
        this.feather$cameraPitch = pitch;
    }
}
