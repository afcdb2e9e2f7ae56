/*
 * Lays a translucent grey vertical gradient over every screen's panorama, right after vanilla
 * draws it.
 */
package org.Lorvovex.Feather.Mixin;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Screen.class)
public abstract class MixinScreenPanoramaTint {

    @Inject(method = "extractPanorama", at = @At("TAIL"))
    private void feather$classicBWPanoramaTint(GuiGraphicsExtractor graphics, float partialTick, CallbackInfo ci) {
        Screen self = (Screen)(Object)this;

        // The colours are ARGB: alpha 0x44 at the top rising to 0x88 at the bottom, across the
        // full screen size.
        graphics.fillGradient(
                0, 0,
                self.width, self.height,
                0x44444444,
                0x88AAAAAA
        );
    }
}
