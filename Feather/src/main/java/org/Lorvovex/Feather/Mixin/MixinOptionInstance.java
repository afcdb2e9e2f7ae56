package org.Lorvovex.Feather.Mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Every set call stores the value exactly as passed and, once the game is running, notifies the
 * listener. The vanilla body never runs.
 */
@Mixin(OptionInstance.class)
public abstract class MixinOptionInstance<T> {
    @Shadow private T value;
    @Shadow @Final private OptionInstance.ValueUpdateListener<? super T> onValueUpdate;
    @Shadow public abstract OptionInstance.ValueSet<T> values();

    // Stores the value directly and notifies the listener, skipping vanilla's handling
    @Inject(method = "set", at = @At("HEAD"), cancellable = true)
    public void feather$set(T value, CallbackInfo ci) {
        this.value = value;
        // Options loaded at startup are only stored: listeners reach the window and renderers,
        // which exist once the game runs. The listener fires even when the new value equals the
        // old one, because nothing compares them.
        if (Minecraft.getInstance().isRunning()) this.onValueUpdate.valueChanged(value);
        ci.cancel();
    }
}
