package org.Lorvovex.Feather.Mixin;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.fog.FogRenderer;
import net.minecraft.world.level.material.FogType;

import org.Lorvovex.Feather.Config.BlockConfig;
import org.Lorvovex.Feather.Config.FogConfig;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Clear water pushes the underwater fog out to the render distance. Custom fog then takes the
 * config colour, and intensity pulls the fog in: at intensity 1 it starts and ends at half the
 * distance, at 0 only the colour changes.
 */
@Mixin(FogRenderer.class)
public abstract class MixinFogRenderer {
    @Inject(method = "setupFog", at = @At("RETURN"))
    private void feather$fog(Camera camera, int renderDistanceBlocks, float partialTick, CallbackInfoReturnable<FogRenderer.FogData> cir) {
        FogRenderer.FogData fog = cir.getReturnValue();
        if (BlockConfig.getInstance().clearWater && camera.getFluidInCamera() == FogType.WATER) {
            fog.start = renderDistanceBlocks;
            fog.end = renderDistanceBlocks;
        }

        FogConfig config = FogConfig.getInstance();
        if (!config.enabled) return;
        fog.start /= 1f + config.fogIntensity;
        fog.end /= 1f + config.fogIntensity;
        fog.color = 0xFF000000 | config.color;
    }
}
