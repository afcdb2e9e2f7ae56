/*
 * Stops client telemetry properties from copying their values into the container that goes out
 * with a telemetry event.
 */
package org.Lorvovex.Feather.Mixin;

import com.mojang.authlib.minecraft.TelemetryPropertyContainer;

import net.minecraft.client.telemetry.TelemetryProperty;
import net.minecraft.client.telemetry.TelemetryPropertyMap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TelemetryProperty.class)
public class MixinTelemetryProperty {

    /**
     * Cancels export at its head, so no telemetry property is written to the outgoing event.
     */
    @Inject(method = "export", at = @At("HEAD"), cancellable = true)
    private void onExport(TelemetryPropertyMap input,
                          TelemetryPropertyContainer output,
                          CallbackInfo ci) {
        // Because cancellation happens at the head of a void method, the input map is never read
        // and the output container is left exactly as it was passed in.
        ci.cancel();
    }
}
