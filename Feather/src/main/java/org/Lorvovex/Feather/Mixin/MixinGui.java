/*
 * Takes over the HUD crosshair drawing at the head of its crosshair method. In any camera mode
 * other than first person nothing is drawn at all. With the config disabled the vanilla crosshair
 * runs unchanged. Otherwise vanilla is cancelled and a crosshair is drawn in a pose translated to
 * the screen centre and scaled by config.scale: either a 15x15 pixel grid read from the config, or
 * four arms plus an optional dot built from size, gap and thickness, turning red while the hit
 * result is an entity.
 */
package org.Lorvovex.Feather.Mixin;

import net.minecraft.client.CameraType;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

import org.Lorvovex.Feather.Config.CrosshairConfig;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Hud.class)
public abstract class MixinGui {
    @Inject(method = "extractCrosshair", at = @At("HEAD"), cancellable = true)
    private void feather$renderCustomCrosshair(GuiGraphicsExtractor graphics, DeltaTracker tickDelta, CallbackInfo ci) {
        // Prevent Feather crosshair from showing in third-person
        if (Minecraft.getInstance().options.getCameraType() != CameraType.FIRST_PERSON) {
            ci.cancel(); // Cancel to hide crosshair in third-person without rendering anything
            return;
        }
        
        CrosshairConfig config = CrosshairConfig.getInstance();
        // Returning before any cancel leaves the vanilla crosshair to draw normally.
        if (!config.enabled) return;
        
        ci.cancel(); // Cancel vanilla crosshair rendering
        
        HitResult hitResult = Minecraft.getInstance().hitResult;
        int color;
        if (hitResult instanceof EntityHitResult) {
            // Red for hovering over entity/mob
            color = 0xFFFF3333; 
        } else {
            // OR-ing in 0xFF000000 forces full opacity, so config.color is read as RGB and any
            // alpha bits it carries are overridden.
            color = 0xFF000000 | config.color;
        }
        
        // Every fill below is in centre-relative units multiplied by config.scale; the push must
        // stay paired with the pop at the end or the transform leaks into later HUD drawing.
        graphics.pose().pushMatrix();
        graphics.pose().translate(graphics.guiWidth() / 2.0f, graphics.guiHeight() / 2.0f);
        graphics.pose().scale(config.scale);
        
        if (config.customMode) {
            // Thickness below 1 is raised to 1, so each grid cell covers at least one unit.
            float renderThickness = Math.max(1.0f, config.thickness);
            float halfT = renderThickness / 2.0f;
            
            // Draw each set pixel of the 15x15 grid
            // Grid is relative to center (7, 7)
            for (int x = 0; x < 15; x++) {
                for (int y = 0; y < 15; y++) {
                    if (config.getPixel(x, y) == 1) {
                        // Cell (7,7) maps to the origin; for example cell (0,14) becomes (-7,7).
                        float centerX = x - 7;
                        float centerY = y - 7;
                        // Draw square with alignment
                        int x1 = (int) Math.floor(centerX - halfT);
                        int y1 = (int) Math.floor(centerY - halfT);
                        int x2 = (int) Math.ceil(centerX + halfT);
                        int y2 = (int) Math.ceil(centerY + halfT);
                        if (x2 <= x1) x2 = x1 + 1;
                        if (y2 <= y1) y2 = y1 + 1;
                        graphics.fill(x1, y1, x2, y2, color);
                    }
                }
            }
        } else {
            float size = config.size;
            float gap = config.gap;
            float hT = Math.max(0.5f, config.thickness / 2.0f);
            
            // Thickness 3 gives hT 1.5, so minT -2 and maxT 2, a 4-unit band; thickness 1 or less
            // gives -1 to 1.
            int minT = (int) Math.floor(-hT);
            int maxT = (int) Math.ceil(hT);
            if (maxT <= minT) maxT = minT + 1;
            
            // Left arm runs from -(gap+size) to -gap; with gap 3 and size 5 that is x -8 to -3.
            // The int casts truncate fractional values toward zero.
            graphics.fill((int) (-gap - size), minT, (int) -gap, maxT, color);
            graphics.fill((int) gap, minT, (int) (gap + size), maxT, color);
            // The vertical arms reuse the same spans with the axes swapped.
            graphics.fill(minT, (int) (-gap - size), maxT, (int) -gap, color);
            graphics.fill(minT, (int) gap, maxT, (int) (gap + size), color);
            
            if (config.showDot) {
                // The dot is the square where the horizontal and vertical bands cross.
                graphics.fill(minT, minT, maxT, maxT, color);
            }
        }
        
        graphics.pose().popMatrix();
    }
}
