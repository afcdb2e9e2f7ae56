// Stand-in for the game, written from Feather's calls; not the maker's code.
package net.minecraft.world.entity.player;

import net.minecraft.core.ClientAsset;

/** A player's look: body texture, cape and elytra (null: none), model. */
public record PlayerSkin(ClientAsset.Texture body, ClientAsset.Texture cape, ClientAsset.Texture elytra, PlayerModelType model, boolean secure) {
    public static PlayerSkin insecure(ClientAsset.Texture body, ClientAsset.Texture cape, ClientAsset.Texture elytra, PlayerModelType model) {
        return new PlayerSkin(body, cape, elytra, model, false);
    }
}
