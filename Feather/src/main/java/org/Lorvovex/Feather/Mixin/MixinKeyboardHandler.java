package org.Lorvovex.Feather.Mixin;

import net.minecraft.client.KeyboardHandler;

import org.Lorvovex.Feather.FeatherLegacy;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Feeds every key event of the game window to the scroll keybinds, before the game handles it.
 */
@Mixin(KeyboardHandler.class)
public abstract class MixinKeyboardHandler {
    @Inject(method = "keyPress", at = @At("HEAD"))
    private void feather$onKey(long window, int key, int scancode, int action, int mods, CallbackInfo ci) {
        FeatherLegacy feather = FeatherLegacy.getInstance();
        if (feather != null) feather.onKeyEvent(window, key, scancode, action, mods);
    }
}
