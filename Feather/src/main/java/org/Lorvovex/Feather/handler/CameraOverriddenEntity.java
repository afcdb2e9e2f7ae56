package org.Lorvovex.Feather.handler;

/**
 * The detached camera angles freelook turns instead of the player. The player class implements it
 * through MixinLocalPlayerCamera.
 */
public interface CameraOverriddenEntity {
    float freelook$getCameraYaw();

    float freelook$getCameraPitch();

    void freelook$setCameraYaw(float yaw);

    void freelook$setCameraPitch(float pitch);
}
