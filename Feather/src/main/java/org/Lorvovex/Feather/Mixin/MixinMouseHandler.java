/*
 * Redirects mouse look to a separate camera yaw and pitch while freelook is active. The hook runs
 * just before turnPlayer calls LocalPlayer.turn. It converts the accumulated mouse deltas with the
 * vanilla sensitivity curve scaled by FreelookConfig, applies them to the player's camera angles,
 * zeroes the deltas and cancels the turn so the body keeps its heading.
 */
package org.Lorvovex.Feather.Mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.util.Mth;

import org.Lorvovex.Feather.Config.FreelookConfig;
import org.Lorvovex.Feather.handler.CameraOverriddenEntity;
import org.Lorvovex.Feather.handler.FreelookHandler;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseHandler.class)
public abstract class MixinMouseHandler {

    @Shadow
    @Final
    private Minecraft minecraft;

    @Shadow
    private double accumulatedDX;

    @Shadow
    private double accumulatedDY;

    @Inject(
            method = "turnPlayer",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/player/LocalPlayer;turn(DD)V"
            ),
            cancellable = true
    )
    private void onTurnPlayer(double movementTime, CallbackInfo ci) {

        // When freelook is off, or the player lacks the camera-angle interface, the hook leaves
        // vanilla turning untouched.
        if (!FreelookHandler.active) return;

        if (!(minecraft.player instanceof CameraOverriddenEntity player)) return;

        // This is the cubic sensitivity curve: a game sensitivity of 0.5 gives ss 0.5 and ss³·8 =
        // 1.0, which is then multiplied by the freelook sensitivity.
        double ss = minecraft.options.sensitivity().get() * 0.6F + 0.2F;
        double sens = ss * ss * ss * 8.0D * FreelookConfig.sensitivity;

        double xo = accumulatedDX * sens;
        double yo = accumulatedDY * sens;

        float currentYaw = player.freelook$getCameraYaw();
        float currentPitch = player.freelook$getCameraPitch();

        // The inversion options flip the sign of each axis independently.
        player.freelook$setCameraYaw(
                currentYaw + (float)(minecraft.options.invertMouseX().get() ? -xo : xo)
        );

        // Pitch is clamped to straight up or down, ±90°, while yaw is left unbounded.
        player.freelook$setCameraPitch(
                Mth.clamp(
                        currentPitch + (float)(minecraft.options.invertMouseY().get() ? -yo : yo),
                        -90F,
                        90F
                )
        );

        // Reset deltas so vanilla does NOT turn player body
        accumulatedDX = 0;
        accumulatedDY = 0;

        ci.cancel(); // block player.turn()
    }
}
