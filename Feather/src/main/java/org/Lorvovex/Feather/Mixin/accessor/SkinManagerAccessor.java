/*
 * Mixin accessor for the skin manager's profile-to-skin cache.
 */
package org.Lorvovex.Feather.Mixin.accessor;

import com.google.common.cache.LoadingCache;
import com.mojang.authlib.GameProfile;

import net.minecraft.client.resources.SkinManager;
import net.minecraft.world.entity.player.PlayerSkin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(SkinManager.class)
public interface SkinManagerAccessor {
    /**
     * Returns the Guava LoadingCache keyed by GameProfile, allowing callers to read or invalidate
     * cached skins.
     */
    @Accessor("skinCache")
    LoadingCache<GameProfile, PlayerSkin> getSkinCache();
}
