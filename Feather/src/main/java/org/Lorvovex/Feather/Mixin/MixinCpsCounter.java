/*
 * Hooks the game's mouse button handler to report each in-game press to CpsHud.onClick.
 */
package org.Lorvovex.Feather.Mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;

import org.Lorvovex.Feather.HudManager.Huds.CpsHud;
import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Counts mouse button presses made in game (no screen open) for the CPS HUD.
 */
@Mixin(MouseHandler.class)
public abstract class MixinCpsCounter {
    /**
     * At HEAD the click is counted before the game handles the button.
     */
    @Inject(method = "onButton", at = @At("HEAD"))
    private void feather$countClick(long window, int button, int action, int mods, CallbackInfo ci) {
        // Only presses count, not releases, and none while a screen is open; CpsHud keeps buttons
        // 0 and 1 only.
        if (action == GLFW.GLFW_PRESS && Minecraft.getInstance().gui.screen() == null) {
            CpsHud.onClick(button);
        }
    }
}
