package org.Lorvovex.Feather.Mixin;

import net.minecraft.client.MouseHandler;

import org.Lorvovex.Feather.Config.FeatherConfig;
import org.Lorvovex.Feather.Util.ZoomState;
import org.Lorvovex.Feather.handler.keybinding.FeatherKeys;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseHandler.class)
public class MixinZoomHandler {

    /**
     * Only yDelta drives zoom. Horizontal scroll is ignored while zooming.
     */
    @Inject(method = "onScroll", at = @At("HEAD"), cancellable = true)
    private void feather$interceptScroll(long window, double xDelta, double yDelta, CallbackInfo ci) {

        // Until the key exists, or while zoom is off, scrolling behaves as vanilla.
        if (FeatherKeys.zoomKey == null || !FeatherConfig.zoomEnabled) return;
        if (!FeatherKeys.zoomKey.isDown()) return;

        // Cancel default hotbar scroll when zooming
        ci.cancel();

        // Forward scroll to zoom logic
        ZoomState.onScroll(yDelta);
    }
}
