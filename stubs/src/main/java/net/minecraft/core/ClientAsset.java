// Stand-in for the game, written from Feather's calls; not the maker's code.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

public final class ClientAsset {
    private ClientAsset() {
    }

    /** An image: its id and the path its texture is registered under with the texture manager. */
    public record Texture(Identifier id, Identifier texturePath) {
    }
}
