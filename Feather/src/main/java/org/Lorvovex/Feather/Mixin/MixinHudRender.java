/*
 * Hooks the end of the in-game HUD's render-state extraction to have HudManager render all of
 * Feather's HUD components.
 */
package org.Lorvovex.Feather.Mixin;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;

import org.Lorvovex.Feather.HudManager.HudManager;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws Feather's enabled HUD components over the in-game HUD each frame.
 */
@Mixin(Hud.class)
public abstract class MixinHudRender {
    /**
     * TAIL runs after the vanilla HUD has been extracted, so Feather's components come after it.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void feather$renderHuds(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker, CallbackInfo ci) {
        // The partial tick from the delta tracker is passed on for components that interpolate.
        HudManager.INSTANCE.renderAll(graphics, deltaTracker.getGameTimeDeltaPartialTick(false));
    }
}
