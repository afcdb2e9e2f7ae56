// Stand-in for the game's skin manager, written from Feather's calls (not the game's code).
package net.minecraft.client.resources;

import java.util.function.Supplier;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.mojang.authlib.GameProfile;

import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;

/** Looks up players' skins. No skin server exists here, so every profile gets the default skin. */
public class SkinManager {
    private static final ClientAsset.Texture DEFAULT_SKIN = new ClientAsset.Texture(
            Identifier.withDefaultNamespace("entity/player/default"),
            Identifier.withDefaultNamespace("textures/entity/player/default.png"));

    private final LoadingCache<GameProfile, PlayerSkin> skinCache = CacheBuilder.newBuilder()
            .build(CacheLoader.from(profile -> PlayerSkin.insecure(DEFAULT_SKIN, null, null, PlayerModelType.WIDE)));

    public Supplier<PlayerSkin> createLookup(GameProfile profile, boolean requireSecure) {
        return () -> skinCache.getUnchecked(profile);
    }
}
