package org.Lorvovex.Feather.Mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;

import org.Lorvovex.Feather.Config.FeatherConfig;
import org.Lorvovex.Feather.Screen.FeatherTitleScreen;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * While the Feather title layout is chosen, any vanilla title screen being opened is replaced by
 * FeatherTitleScreen, as PauseScreenMixin does for the pause screen.
 */
@Mixin(TitleScreen.class)
public class MixinTitleScreen {
    @Inject(method = "init", at = @At("HEAD"), cancellable = true)
    private void feather$useFeatherTitleScreen(CallbackInfo ci) {
        if (FeatherConfig.useFeatherTitleScreen) {
            Minecraft.getInstance().setScreenAndShow(new FeatherTitleScreen());
            ci.cancel();
        }
    }
}
