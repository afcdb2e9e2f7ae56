// Stand-in for the game, written from Feather's calls; not the maker's code.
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
    public static final ClientAsset.Texture DEFAULT_SKIN = new ClientAsset.Texture(
            Identifier.fromNamespaceAndPath("minecraft", "entity/player/default"),
            Identifier.fromNamespaceAndPath("minecraft", "textures/entity/player/default.png"));

    private final LoadingCache<GameProfile, PlayerSkin> skinCache = CacheBuilder.newBuilder()
            .build(CacheLoader.from(profile -> PlayerSkin.insecure(DEFAULT_SKIN, null, null, PlayerModelType.WIDE)));

    public Supplier<PlayerSkin> createLookup(GameProfile profile, boolean requireSecure) {
        return () -> skinCache.getUnchecked(profile);
    }
}
