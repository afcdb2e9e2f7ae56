// Stand-in for authlib (the game's login library), written from Feather's calls; not the maker's code.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {
}
