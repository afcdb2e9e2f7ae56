// Stand-in for the game, written from Feather's calls; not the maker's code.
package net.minecraft.world.entity.player;

import net.minecraft.core.ClientAsset;

/** A player's look: the body texture and the cape (null for none); no player model is drawn. */
public record PlayerSkin(ClientAsset.Texture body, ClientAsset.Texture cape) {
    public static PlayerSkin insecure(ClientAsset.Texture body, ClientAsset.Texture cape, ClientAsset.Texture elytra, PlayerModelType model) {
        return new PlayerSkin(body, cape);
    }
}
