/*
 * Passes the game's computed field of view through ZoomState each time it is asked for, with
 * whether zoom is enabled and its key held.
 */
package org.Lorvovex.Feather.Mixin;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.GameRenderer;

import org.Lorvovex.Feather.Config.FeatherConfig;
import org.Lorvovex.Feather.Util.ZoomState;
import org.Lorvovex.Feather.handler.keybinding.FeatherKeys;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Narrows the field of view while the zoom key is held and zoom is on (see ZoomState).
 */
@Mixin(GameRenderer.class)
public abstract class MixinGameRendererFov {
    /**
     * At RETURN the vanilla FOV is already computed and cancellable allows replacing it.
     */
    @Inject(method = "getFov", at = @At("RETURN"), cancellable = true)
    private void feather$zoom(Camera camera, float partialTick, boolean useFovSetting, CallbackInfoReturnable<Float> cir) {
        // held is false when zoom is disabled, when the key is not registered yet (null) or when
        // it is up.
        boolean held = FeatherConfig.zoomEnabled && FeatherKeys.zoomKey != null && FeatherKeys.zoomKey.isDown();
        // ZoomState.apply gets every call, also with held false, so it sees each frame's FOV
        // whether or not the key is down.
        cir.setReturnValue(ZoomState.apply(cir.getReturnValue(), held));
    }
}
