/*
 * Forces the local custom skin onto client players whenever skins are enabled in SkinConfig and
 * SkinHandler has loaded an asset. Otherwise getSkin runs as in vanilla.
 */
package org.Lorvovex.Feather.Mixin;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;

import org.Lorvovex.Feather.Config.SkinConfig;
import org.Lorvovex.Feather.handler.SkinHandler;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractClientPlayer.class)
public class MixinPlayerSkin {

    @Inject(method = "getSkin", at = @At("HEAD"), cancellable = true)
    private void feather$overrideSkin(CallbackInfoReturnable<PlayerSkin> cir) {
        // Both checks are needed: without a loaded asset, the override would build a skin with a
        // null body texture.
        if (!SkinConfig.getInstance().skinEnabled || SkinHandler.CUSTOM_SKIN_ASSET == null) return;

        // The override always uses the wide model type and passes null as the third asset. It
        // returns at the head, so vanilla skin lookup is skipped.
        cir.setReturnValue(PlayerSkin.insecure(
                SkinHandler.CUSTOM_SKIN_ASSET,
                SkinConfig.CUSTOM_CAPE_ASSET,
                null,
                PlayerModelType.WIDE
        ));
    }
}
